package com.hanks.htextview.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for text effects bound to one f view. h caches per-character widths of the current text
 * c_3, and i caches them for the previous text d.
 */
public abstract class e {
    public f g;
    public float l = 0;
    protected TextPaint e;
    protected TextPaint f;
    protected int b;
    protected int a_4;
    protected float k;
    protected CharSequence d;
    protected CharSequence c_3;
    protected List<Float> h = new ArrayList<>();
    protected List<Float> i = new ArrayList<>();
    public float j;
    public a m;

    protected abstract void b(Canvas canvas);

    protected abstract void b();

    protected abstract void a();

    /**
     * Starts with an empty previous text, so i stays empty until the first a(CharSequence) call.
     */
    public void a(f v, AttributeSet attrs, int defStyle) {
        g = v;
        d = "";
        c_3 = v.getText();
        j = 1;
        e = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The second paint copies the first's flags. c() then gives both paints the same size,
        // color and typeface.
        f = new TextPaint(e);
        g.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so these values
                        // are read only once. The older removal call covers API levels below 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            g.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        } else {
                            g.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        }
                        k = g.getTextSize();
                        b = g.getWidth();
                        a_4 = g.getHeight();
                        l = 0;
                        // Any exception here, such as a missing layout or no first line, leaves l
                        // at 0.
                        try {
                            int layoutDirection = ViewCompat.getLayoutDirection(g);
                            // A value of 0 takes the left edge of the first line. Any other value
                            // takes the right edge.
                            if (layoutDirection == 0) {
                                l = g.getLayout().getLineLeft(0);
                            } else {
                                l = g.getLayout().getLineRight(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        c();
    }

    /**
     * Order matters: the view text and the current/previous pair are swapped before c()
     * remeasures. Only then do b() and a() run.
     */
    public void a(CharSequence text) {

        g.setText(text);
        d = this.c_3;
        this.c_3 = text;
        c();
        b();
        a();

    }

    /**
     * Rebuilds both width caches with one entry per char, so "ab" gives two widths. Size, color
     * and typeface are reread from the view on every call.
     */
    private void c() {

        k = g.getTextSize();
        e.setTextSize(k);
        e.setColor(g.getCurrentTextColor());
        e.setTypeface(g.getTypeface());

        h.clear();
        for (int index = 0; index < c_3.length(); ++index) {
            h.add(e.measureText(String.valueOf(c_3.charAt(index))));
        }

        f.setTextSize(k);
        f.setColor(g.getCurrentTextColor());
        f.setTypeface(g.getTypeface());

        i.clear();
        for (int index = 0; index < d.length(); ++index) {
            i.add(f.measureText(String.valueOf(d.charAt(index))));
        }
    }

    public final void a(Canvas canvas) {
        b(canvas);
    }

}
