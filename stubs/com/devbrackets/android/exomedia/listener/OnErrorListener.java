// Stand-in for ExoMedia's OnErrorListener: playback failed; true means handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
