/*
 * Abstract TextView base for animated views; each subclass must let callers set the animation
 * progress and register an end listener.
 */
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class HTextView extends TextView {
    /**
     * ScaleTextView implements this by writing the effect's progress and invalidating the view.
     */
    public abstract void setProgress(float progress);

    public abstract void setAnimationListener(AnimationListener listener);

    public HTextView(Context context, AttributeSet attrs) {
        // Delegates with a zero marker byte. The marker is never passed on, and defStyleAttr is
        // always 0.
        this(context, attrs, (byte) 0);
    }

    public HTextView(Context context, AttributeSet attrs, byte marker) {
        super(context, attrs, 0);

    }
}
