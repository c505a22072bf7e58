package com.fz.code.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills its parent: portrait videos take the whole window, landscape and square
 * ones (as given to setMeasure) the full width at the height width × ratio. Start and pause are
 * told to the PlayPauseListener.
 */
public class FullWindowVideoView extends VideoView {

    public interface PlayPauseListener {
        void onPlay();

        void onPause();
    }

    private PlayPauseListener playPauseListener;
    private int videoWidth;
    private int videoHeight;
    private float ratio;

    public FullWindowVideoView(Context context) {
        super(context);
    }

    public FullWindowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    /**
     * The video's size and its height over width.
     */
    public void setMeasure(int videoWidth, int videoHeight, float ratio) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && videoWidth >= videoHeight) {
            height = (int) (width * ratio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }
}
