/*
 * Data-binding implementation for a list row with a checkbox and a title. A bitmask of dirty
 * flags, read and written under synchronized(this), records what must be rebound. setModel, the
 * observable callbacks and invalidateAll set bits and request a rebind. executeBindings takes and
 * clears the bits in one step, then updates only the views whose mask bits are set.
 */
package com.project.vivareal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import unnamed.NullCheckHelper;

public class AdapterSelectItemBindingImpl extends AdapterSelectItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
        // no model instance is held, so the checked state is read but not stored
        checkBox.isChecked();
        }
    };

    public AdapterSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: index 0 is the root layout, 1 the checkbox, 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AdapterSelectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, is reserved for the model registered in setModel.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared once mapBindings has found the views.
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with the full-rebind bit, which each mask in
                // executeBindings includes.
                mDirtyFlags = 0x4L;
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
        // Returns false for any other id so the caller knows the variable was not taken.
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
        // Ties observable slot 0 to the model so its property changes reach onFieldChange.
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
        // Field id 0 marks the whole model dirty; id 8 sets only the 0x2 bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;

        // Example: a property-8 change leaves 0x2, which passes 0x7 but fails 0x4 and 0x5, so only
        // the checkbox is set; 0x4 alone runs all three blocks.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener);
        }
        // Runs for the model or full-rebind bit, resetting the root click listener and the title
        // text together.
        if ((dirtyFlags & 0x5L) != 0) {
            this.rootLayout.setOnClickListener(null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelTitle);
        }
    }
    // dirty flags: 0x1L model, 0x2L model property 8, 0x4L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
