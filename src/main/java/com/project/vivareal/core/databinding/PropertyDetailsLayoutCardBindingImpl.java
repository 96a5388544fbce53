/*
 * Binds a property details screen, made of a root RelativeLayout, a scroll view and two included
 * layouts, to a PropertyDetailsViewModel. No view model value is read here: executeBindings hands
 * the same instance to both included bindings, which fill their own views. Invalidation,
 * pending-binding checks and the lifecycle owner are forwarded to both included bindings. Each
 * pass flushes both of them with executeBindingsOn, whether or not this binding's own flags were
 * set.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class PropertyDetailsLayoutCardBindingImpl extends PropertyDetailsLayoutCardBinding  {

    /**
     * Layout of the 5-entry bindings array: slot 0 is the root, which includes the outer content
     * at slot 3. Slot 1 is a CardView that includes the inner content at slot 2. Slot 4 is the
     * scroll view, found by its id.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"property_details_layout_outer_content"},
            new int[] {3},
            new int[] {com.project.vivareal.core.R.layout.property_details_layout_outer_content});
        sIncludes.setIncludes(1, 
            new String[] {"property_details_layout_inner_content"},
            new int[] {2},
            new int[] {com.project.vivareal.core.R.layout.property_details_layout_inner_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.prop_details_scroll_main, 4);
    }
    public final com.project.vivareal.core.databinding.PropertyDetailsLayoutOuterContentBinding mboundView01;
    public final androidx.cardview.widget.CardView mboundView1;
    public final com.project.vivareal.core.databinding.PropertyDetailsLayoutInnerContentBinding mboundView11;
 
    public PropertyDetailsLayoutCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, 0 to 4, matching the indexes set in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PropertyDetailsLayoutCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, at id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (com.project.vivareal.core.ui.views.PropertyDetailParallaxScrollView) bindings[4]
            );
        this.mboundView01 = (com.project.vivareal.core.databinding.PropertyDetailsLayoutOuterContentBinding) bindings[3];
        // Makes this binding the parent of the included one, so the included binding's rebind
        // requests go through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.project.vivareal.core.databinding.PropertyDetailsLayoutInnerContentBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.propDetailsScrollMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
 
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the invalidate-all bit 0x2, then invalidates both
                // included bindings, so the next pass rebinds every view on the screen.
                mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }
 
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending here.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }
 
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel, int fieldId) {
        // Only BR._all sets bit 0x1 and returns true; change reports for single property ids are
        // ignored.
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
        com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel = mViewModel;
        // Mask 0x3 combines the view model bit 0x1 and the invalidate-all bit 0x2. A null view
        // model is passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {

                this.mboundView01.setViewModel(viewModel);
                this.mboundView11.setViewModel(viewModel);
        }
        // Runs outside the mask check, so included bindings with their own pending changes are
        // flushed even when nothing changed here. The inner content runs before the outer content.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }


    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
