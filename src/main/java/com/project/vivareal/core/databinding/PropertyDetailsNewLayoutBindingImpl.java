/*
 * Connects a property-details screen to one view model by passing it down to two nested layout
 * bindings, one for the outer content and one for the inner content. The root view is mapped into
 * five slots: 0 is the root RelativeLayout, 1 is the parallax scroll view, 2 is the frame layout,
 * 3 is the inner include and 4 is the outer include. The setViewModel method starts observing the
 * view model, so a whole-object change reaches onFieldChange and marks the binding dirty. The
 * executeBindings method then gives the view model to both children and runs their pending work,
 * while the invalidate, pending-check and lifecycle-owner calls are passed on to both children.
 */
package com.project.vivareal.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class PropertyDetailsNewLayoutBindingImpl extends PropertyDetailsNewLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        // The first argument of each setIncludes call is the slot of the parent view, so the outer
        // content sits under the root (slot 0) and fills slot 4, and the inner content sits under
        // the scroll view (slot 1) and fills slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"property_details_layout_outer_content"}, new int[]{4}, new int[]{R.layout.property_details_layout_outer_content});
        includedLayouts.setIncludes(1, new String[]{"property_details_layout_inner_content"}, new int[]{3}, new int[]{R.layout.property_details_layout_inner_content});
        // No view is found by id, so every slot is filled from tagged views or includes.
        viewIds = null;
    }

    @NonNull
    public final PropertyDetailsLayoutOuterContentBinding outerContentBinding;
    @NonNull
    public final PropertyDetailsLayoutInnerContentBinding innerContentBinding;

    // bit 0 (0x1L): view model changed, bit 1 (0x2L): full rebind requested
    public long dirtyFlags = -1L;

    /**
     * Maps the views under {@code rootView} and binds to them.
     *
     * @param bindingComponent The bindingComponent to use.
     * @param rootView         The view with which to initialize the binding.
     */
    public PropertyDetailsNewLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View rootView) {
        // Fills a five-slot array from the inflated tree, and the constructor below then takes
        // each view out of it by index.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 5, includedLayouts, viewIds));
    }

    public PropertyDetailsNewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and only the view model (local id 0) is
        // one of them.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[2]
                , (com.project.vivareal.core.ui.views.PropertyDetailParallaxScrollView) bindings[1]
        );
        this.outerContentBinding = (PropertyDetailsLayoutOuterContentBinding) bindings[4];
        // Registers the child as contained, so that this binding, not the child, drives the
        // child's execution.
        setContainedBinding(this.outerContentBinding);
        this.innerContentBinding = (PropertyDetailsLayoutInnerContentBinding) bindings[3];
        setContainedBinding(this.innerContentBinding);
        // Clears the tags that the inflated layout used only so the binding could find these
        // views.
        this.propertyDetailsRootLayout.setTag(null);
        this.propertyDetailsFrameLayout.setTag(null);
        this.propertyDetailsScrollView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass pushes the view model, even a null one, into
        // both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops a pending 0x1, but nothing is lost because executeBindings tests
            // both bits together.
            dirtyFlags = 0x2L;
        }
        // The children are invalidated as well, so a full rebind also redraws their own views.
        innerContentBinding.invalidateAll();
        outerContentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means this binding still has a pass to run, and the children are checked
            // only if no bit is set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (innerContentBinding.hasPendingBindings()) {
            return true;
        }
        if (outerContentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the state as it
        // was. A value of the wrong type throws ClassCastException from the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel) {
        // Moves observation on local field 0 to the new view model, so its notifications come in
        // as onFieldChange(0, ...); passing null only stops observation.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the view model registered in setViewModel.
                return onChangeViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty here; a single property
        // change returns false and does not cause a pass at this level.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        innerContentBinding.setLifecycleOwner(lifecycleOwner);
        outerContentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass sets them again and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel = this.mViewModel;
        // Either bit triggers the push; for example, after only setViewModel the flags are 0x1,
        // and 0x1 & 0x3 gives 1, so both children receive the model.
        if ((dirtyFlags & 0x3L) != 0) {
            outerContentBinding.setViewModel(viewModel);
            innerContentBinding.setViewModel(viewModel);
        }
        // These run on every pass, even one where this binding was not dirty, because a child may
        // have pending work of its own.
        ViewDataBinding.executeBindingsOn(innerContentBinding);
        ViewDataBinding.executeBindingsOn(outerContentBinding);
    }
}
