package com.hanks.htextview.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.hanks.htextview.a.a;
import com.hanks.htextview.a.f;

/**
 * A text view whose a(CharSequence) scales the old text out and the new text in.
 */
public class ScaleTextView extends f {
    private final ScaleEffect effect = new ScaleEffect();

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        effect.a(this, attrs, 0);
    }

    public void a(CharSequence text) {
        effect.a(text);
    }

    @Override
    public void setProgress(float progress) {
        effect.j = progress;
        invalidate();
    }

    @Override
    public void setAnimationListener(a listener) {
        effect.m = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        effect.a(canvas);
    }
}
