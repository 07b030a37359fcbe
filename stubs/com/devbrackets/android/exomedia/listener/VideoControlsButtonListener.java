// Stand-in for ExoMedia's VideoControlsButtonListener: a() is the play/pause button.
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsButtonListener {
    boolean a();

    boolean b();

    boolean c();

    boolean d();

    boolean e();
}
