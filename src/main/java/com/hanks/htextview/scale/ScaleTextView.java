/*
 * Concrete HTextView that owns one ScaleEffect and forwards text changes, progress and the end
 * listener to it, and lets it do all drawing.
 */
package com.hanks.htextview.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;

/**
 * A text view whose animateText(CharSequence) scales the old text out and the new text in.
 */
public class ScaleTextView extends HTextView {
    private final ScaleEffect effect = new ScaleEffect();

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so the view exists when the effect reads its text and registers the
        // layout listener.
        effect.init(this, attrs, 0);
    }

    public void animateText(CharSequence text) {
        effect.animateText(text);
    }

    @Override
    public void setProgress(float progress) {
        // Writes progress without touching a running animator, whose next update overwrites it.
        effect.progress = progress;
        invalidate();
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        effect.animationListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so TextView's own text rendering is skipped and only the
        // effect draws.
        effect.onDraw(canvas);
    }
}
