package com.hanks.htextview.a;

import java.util.List;

public final class c {
    /**
     * Linear scan that returns true as soon as one entry's c equals offset. Returns false for an
     * empty list.
     */
    public static boolean a(int offset, List<b> newList) {
        for (b ci : newList) {
            if (ci.c == offset) {
                return true;
            }
        }
        return false;
    }
}
