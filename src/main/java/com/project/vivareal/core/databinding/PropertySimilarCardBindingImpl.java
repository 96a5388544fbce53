/*
 * Fills a similar-listing card from one view model: texts, visibilities and the checked state of a
 * save button, with clicks on that button passed back to the view model. The root is mapped into
 * thirteen slots, and slots 11 and 12 (the card image and the building-status text) are found by
 * view id, while the rest come from tagged views. The view model is not observed, because no local
 * field is registered and onFieldChange has no cases, so only setViewModel or invalidateAll cause
 * a new pass. Each pass reads every value again from the current view model and writes them all to
 * the views.
 */
package com.project.vivareal.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class PropertySimilarCardBindingImpl extends PropertySimilarCardBinding implements com.project.vivareal.core.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Maps view ids to the slot each view fills in the bindings array.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.property_similar_card_image, 11);
        viewIds.put(R.id.property_building_status, 12);
    }
    // bit 0 (0x1L): view model changed, bit 1 (0x2L): full rebind requested
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView propertyTypeView;
    @NonNull
    public final android.widget.TextView garagesView;
    @NonNull
    public final android.widget.TextView addressView;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final android.widget.TextView pricePeriodView;
    @NonNull
    public final android.widget.TextView areaView;
    @NonNull
    public final android.widget.TextView roomsView;
    @NonNull
    public final android.widget.TextView bathroomsView;
    /**
     * Created once in the constructor with source id 1, so every click reaches
     * _internalCallbackOnClick with that id.
     */
    public final android.view.View.OnClickListener onClickListener;

    /**
     * Maps the views under {@code rootView} and binds to them.
     *
     * @param bindingComponent The bindingComponent to use.
     * @param rootView         The view with which to initialize the binding.
     */
    public PropertySimilarCardBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View rootView) {
        // The 13 slots cover indices 0 to 12, the highest of which is the building-status slot in
        // viewIds.
        this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 13, includedLayouts, viewIds));
    }

    public PropertySimilarCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields; slot 3 is the save button, 4 is the stamp image,
        // 12 is the building-status text and 11 is the card image.
        super(bindingComponent, root, 0
                , (com.project.vivareal.core.ui.views.LikeButtonView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[11]
        );
        // Clears the tags that the layout used only so the binding could find the views, which
        // leaves the views free for other uses.
        this.savePropertyButton.setTag(null);
        this.zapWayPlusStamp.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.propertyTypeView = (android.widget.TextView) bindings[1];
        this.propertyTypeView.setTag(null);
        this.garagesView = (android.widget.TextView) bindings[10];
        this.garagesView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[2];
        this.addressView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[5];
        this.priceView.setTag(null);
        this.pricePeriodView = (android.widget.TextView) bindings[6];
        this.pricePeriodView.setTag(null);
        this.areaView = (android.widget.TextView) bindings[7];
        this.areaView.setTag(null);
        this.roomsView = (android.widget.TextView) bindings[8];
        this.roomsView.setTag(null);
        this.bathroomsView = (android.widget.TextView) bindings[9];
        this.bathroomsView.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new com.project.vivareal.core.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass both fills the views and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets the full-rebind bit on its own, which also causes the view-model block to
                // run because that block tests 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The card has no child bindings, so its own flags alone decide whether work is
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, and a value that is not the expected view model
        // type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.project.vivareal.core.ui.viewModels.SimilarListingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.project.vivareal.core.ui.viewModels.SimilarListingViewModel viewModel) {
        // The new model is stored without registering observation, so later changes inside it are
        // drawn only after another setViewModel or invalidateAll.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notification returns false and causes no
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock so that a setViewModel call during the
        // pass schedules one more pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what the views get when the view model is null: null text, visibility
        // 0 (View.VISIBLE) and not checked, so a null model shows every view, empty.
        java.lang.String viewModelPriceText = null;
        int viewModelPricePeriodVisibility = 0;
        int viewModelAreaVisibility = 0;
        int viewModelGaragesVisibility = 0;
        java.lang.String viewModelAddressText = null;
        int viewModelRoomsVisibility = 0;
        java.lang.String viewModelPropertyTypeText = null;
        java.lang.String viewModelPricePeriodText = null;
        int viewModelSavePropertyButtonVisibility = 0;
        java.lang.String viewModelGaragesFullText = null;
        boolean viewModelIsSavePropertyChecked = false;
        int viewModelZapWayPlusStampVisibility = 0;
        java.lang.String viewModelAreaText = null;
        int viewModelBathVisibility = 0;
        java.lang.String viewModelRoomsFullText = null;
        java.lang.String viewModelBathroomsFullText = null;
        com.project.vivareal.core.ui.viewModels.SimilarListingViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // Every value is read here, even if only one changed, because there is one dirty
                // bit for the whole model.
                if (viewModel != null) {
                    // read viewModel.pricePeriodVisibility
                    viewModelPricePeriodVisibility = viewModel.getPricePeriodVisibility();
                    // read viewModel.areaVisibility
                    viewModelAreaVisibility = viewModel.getAreaVisibility();
                    // read viewModel.garagesVisibility
                    viewModelGaragesVisibility = viewModel.getGaragesVisibility();
                    // read viewModel.addressText
                    viewModelAddressText = viewModel.getAddressText();
                    // read viewModel.roomsVisibility
                    viewModelRoomsVisibility = viewModel.getRoomsVisibility();
                    // read viewModel.propertyTypeText
                    viewModelPropertyTypeText = viewModel.getPropertyTypeText();
                    // read viewModel.pricePeriodText
                    viewModelPricePeriodText = viewModel.getPricePeriodText();
                    // read viewModel.getGaragesFullText()
                    viewModelGaragesFullText = viewModel.getGaragesFullText();
                    // read viewModel.priceText
                    viewModelPriceText = viewModel.getPriceText();
                    // read viewModel.areaText
                    viewModelAreaText = viewModel.getAreaText();
                    // read viewModel.getBathroomsFullText()
                    viewModelBathroomsFullText = viewModel.getBathroomsFullText();
                    // read viewModel.isSavePropertyChecked()
                    viewModelIsSavePropertyChecked = viewModel.isSavePropertyChecked();
                    // read viewModel.getZapWayPlusStampVisibility()
                    viewModelZapWayPlusStampVisibility = viewModel.getZapWayPlusStampVisibility();
                    // read viewModel.getRoomsFullText()
                    viewModelRoomsFullText = viewModel.getRoomsFullText();
                    // read viewModel.getBathVisibility()
                    viewModelBathVisibility = viewModel.getBathVisibility();
                    // read viewModel.getSavePropertyButtonVisibility()
                    viewModelSavePropertyButtonVisibility = viewModel.getSavePropertyButtonVisibility();
                }
        }
        // The same mask as the read block, so the values written here are always the ones just
        // read, or the defaults if the model is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // The checked state is set before the visibility, and both come from the same snapshot
            // of the model.
            this.savePropertyButton.setChecked(viewModelIsSavePropertyChecked);
            this.savePropertyButton.setVisibility(viewModelSavePropertyButtonVisibility);
            this.zapWayPlusStamp.setVisibility(viewModelZapWayPlusStampVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyTypeView, viewModelPropertyTypeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.garagesView, viewModelGaragesFullText);
            this.garagesView.setVisibility(viewModelGaragesVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, viewModelAddressText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, viewModelPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pricePeriodView, viewModelPricePeriodText);
            this.pricePeriodView.setVisibility(viewModelPricePeriodVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaView, viewModelAreaText);
            this.areaView.setVisibility(viewModelAreaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomsView, viewModelRoomsFullText);
            this.roomsView.setVisibility(viewModelRoomsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bathroomsView, viewModelBathroomsFullText);
            this.bathroomsView.setVisibility(viewModelBathVisibility);
        }
        // The listener never changes, so it is attached only on a full rebind (bit 0x2), which
        // means in the constructor pass or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.savePropertyButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;

        com.project.vivareal.core.ui.viewModels.SimilarListingViewModel viewModel = this.mViewModel;


        // A click that comes while no view model is set is dropped without effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.savePropertyButtonClickListener(callbackArg_0);
        }
    }
}
