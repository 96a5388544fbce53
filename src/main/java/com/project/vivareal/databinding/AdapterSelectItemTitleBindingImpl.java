/*
 * Data-binding implementation for a row holding only a title. Dirty-flag bits, guarded by
 * synchronized(this), are set by setModel, by model change callbacks and by invalidateAll.
 * executeBindings swaps them for zero and rebinds the title when either of its two bits is set.
 */
package com.project.vivareal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.NullCheckHelper;

public class AdapterSelectItemTitleBindingImpl extends AdapterSelectItemTitleBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout rootFrame;

    public AdapterSelectItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: index 0 the root frame, index 1 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AdapterSelectItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, holds the model passed to updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with the full-rebind bit so the next executeBindings runs
                // its single block.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; other ids return false.
        if (5 == variableId) {
            NullCheckHelper.requireNull(variable);
            setModel(null);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.project.vivareal.view.dialog_check.adapter.SelectItemModel Model) {
        // Registers the model in slot 0 so its property changes call onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Model);
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                NullCheckHelper.requireNull(object);
                return onModelFieldChanged(null, fieldId);
        }
        return false;
    }
    public final boolean onModelFieldChanged(com.project.vivareal.view.dialog_check.adapter.SelectItemModel Model, int fieldId) {
        // Only field id 0 marks the model dirty; other field ids return false and set no bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot, then clear, under the lock, so changes arriving during binding set fresh
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;

        // Example: flags 0x1 or 0x2 each pass the 0x3 mask and set the title; zero skips it.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
        }
    }
    // dirty flags: 0x1L model, 0x2L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
