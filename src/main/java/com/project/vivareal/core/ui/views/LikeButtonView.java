/*
 * An image view whose drawable follows state_checked. setChecked stores the flag and, only when it
 * changes, asks for a new drawable state, which onCreateDrawableState builds with the checked
 * state merged in.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.project.vivareal.core.R;

/**
 * The favorite button of a listing card: checked while the listing is saved.
 */
public class LikeButtonView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public LikeButtonView(Context context) {
        // Passes null attributes, so buttons made in code get the same image, description and
        // clickability.
        this(context, null);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.like_button);
        setContentDescription(context.getString(R.string.label_favorite));
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so that mergeDrawableStates has room for state_checked; without
        // it the extra state would not fit in the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
