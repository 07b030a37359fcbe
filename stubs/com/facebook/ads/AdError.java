// Stand-in for Facebook Audience Network's AdError: the error message.
package com.facebook.ads;

/**
 * Lacks getErrorCode, unlike Audience Network.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
