// Stand-in for ExoMedia's OnPreparedListener: the media is ready to play.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
