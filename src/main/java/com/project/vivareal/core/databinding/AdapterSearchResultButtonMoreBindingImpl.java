/*
 * Binds a SearchButtonModel to a button inside a frame: the model's title becomes the button text
 * and its onClick handler becomes the button's click listener. setModel and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings copies and clears those bits under the
 * lock, and applies both values whenever bit 0x1 or 0x2 was set.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import com.project.vivareal.core.BR;

public class AdapterSearchResultButtonMoreBindingImpl extends AdapterSearchResultButtonMoreBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id table is needed; both views are found by their index in the bindings array.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout rootLayout;
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    // variables
    public OnClickListenerImpl clickListener;

    public AdapterSearchResultButtonMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the root frame and index 1 is the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AdapterSearchResultButtonMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used as slot 0 by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending model bit is replaced.
                // executeBindings tests both bits together, so the next pass still rebinds
                // everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit has not yet been cleared by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.searchModel returns false and leaves the model unchanged.
        if (BR.searchModel == variableId) {
            setModel((com.project.vivareal.pojos.SearchButtonModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.project.vivareal.pojos.SearchButtonModel Model) {
        // Moves the slot 0 observer to this model before the field is assigned and the rebind is
        // requested.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.project.vivareal.pojos.SearchButtonModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.project.vivareal.pojos.SearchButtonModel Model, int fieldId) {
        // Only BR._all marks the model dirty; notifications for single properties are ignored
        // here.
        if (fieldId == BR._all) {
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
            // Clearing the flags under the lock means a change that arrives during binding sets a
            // new bit and gets its own later pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        com.project.vivareal.pojos.SearchButtonModel model = this.model;
        android.view.View.OnClickListener modelOnClickAndroidViewViewAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both the title and the listener null, so the button shows no
                // text and has no click handler.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();

                    // reuse the cached listener, creating it on first use
                    OnClickListenerImpl listener = clickListener;
                    // The listener is created once and then reused; each rebind only changes which
                    // model it forwards to.
                    if (listener == null) {
                        listener = clickListener = new OnClickListenerImpl();
                    }
                    modelOnClickAndroidViewViewAndroidViewViewOnClickListener = listener.setValue(model);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setOnClickListener(modelOnClickAndroidViewViewAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, modelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.project.vivareal.pojos.SearchButtonModel value;
        public OnClickListenerImpl setValue(com.project.vivareal.pojos.SearchButtonModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Sends the click to the model that was stored at the last rebind.
            value.onClick(view);
        }
    }
}
