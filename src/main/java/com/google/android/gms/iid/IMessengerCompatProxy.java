/*
 * Client side of the IMessengerCompat binder interface: it turns a send call into a one-way
 * transaction on the remote binder, and IMessengerCompatStub.asInterface creates it.
 */
package com.google.android.gms.iid;

import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.BaseProxy;
import com.google.android.gms.internal.Codecs;

public final class IMessengerCompatProxy extends BaseProxy implements IMessengerCompat {

    IMessengerCompatProxy(IBinder iBinder) {
        // This descriptor must match the string IMessengerCompatStub.asInterface passes to queryLocalInterface.
        super(iBinder, "com.google.android.gms.iid.IMessengerCompat");
    }

    @Override
    public final void send(Message message) throws RemoteException {
        // The interface token goes first so the receiving side can check the descriptor before
        // reading the message.
        Parcel parcel = obtainAndWriteInterfaceToken();
        Codecs.writeParcelable(parcel, message);
        // One-way: the call returns without waiting for the other process.
        transactOneway(IBinder.FIRST_CALL_TRANSACTION, parcel);
    }
}
