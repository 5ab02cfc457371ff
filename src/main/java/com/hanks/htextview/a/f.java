package com.hanks.htextview.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class f extends TextView {
    public abstract void setProgress(float progress);

    public abstract void setAnimationListener(a listener);

    public f(Context context, AttributeSet attrs) {
        // Delegates with a zero marker byte. The marker is never passed on, and defStyleAttr is
        // always 0.
        this(context, attrs, (byte) 0);
    }

    public f(Context context, AttributeSet attrs, byte marker) {
        super(context, attrs, 0);

    }
}
