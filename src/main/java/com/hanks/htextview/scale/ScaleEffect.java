/*
 * Two-layer scale animation: a ValueAnimator runs progress from 0 to 1 over DURATION and
 * invalidates the view on each update. drawFrame paints the old text at scale 1 - progress and the
 * new text at scale progress, one character at a time. When the animator ends, the listener set on
 * the view receives that view.
 */
package com.hanks.htextview.scale;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.hanks.htextview.base.HText;

import java.util.List;

/**
 * Each character of the old text shrinks away while each character of the new text grows in,
 * as the progress runs from 0 to 1.
 */
class ScaleEffect extends HText {
    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 400;
    private ValueAnimator animator;

    @Override
    protected void animatePrepare() {
        // Stops an animation left from an earlier animateText so two animators never write
        // progress at the same time; cancel also delivers onAnimationEnd, so the old listener
        // reports first.
        if (animator != null) {
            animator.cancel();
        }
        // Reset before the new animator starts, so a frame drawn in between shows only the old
        // text at full size.
        progress = 0;
    }

    @Override
    protected void animateStart() {
        animator = ValueAnimator.ofFloat(0, 1).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            hTextView.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd(hTextView);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void drawFrame(Canvas canvas) {
        float baseline = hTextView.getBaseline();
        // The old text is drawn first, so the new text paints over it where the two overlap.
        draw(canvas, oldText, oldCharWidths, oldPaint, 1 - progress, baseline);
        draw(canvas, text, charWidths, paint, progress, baseline);
    }

    private void draw(Canvas canvas, CharSequence text, List<Float> widths, TextPaint paint,
                      float scale, float baseline) {
        // Skips a layer whose scale is 0, such as the new text when progress is 0, so canvas.scale
        // never receives 0.
        if (scale <= 0) {
            return;
        }
        // Alpha follows scale: scale 0.5 gives (int) 127.5 = 127.
        paint.setAlpha((int) (255 * Math.min(scale, 1)));
        float x = hTextView.getCompoundPaddingLeft() + startX;
        // Bounding by widths.size() as well keeps the loop inside the cache if it and the text
        // ever differ in length.
        for (int index = 0; index < text.length() && index < widths.size(); index++) {
            float width = widths.get(index);
            canvas.save();
            // Each character scales about its own horizontal centre on the baseline, so it grows
            // and shrinks in place, not toward the view's origin.
            canvas.scale(scale, scale, x + width / 2, baseline);
            canvas.drawText(String.valueOf(text.charAt(index)), x, baseline, paint);
            canvas.restore();
            // Advances by the unscaled width, so character positions stay fixed while each one
            // scales.
            x += width;
        }
    }
}
