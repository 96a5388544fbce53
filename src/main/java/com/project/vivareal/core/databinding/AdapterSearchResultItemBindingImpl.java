/*
 * Binds a SearchItemModel to a list row: title and subtitle text, the delete button's visibility,
 * a delete click handler on that button, and an item click handler on the whole root layout. Two
 * cached listener objects, one for each handler, forward clicks to the model's delete and onClick
 * methods. In mDirtyFlags, bit 0x1 marks a model change and bit 0x2 a full invalidate.
 * executeBindings copies and clears them under the lock and, if either bit is set, reads every
 * value from the model again and applies it.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class AdapterSearchResultItemBindingImpl extends AdapterSearchResultItemBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the image view is found through this id table, at index 4; executeBindings never
        // updates it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_view, 4);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public OnClickListenerImpl deleteListener;
    public OnClickListenerImpl1 itemClickListener;

    public AdapterSearchResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, indexes 0 to 4: the root at 0 and the four views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AdapterSearchResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the model.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.deleteButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still forces a full rebind because of
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit has not yet been cleared by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.searchModel is accepted; other ids return false.
        if (BR.searchModel == variableId) {
            setModel((com.project.vivareal.pojos.SearchItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.project.vivareal.pojos.SearchItemModel Model) {
        // Registers this binding as an observer of the new model in slot 0, so its notifications
        // reach onFieldChange.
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
                return onChangeModel((com.project.vivareal.pojos.SearchItemModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.project.vivareal.pojos.SearchItemModel Model, int fieldId) {
        // Only a whole-object notification marks the binding dirty; a single-property id returns
        // false and causes no rebind.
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
            // Clearing under the lock means a change that arrives during the pass sets a new bit
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelDeleteAndroidViewViewAndroidViewViewOnClickListener = null;
        java.lang.String modelSubtitle = null;
        int modelShowBtnDelete = 0;
        java.lang.String modelTitle = null;
        android.view.View.OnClickListener modelOnClickAndroidViewViewAndroidViewViewOnClickListener = null;
        com.project.vivareal.pojos.SearchItemModel model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model both listeners become null, the title and subtitle are
                // cleared, and the delete button gets visibility 0, which is View.VISIBLE.
                if (model != null) {
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                    // read model.showBtnDelete
                    modelShowBtnDelete = model.isShowBtnDelete();
                    // read model.title
                    modelTitle = model.getTitle();

                    // reuse the cached listeners, creating them on first use
                    OnClickListenerImpl listener = deleteListener;
                    if (listener == null) {
                        listener = deleteListener = new OnClickListenerImpl();
                    }
                    modelDeleteAndroidViewViewAndroidViewViewOnClickListener = listener.setValue(model);

                    // A second listener class is needed because the row and the delete button
                    // forward to different model methods.
                    OnClickListenerImpl1 listener1 = itemClickListener;
                    if (listener1 == null) {
                        listener1 = itemClickListener = new OnClickListenerImpl1();
                    }
                    modelOnClickAndroidViewViewAndroidViewViewOnClickListener = listener1.setValue(model);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.deleteButton.setOnClickListener(modelDeleteAndroidViewViewAndroidViewViewOnClickListener);
            // The int from isShowBtnDelete goes straight to setVisibility, so it must be one of
            // the View visibility constants.
            this.deleteButton.setVisibility(modelShowBtnDelete);
            this.rootLayout.setOnClickListener(modelOnClickAndroidViewViewAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, modelSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.project.vivareal.pojos.SearchItemModel value;
        public OnClickListenerImpl setValue(com.project.vivareal.pojos.SearchItemModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Sends a delete-button click to the model stored at the last rebind.
            value.delete(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.project.vivareal.pojos.SearchItemModel value;
        public OnClickListenerImpl1 setValue(com.project.vivareal.pojos.SearchItemModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Sends a row click to the model's onClick, using the model stored at the last rebind.
            value.onClick(view);
        }
    }
}
