/*
 * Shared engine for animated text: it keeps the view's current and previous text and measures
 * every character of both with paints matched to the view, then leaves timing and drawing to a
 * subclass. init runs once per view: it registers a one-shot layout listener that records size and
 * line start, and it measures the first text. Each animateText call swaps the texts, remeasures,
 * and then calls the subclass hooks animatePrepare and animateStart. The view's onDraw reaches
 * drawFrame through the final onDraw. progress and animationListener are public, so the owning
 * view writes them directly.
 */
package com.hanks.htextview.base;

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
 * Base for text effects bound to one HTextView. charWidths caches per-character widths of the
 * current text, and oldCharWidths caches them for the previous text oldText.
 */
public abstract class HText {
    public HTextView hTextView;
    /**
     * Horizontal start of the first text line, taken from the layout on the first layout pass;
     * ScaleEffect adds it to the left compound padding.
     */
    public float startX = 0;
    protected TextPaint paint;
    protected TextPaint oldPaint;
    protected int width;
    protected int height;
    protected float textSize;
    protected CharSequence oldText;
    protected CharSequence text;
    /**
     * Entry i is the width of text.charAt(i), so the list length always equals text.length() after
     * prepareAnimate.
     */
    protected List<Float> charWidths = new ArrayList<>();
    protected List<Float> oldCharWidths = new ArrayList<>();
    /**
     * Animation fraction read by drawFrame; ScaleEffect runs it from 0 to 1, and the owning view
     * can also set it directly.
     */
    public float progress;
    public AnimationListener animationListener;

    /**
     * Called on every onDraw; the other two hooks run once per animateText, animatePrepare first,
     * both after the width caches are rebuilt.
     */
    protected abstract void drawFrame(Canvas canvas);

    protected abstract void animatePrepare();

    protected abstract void animateStart();

    /**
     * Starts with an empty previous text, so oldCharWidths stays empty until the first
     * animateText call.
     */
    public void init(HTextView v, AttributeSet attrs, int defStyle) {
        hTextView = v;
        oldText = "";
        text = v.getText();
        // Starting at 1 shows the first text at full size before any animation: ScaleEffect draws
        // the new text at scale progress and skips the old text at 1 - progress = 0.
        progress = 1;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The second paint copies the first's flags. prepareAnimate() then gives both paints the
        // same size, color and typeface.
        oldPaint = new TextPaint(paint);
        // Layout size and line bounds are not known yet during construction, so they are read in
        // this listener instead.
        hTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so these values
                        // are read only once. The older removal call covers API levels below 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            hTextView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        } else {
                            hTextView.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        }
                        // Read again here even though prepareAnimate also sets it, because the
                        // listener fires later, once the view has real metrics.
                        textSize = hTextView.getTextSize();
                        width = hTextView.getWidth();
                        height = hTextView.getHeight();
                        startX = 0;
                        // Any exception here, such as a missing layout or no first line, leaves
                        // startX at 0.
                        try {
                            int layoutDirection = ViewCompat.getLayoutDirection(hTextView);
                            // LTR takes the left edge of the first line. Any other value takes
                            // the right edge.
                            if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
                                startX = hTextView.getLayout().getLineLeft(0);
                            } else {
                                startX = hTextView.getLayout().getLineRight(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        // Measures the initial text at once, before any layout, so charWidths is filled for the
        // first draw while width, height and startX are still 0.
        prepareAnimate();
    }

    /**
     * Order matters: the view text and the current/previous pair are swapped before
     * prepareAnimate() remeasures. Only then do animatePrepare() and animateStart() run.
     */
    public void animateText(CharSequence text) {

        hTextView.setText(text);
        // The text current before this call becomes oldText, so calling twice with the same string
        // animates between two equal strings.
        oldText = this.text;
        this.text = text;
        prepareAnimate();
        animatePrepare();
        animateStart();

    }

    /**
     * Rebuilds both width caches with one entry per char, so "ab" gives two widths. Size, color
     * and typeface are reread from the view on every call.
     */
    private void prepareAnimate() {

        // Taken from the view on each call, so a text size, color or typeface set on the view
        // between animations applies to the next one.
        textSize = hTextView.getTextSize();
        paint.setTextSize(textSize);
        paint.setColor(hTextView.getCurrentTextColor());
        paint.setTypeface(hTextView.getTypeface());

        charWidths.clear();
        for (int index = 0; index < text.length(); ++index) {
            // Each char is measured on its own, so the widths can differ from measuring the whole
            // string, and the two halves of a surrogate pair get separate entries.
            charWidths.add(paint.measureText(String.valueOf(text.charAt(index))));
        }

        oldPaint.setTextSize(textSize);
        oldPaint.setColor(hTextView.getCurrentTextColor());
        oldPaint.setTypeface(hTextView.getTypeface());

        // oldText is "" after init, so this cache is empty until the first animateText.
        oldCharWidths.clear();
        for (int index = 0; index < oldText.length(); ++index) {
            oldCharWidths.add(oldPaint.measureText(String.valueOf(oldText.charAt(index))));
        }
    }

    /**
     * Final so subclasses can draw only through drawFrame.
     */
    public final void onDraw(Canvas canvas) {
        drawFrame(canvas);
    }

}
