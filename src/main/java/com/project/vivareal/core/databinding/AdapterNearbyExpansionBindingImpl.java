/*
 * Binds a CardNearbyExpansionModel to the nearby-expansion card. The model's two visibility values
 * go to a group and a text view, its mix-count string goes to another text view, and its
 * onNewSearch handler goes to the button. A model change sets bit 0x1 of mDirtyFlags and
 * invalidateAll sets bit 0x2. executeBindings copies and clears the flags under a lock, then reads
 * the whole model again if either bit was set. The model is observed through slot 0, and only a
 * whole-object change notification causes a rebind.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class AdapterNearbyExpansionBindingImpl extends AdapterNearbyExpansionBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to indexes in the bindings array for the views at indexes 5 to 9, which
     * executeBindings never updates; the root and the bound views use indexes 0 to 4.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_empty_search, 5);
        sViewsWithIds.put(R.id.txt_empty_search, 6);
        sViewsWithIds.put(R.id.icon_home, 7);
        sViewsWithIds.put(R.id.line_left, 8);
        sViewsWithIds.put(R.id.line_right, 9);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public OnClickListenerImpl clickListener;

    public AdapterNearbyExpansionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 10 slots, matching indexes 0 to 9 read by the second
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdapterNearbyExpansionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; it matches the single slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.button.setTag(null);
        this.group.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nearbyEmptyText.setTag(null);
        this.mixCountText.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass applies the current model,
        // even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with the invalidate bit. executeBindings treats this bit like
                // a model change because it tests both bits with the 0x3 mask.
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
        // Returns false for any other variable id, so the caller can tell that this layout does
        // not use that id.
        if (BR.nearbyModel == variableId) {
            setModel((com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel Model) {
        // Moves the slot 0 observer to this model, so later change notifications come from the new
        // model.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.nearbyModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel Model, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty. A notification for a
        // single property id returns false and causes no rebind.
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
            mDirtyFlags = 0;
        }
        int modelShowEmptySearch = 0;
        com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel model = this.model;
        int modelShowNearbyEmptyText = 0;
        android.view.View.OnClickListener modelOnNewSearchAndroidViewViewAndroidViewViewOnClickListener = null;
        java.lang.String modelGetMixCountContextJavaLangString = null;

        // With a null model the defaults are applied: both visibilities are 0 (View.VISIBLE), the
        // text is null, and the click listener is null, so the button has no handler.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.showEmptySearch
                    modelShowEmptySearch = model.getShowEmptySearch();
                    // read model.showNearbyEmptyText
                    modelShowNearbyEmptyText = model.getShowNearbyEmptyText();
                    // read model.getMixCount(context)
                    modelGetMixCountContextJavaLangString = model.getMixCount(getRoot().getContext());

                    // reuse the cached listener, creating it on first use
                    OnClickListenerImpl listener = clickListener;
                    // One listener object is kept across rebinds. setValue only changes which
                    // model it forwards to, and returns null for a null model.
                    if (listener == null) {
                        listener = clickListener = new OnClickListenerImpl();
                    }
                    modelOnNewSearchAndroidViewViewAndroidViewViewOnClickListener = listener.setValue(model);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setOnClickListener(modelOnNewSearchAndroidViewViewAndroidViewViewOnClickListener);
            this.group.setVisibility(modelShowEmptySearch);
            this.nearbyEmptyText.setVisibility(modelShowNearbyEmptyText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mixCountText, modelGetMixCountContextJavaLangString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel value;
        public OnClickListenerImpl setValue(com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Sends the click to the model that was stored at the last rebind.
            value.onNewSearch(view);
        }
    }
}
