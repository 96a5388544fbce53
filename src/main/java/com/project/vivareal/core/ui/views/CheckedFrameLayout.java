/*
 * Frame layout that acts as a Checkable: it holds one checked flag, adds state_checked to its
 * drawable state while the flag is set, and mirrors the flag onto its children. Children are
 * synced after inflation and again each time setChecked changes the flag. toggle goes through
 * setChecked, so it takes the same redraw-and-sync path.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckedFrameLayout extends FrameLayout implements Checkable {

    /**
     * One-element state list that is merged into the drawable state while checked, so selectors
     * keyed on state_checked match.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Starts false, so an inflated two-child layout first shows child 0.
     */
    private boolean checked;

    public CheckedFrameLayout(Context context) {
        super(context);
    }

    public CheckedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // With exactly two children, the first shows the unchecked state and the second the checked one;
    // otherwise the checked state is passed on to every checkable child.
    private void setupChildren() {
        if (getChildCount() == 2) {
            if (checked) {
                getChildAt(0).setVisibility(GONE);
                getChildAt(1).setVisibility(VISIBLE);
            } else {
                getChildAt(0).setVisibility(VISIBLE);
                getChildAt(1).setVisibility(GONE);
            }
                 } else {
                     for (int i = 0; i < getChildCount(); i++) {
                         View child = getChildAt(i);
                         if (child instanceof Checkable) {
                             ((Checkable) child).setChecked(checked);
                         }
                     }
                 }
             }

             @Override
             public boolean isChecked() {
                 return checked;
             }

             @Override
             public int[] onCreateDrawableState(int extraSpace) {
                 // Asks for one extra slot so that mergeDrawableStates has room to add
                 // state_checked.
                 final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
                 if (isChecked()) {
                     mergeDrawableStates(drawableState, CHECKED_STATE_SET);
                 }
                 return drawableState;
             }

             @Override
             public void onFinishInflate() {
                 super.onFinishInflate();
                 // Runs once the inflated children are attached. Children added later are synced
                 // only when the checked flag next changes.
                 setupChildren();
             }

             @Override
             public void setChecked(final boolean checked) {
                 // Setting the current value again does nothing: the drawable state is not
                 // refreshed and the children are not resynced.
                 if (this.checked != checked) {
                     this.checked = checked;
                     refreshDrawableState();
                     setupChildren();
                 }
             }

             @Override
             public void toggle() {
                 setChecked(!checked);
             }
         }
