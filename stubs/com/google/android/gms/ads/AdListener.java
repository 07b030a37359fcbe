// Stand-in for the AdMob SDK's AdListener: b() is "loaded"; subclasses override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void b() {
    }

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }
}
