/*
 * A VideoView whose measured size is computed from the video and screen sizes given to
 * setVideoSize, using the selected ScaleType. Until both video dimensions are positive it measures
 * like a plain VideoView. setVideoSize stores the sizes, fixes the surface size and requests a new
 * layout, which runs onMeasure with the new values.
 */
package com.dorretix.smartboxguide.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ScaledVideoView extends VideoView {

    public ScaledVideoView(Context context) {
        this(context, null);
    }

    public ScaledVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaledVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts as CENTER_CROP, so views fill the given screen size by default.
     */
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    /**
     * Target area for scaling; it is set only through setVideoSize and is 0 until then.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    // Get the width of the video
    private int mVideoWidth = 0;
    // Get the height of the video
    private int mVideoHeight = 0;

    /**
     * Measure video view dimensions
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero or negative video sizes take the super.onMeasure path, leaving the view at
        // VideoView's normal size.
        int width = 0;
        int height = 0;
        if ((mVideoWidth > 0 && mVideoHeight > 0)) {
            width = mScreenWidth;
            height = mScreenHeight;
            // Handle the width/height ratio of the video
            switch (scaleType) {
                case FIT:
                    // Both ratios are screen size over video size; the branches compare them to
                    // choose the scaling.
                    float hRatio = height / (float) mVideoHeight;
                    float wRatio = width / (float) mVideoWidth;
                    // When the width ratio is the larger or equal one, the view takes the screen
                    // width and scales the height by that ratio, as CENTER_CROP does.
                    if (hRatio <= wRatio) {
                        height = (int) (wRatio * mVideoHeight);
                        width = mScreenWidth;
                    } else {
                        if ((hRatio <= wRatio)) {
                            height = (int) Math.ceil(mVideoHeight / wRatio);
                            width = (int) Math.ceil(mVideoWidth / wRatio);
                        } else {
                            height = (int) Math.ceil(mVideoHeight / hRatio);
                            width = (int) Math.ceil(mVideoWidth / hRatio);
                        }
                    }
                    break;

                case CENTER_CROP:
                    hRatio = height / (float) mVideoHeight;
                    wRatio = width / (float) mVideoWidth;
                    // Scaling by the larger ratio makes both sides at least screen size. For
                    // example, a 1080x1920 screen and a 1920x1080 video give hRatio 1.778 and
                    // wRatio 0.5625, so width = 3413 and height = 1920, and the excess width
                    // extends past the screen.
                    if (hRatio <= wRatio) {
                        // A same-aspect case: a 720x1280 video on a 1080x1920 screen has both
                        // ratios at 1.5, so height = 1920 and width = 1080.
                        height = (int) (wRatio * mVideoHeight);
                        width = mScreenWidth;
                    } else {
                        width = (int) (hRatio * mVideoWidth);
                        height = mScreenHeight;
                    }
                    break;

                default:
                    // Keep the video's own size
                    width = mVideoWidth;
                    height = mVideoHeight;
                    break;
            }
        } else {
            //No video now, use default size
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The measure specs are not consulted here, so the measured size can be larger than the
        // parent allows.
        setMeasuredDimension(width, height);

    }


    /**
     * Set video dimensions
     */
    public void setVideoSize(int videoWidth, int videoHeight, int screenWidth , int screenHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        // Sets the surface buffer to the video's pixel size, separate from the view size that
        // onMeasure computes.
        getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        // Triggers onMeasure with the new sizes; invalidate then redraws the view.
        requestLayout();
        invalidate(); // Recalculate
    }

    /**
     * DEFAULT keeps the video's own pixel size, CENTER_CROP fills the screen area, and FIT takes
     * the ratio-based branch in onMeasure.
     */
    public enum ScaleType {
        DEFAULT,
        CENTER_CROP,
        FIT
    }
}
