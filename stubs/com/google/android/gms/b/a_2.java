// Stand-in for Play services' messenger interface (IMessengerCompat): hands a Message across a
// binder.
package com.google.android.gms.b;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface a_2 extends IInterface {
    void a(Message message) throws RemoteException;
}
