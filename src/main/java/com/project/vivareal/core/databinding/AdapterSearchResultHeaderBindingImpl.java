/*
 * Binds a SearchHeaderModel's title to the single text view inside a linear layout. Setting the
 * model or calling invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings
 * reads and clears those bits under the object lock, then applies the title. Only a whole-object
 * change on the observed model marks it dirty again.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import com.project.vivareal.core.BR;

public class AdapterSearchResultHeaderBindingImpl extends AdapterSearchResultHeaderBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The id table is null; the two bound views are found by index alone.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout rootLayout;

    public AdapterSearchResultHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Index 0 is the root layout and index 1 is the title text view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AdapterSearchResultHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, matching the slot 0 used for the model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the invalidate bit is enough, because executeBindings tests bits
                // 0x1 and 0x2 together.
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
        // Any id other than BR.searchModel is rejected with false and leaves the model unchanged.
        boolean variableSet = true;
        if (BR.searchModel == variableId) {
            setModel((com.project.vivareal.pojos.SearchHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.project.vivareal.pojos.SearchHeaderModel Model) {
        // Moves the observer to the new model before the field is assigned and the rebind is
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
                return onChangeModel((com.project.vivareal.pojos.SearchHeaderModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(com.project.vivareal.pojos.SearchHeaderModel Model, int fieldId) {
        // A notification for a single property id returns false here, so only a whole-object
        // change updates the header.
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
        // Copying and clearing under the lock means a change that arrives during binding sets a
        // new bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        com.project.vivareal.pojos.SearchHeaderModel model = this.model;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves modelTitle null, which clears the header text.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
