// Stand-in for Facebook Audience Network's Ad: any ad the listener reports on.
package com.facebook.ads;

/**
 * Empty here, unlike Audience Network's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
