// Stand-in for ExoMedia's VideoControls: one play/pause button that shows the duration and
// passes clicks to the button listener's onPlayPauseClicked().
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;

public class VideoControls extends Button {
    private VideoControlsButtonListener buttonListener;

    public VideoControls(Context context) {
        super(context);
        setText("Play/Pause");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    // The returned flag is ignored and nothing toggles playback here, while
                    // ExoMedia plays or pauses the video itself when the listener returns false.
                    buttonListener.onPlayPauseClicked();
                }
            }
        });
    }

    public void setDuration(long durationMs) {
        setText("Play/Pause (" + durationMs / 1000 + " s)");
    }

    public void setButtonListener(VideoControlsButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
