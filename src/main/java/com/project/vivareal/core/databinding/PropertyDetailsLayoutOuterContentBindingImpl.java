/*
 * Binds the outer property-details frame, made of the contact button, chat area, external lead
 * button, bottom button container and simplified-content view, to the same
 * PropertyDetailsViewModel. The dirty-flag cycle matches the inner layout: setViewModel or a
 * whole-object change notice sets a bit, and executeBindings clears the flags, reads the getters
 * once and applies text, content description and visibility. No click listeners are bound here.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class PropertyDetailsLayoutOuterContentBindingImpl extends PropertyDetailsLayoutOuterContentBinding  {

    /**
     * No nested binding layouts are mapped, so only tagged slots and the ids below are filled.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Places four views that need no expressions at slots 6 to 9. The updated views take slots
        // 0 to 5.
        sViewsWithIds.put(R.id.chatView, 6);
                sViewsWithIds.put(R.id.actionbar_scrim_layout, 7);
                sViewsWithIds.put(R.id.prop_details_statusbar_background, 8);
                sViewsWithIds.put(R.id.prop_details_actionbar_background, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Ten slots match the largest index used, 9, plus one.
     */
    public PropertyDetailsLayoutOuterContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public PropertyDetailsLayoutOuterContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot is reserved for the view model, which setViewModel registers as slot
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Clears the lookup tags that let mapBindings find these views.
        this.contactButton.setTag(null);
        this.chatLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.externalLeadButton.setTag(null);
        this.bottomButtonContainer.setTag(null);
        this.simplifiedContentView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 alone marks a full refresh. 0x1 marks a new or changed view model.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports work as pending while any bit remains set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    /**
     * Accepts only BR.viewModel and returns false for any other id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel) {
        // Moves the observation from the old view model to the new one. A null view model resets
        // the views to their defaults on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only the BR._all notice marks the binding dirty. Single-property notices are ignored here.
     */
    public final boolean onChangeViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel, int fieldId) {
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
        // mDirtyFlags is declared at the end of the class, but its initializer still runs before
        // the constructor body, so invalidateAll's value wins. The snapshot and clear happen under
        // one lock so that concurrent changes cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBtnContactText = null;
        // With no view model, the texts stay null, the int visibilities stay 0 (VISIBLE) and both
        // booleans stay false.
        com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel = mViewModel;
        int viewModelSimplifiedVisibility = 0;
        java.lang.String viewModelBtnContactContentDescription = null;
        int viewModelBottonButtonVisibility = 0;
        int viewModelExternalLeadButtonVisibility = 0;
        boolean viewModelShouldShowExternalAppLeadButton = false;
        boolean viewModelIsSimplifiedInterface = false;
        int viewModelChatVisibility = 0;
        int viewModelLeadFormVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Getters run only when a view model is bound. Otherwise the defaults above are
                // applied.
                if (viewModel != null) {
                    // read viewModel.getBtnContactText()
                    viewModelBtnContactText = viewModel.getBtnContactText();
                    // read viewModel.getBottomButtonVisibility()
                    viewModelBottonButtonVisibility = viewModel.getBottomButtonVisibility();
                    // read viewModel.shouldShowExternalAppLeadButton()
                    viewModelShouldShowExternalAppLeadButton = viewModel.shouldShowExternalAppLeadButton();
                    // read viewModel.getChatVisibility()
                    viewModelChatVisibility = viewModel.getChatVisibility();
                    // read viewModel.getLeadFormVisibility()
                    viewModelLeadFormVisibility = viewModel.getLeadFormVisibility();
                    // read viewModel.isSimplifiedInterface()
                    viewModelIsSimplifiedInterface = viewModel.isSimplifiedInterface();
                    // read viewModel.getBtnContactContentDescription()
                    viewModelBtnContactContentDescription = viewModel.getBtnContactContentDescription();
                }

            // These bits are set only on the local copy of the flags and do not change
            // mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {

                    if(viewModelShouldShowExternalAppLeadButton) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {

                    if(viewModelIsSimplifiedInterface) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }
                // External lead button: true gives 0 (VISIBLE), false gives 8 (GONE). The
                // simplified view uses the reverse mapping, so with no view model the lead button
                // is hidden and the simplified view is shown.
                viewModelExternalLeadButtonVisibility = ((viewModelShouldShowExternalAppLeadButton) ? (0) : (8));
                // simplified interface hides this view (8 = View.GONE)
                viewModelSimplifiedVisibility = ((viewModelIsSimplifiedInterface) ? (8) : (0));
        }


        if ((dirtyFlags & 0x3L) != 0) {

                // Sets the content description only when the platform SDK level is 4 or higher.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.contactButton.setContentDescription(viewModelBtnContactContentDescription);
                }
                // The adapter skips the write when the text is unchanged. The contact button's
                // visibility follows the lead-form visibility, not a value of its own.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactButton, viewModelBtnContactText);
                this.contactButton.setVisibility(viewModelLeadFormVisibility);
                this.chatLayout.setVisibility(viewModelChatVisibility);
                this.externalLeadButton.setVisibility(viewModelExternalLeadButtonVisibility);
                // The bottom container takes its value straight from getBottomButtonVisibility,
                // independent of the visibility of the button inside it.
                this.bottomButtonContainer.setVisibility(viewModelBottonButtonVisibility);
                this.simplifiedContentView.setVisibility(viewModelSimplifiedVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
