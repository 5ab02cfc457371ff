/*
 * Static helper that checks whether any diff entry in a list starts at a given offset.
 */
package com.hanks.htextview.base;

import java.util.List;

public final class CharacterUtils {
    /**
     * Linear scan that returns true as soon as one entry's fromIndex equals offset. Returns false
     * for an empty list.
     */
    public static boolean needMove(int offset, List<CharacterDiffResult> newList) {
        // Takes time linear in the list size, and a null list throws NullPointerException from the
        // for-each.
        for (CharacterDiffResult ci : newList) {
            if (ci.fromIndex == offset) {
                return true;
            }
        }
        return false;
    }
}
