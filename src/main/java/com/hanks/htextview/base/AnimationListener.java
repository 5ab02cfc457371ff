/*
 * Callback that ScaleEffect calls once when its animator finishes, passing the owning view.
 */
package com.hanks.htextview.base;

/**
 * Told when a text animation of view ends.
 */
public interface AnimationListener {
    void onAnimationEnd(HTextView view);
}
