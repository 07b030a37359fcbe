// Stand-in for Play services' messenger interface (IMessengerCompat): hands a Message across a
// binder.
package com.google.android.gms.iid;

import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

public interface IMessengerCompat extends IInterface {
    void send(Message message) throws RemoteException;
}
