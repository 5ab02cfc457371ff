package com.hanks.htextview.a;

/**
 * Told when a text animation of view ends.
 */
public interface a {
    void a(f view);
}
