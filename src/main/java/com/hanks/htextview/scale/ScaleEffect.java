package com.hanks.htextview.scale;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.hanks.htextview.a.e;

import java.util.List;

/**
 * Each character of the old text shrinks away while each character of the new text grows in,
 * as the progress j runs from 0 to 1.
 */
class ScaleEffect extends e {
    private static final long DURATION = 400;
    private ValueAnimator animator;

    @Override
    protected void b() {
        if (animator != null) {
            animator.cancel();
        }
        j = 0;
    }

    @Override
    protected void a() {
        animator = ValueAnimator.ofFloat(0, 1).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            j = (float) animation.getAnimatedValue();
            g.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (m != null) {
                    m.a(g);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void b(Canvas canvas) {
        float baseline = g.getBaseline();
        draw(canvas, d, i, f, 1 - j, baseline);
        draw(canvas, c_3, h, e, j, baseline);
    }

    private void draw(Canvas canvas, CharSequence text, List<Float> widths, TextPaint paint,
                      float scale, float baseline) {
        if (scale <= 0) {
            return;
        }
        paint.setAlpha((int) (255 * Math.min(scale, 1)));
        float x = g.getCompoundPaddingLeft() + l;
        for (int index = 0; index < text.length() && index < widths.size(); index++) {
            float width = widths.get(index);
            canvas.save();
            canvas.scale(scale, scale, x + width / 2, baseline);
            canvas.drawText(String.valueOf(text.charAt(index)), x, baseline, paint);
            canvas.restore();
            x += width;
        }
    }
}
