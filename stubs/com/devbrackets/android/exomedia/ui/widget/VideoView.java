// Stand-in for ExoMedia's VideoView: a layout view that hands playback on to a platform
// android.widget.VideoView and shows a play/pause control over it.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private android.widget.VideoView video;
    private VideoControls controls;

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The controls are never linked to this view, so pressing them does not start or pause
        // playback, whereas ExoMedia's VideoView binds its default controls to itself.
        controls = new VideoControls(context);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setVideoURI(Uri uri) {
        Log.i("ExoMedia", "play " + uri);
        video.setVideoURI(uri);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.i("ExoMedia", "prepared");
                listener.onPrepared();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("ExoMedia", "error what=" + what + ", extra=" + extra);
                // Errors arrive as a plain Exception whose message carries only the platform's
                // what and extra codes, unlike ExoMedia, which passes on the player's own
                // exception.
                return listener.onError(new Exception("what=" + what + ", extra=" + extra));
            }
        });
    }

    public void start() {
        Log.i("ExoMedia", "start");
        video.start();
    }

    public void pause() {
        Log.i("ExoMedia", "pause");
        video.pause();
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public VideoControls getVideoControls() {
        return controls;
    }
}
