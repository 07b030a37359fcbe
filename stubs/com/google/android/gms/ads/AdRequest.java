// Stand-in for the AdMob SDK's AdRequest and its Builder: a request with no options.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * Builder offers no options, unlike AdMob's.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
