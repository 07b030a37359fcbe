package com.google.android.gms.b;

import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.agw;
import com.google.android.gms.internal.agy;

public final class c_2 extends agw implements a_2 {

    c_2(IBinder iBinder) {
        // This descriptor must match the string b_2.a passes to queryLocalInterface.
        super(iBinder, "com.google.android.gms.iid.IMessengerCompat");
    }

    @Override
    public final void a(Message message) throws RemoteException {
        Parcel parcel = t();
        agy.a(parcel, message);
        c(1, parcel);
    }
}
