/*
 * Base for the receiving side of IMessengerCompat, plus the factory that turns a raw binder into
 * an IMessengerCompat, local or proxied.
 */
package com.google.android.gms.iid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.BaseStub;

public abstract class IMessengerCompatStub extends BaseStub implements IMessengerCompat {

    /**
     * A null binder gives null. A binder from the same process that already implements IMessengerCompat
     * is returned as is. Any other binder is wrapped in an IMessengerCompatProxy.
     */
    public static IMessengerCompat asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Gives an object only when the binder lives in this process and was registered under this
        // descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.iid.IMessengerCompat");
        if (queryLocalInterface instanceof IMessengerCompat) {
            return (IMessengerCompat) queryLocalInterface;
        }
        // Every remote binder gets a new proxy whose calls become transactions.
        return new IMessengerCompatProxy(iBinder);
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw new NoSuchMethodError();
    }
}
