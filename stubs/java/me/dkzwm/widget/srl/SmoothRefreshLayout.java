package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/** Stand-in for dkzwm's SmoothRefreshLayout (not served): a plain FrameLayout around its content; pulling, spring-back and the scale effect are not reproduced, so their settings change nothing. */
public class SmoothRefreshLayout extends FrameLayout {

    public SmoothRefreshLayout(Context context) {
        super(context);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableLoadMore(boolean disable) {
    }

    public void setMode(int mode) {
    }

    public void setDurationToClose(int duration) {
    }

    public void setSpringBackInterpolator(Interpolator interpolator) {
    }
}
