/*
 * Item decoration that gives items equal left and right offsets of a fixed pixel margin and leaves
 * the top and bottom offsets untouched.
 */
package com.project.vivareal.core.ui.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.project.vivareal.core.R;


public class PropertiesRecyclerViewDecoration extends RecyclerView.ItemDecoration {


    private final int mMarginPx;
    private boolean mFullWidthHeader = false;

    public PropertiesRecyclerViewDecoration(final int marginPx) {
        mMarginPx = marginPx;
    }

    public PropertiesRecyclerViewDecoration(final int marginPx, final boolean hasFullWidthHeader) {
        mMarginPx = marginPx;
        mFullWidthHeader = hasFullWidthHeader;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view,
                               final RecyclerView parent, final RecyclerView.State state) {

        // Full-width items (tagged, or the first item when a full-width header is set) get no side margins
        final Object fullWidth = view.getTag(R.id.tag_key_full_width_header);
        // When the tag is present it must be a Boolean. Example with a header set: position 0 gets
        // no margins, and position 1 gets mMarginPx on both sides. A view with no adapter position
        // (-1) also gets margins.
        if (!(fullWidth != null && (Boolean) fullWidth) && (!mFullWidthHeader || parent.getChildAdapterPosition(view)!= 0)) {
            outRect.left = outRect.right = mMarginPx;
        }
    }

    public void setFullWidthHeader(boolean fullWidthHeader) {
        // The flag is read on each offset pass, so the change applies from the next layout.
        mFullWidthHeader = fullWidthHeader;
    }
}
