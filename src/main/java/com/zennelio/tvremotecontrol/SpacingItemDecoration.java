/*
 * RecyclerView decoration that adds the same gap below every item, the last one included.
 */
package com.zennelio.tvremotecontrol;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a fixed spacing, in pixels, below every row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom is written; left, top and right are left as RecyclerView passed them in.
        outRect.bottom = spacing;
    }
}
