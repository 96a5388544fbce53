/*
 * Binds one property-details layout to a PropertyDetailsViewModel, pushing its texts, image URLs,
 * visibilities and a click listener into the views. The constructor resolves views into a 55-slot
 * array, hands them to the base class, then calls invalidateAll to schedule the first bind.
 * setViewModel and the view-model's change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings reads and clears those bits under the instance lock and updates only the views
 * each bit covers. mDirtyFlags is the shared state: bit 0x1 means the whole view-model, 0x2 only
 * its photo counter text, and 0x4 a full invalidation.
 */
package com.project.vivareal.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

/**
 * Most view references live in the base class; this subclass adds the two price text views it
 * keeps itself and all the logic that copies view-model values into views.
 */
public class PropertyDetailsLayoutInnerContentBindingImpl extends PropertyDetailsLayoutInnerContentBinding  {

    /**
     * Always null, so mapBindings is told this layout has no included sub-layouts to resolve.
     */
    @Nullable
    public static final IncludedLayouts sIncludes;
    /**
     * Maps view IDs to their slots in the bindings array for views that carry an ID but no bound
     * expression. For example, R.id.cv_map goes to slot 52, which the constructor casts to a
     * ComposeView. Slots 0 to 37 are not listed here; they hold the views the bind logic writes
     * to. Slot 38 is the ViewStub.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nothing in this layout uses include, so there is no table of included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices the constructor reads. For example, slot 38 is
        // wrapped in a ViewStubProxy there, so moving an ID to another slot would cast the wrong
        // view.
        sViewsWithIds.put(R.id.prop_details_stub, 38);
        sViewsWithIds.put(R.id.view_tour, 39);
        sViewsWithIds.put(R.id.button_virtual_tour, 40);
        sViewsWithIds.put(R.id.view_youtube_video, 41);
        sViewsWithIds.put(R.id.iv_play_youtube, 42);
        sViewsWithIds.put(R.id.barrier, 43);
        sViewsWithIds.put(R.id.rg_video_tour, 44);
        sViewsWithIds.put(R.id.barrier2, 45);
        sViewsWithIds.put(R.id.view2, 46);
        sViewsWithIds.put(R.id.barrier3, 47);
        sViewsWithIds.put(R.id.divider, 48);
        sViewsWithIds.put(R.id.prop_details_address_background, 49);
        sViewsWithIds.put(R.id.prop_details_text_address_title, 50);
        sViewsWithIds.put(R.id.prop_details_text_address_subtitle, 51);
        sViewsWithIds.put(R.id.cv_map, 52);
        sViewsWithIds.put(R.id.prop_details_map_overlay, 53);
        sViewsWithIds.put(R.id.view3, 54);
    }
    // views
    @NonNull
    public final android.widget.TextView promotionPriceText;
    /**
     * Kept in this subclass rather than the base. The second constructor assigns these two fields
     * from slots 17 and 25 after calling super.
     */
    @NonNull
    public final android.widget.TextView pricePerM2Text;

    /**
     * Sizes the array at 55 because the highest slot used is 54. mapBindings fills each slot from
     * the view tree under root before the second constructor casts them.
     */
    public PropertyDetailsLayoutInnerContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observable slots. Only slot 0, the view-model, is
     * ever registered, in setViewModel. The cast arguments must follow the base constructor's
     * parameter order exactly.
     */
    public PropertyDetailsLayoutInnerContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[43]
            , (androidx.constraintlayout.widget.Barrier) bindings[45]
            , (androidx.constraintlayout.widget.Barrier) bindings[47]
            , (android.widget.Button) bindings[40]
            , (androidx.compose.ui.platform.ComposeView) bindings[52]
            , (android.view.View) bindings[48]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[49]
            , (android.widget.Button) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.view.View) bindings[53]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[38])
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioGroup) bindings[44]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[3]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.FrameLayout) bindings[41]
            );
        // Each bound view has its layout tag cleared with setTag(null) once it has been found.
        // Code that reads these tags later gets null.
        this.propertyImage.setTag(null);
        this.youtubeThumbnailImage.setTag(null);
        // The only two views the base class does not receive, so they are cast and stored here.
        this.promotionPriceText = (android.widget.TextView) bindings[17];
        this.promotionPriceText.setTag(null);
        this.pricePerM2Text = (android.widget.TextView) bindings[25];
        this.pricePerM2Text.setTag(null);
        this.instantAppInstallButton.setTag(null);
        this.instantAppInstallLayout.setTag(null);
        this.photoPager.setTag(null);
        this.inactivePropertyLayout.setTag(null);
        // Links the stub back to this binding, so a binding created when the stub inflates is tied
        // to this one. executeBindings can then reach it through getBinding.
        this.propDetailsStub.setContainingBinding(this);
        this.photoCounterText.setTag(null);
        this.photoCounterImage.setTag(null);
        this.photoCounterBackground.setTag(null);
        this.developmentStatusText.setTag(null);
        this.developmentLogoImage.setTag(null);
        this.developmentNameText.setTag(null);
        this.areaTextView.setTag(null);
        this.areaLabel.setTag(null);
        this.bathTextView.setTag(null);
        this.bathLabel.setTag(null);
        this.condoTextView.setTag(null);
        this.garagesTextView.setTag(null);
        this.garagesLabel.setTag(null);
        this.iptuTextView.setTag(null);
        this.priceTextView.setTag(null);
        this.priceFromTextView.setTag(null);
        this.roomsTextView.setTag(null);
        this.roomsLabel.setTag(null);
        this.contentLayout.setTag(null);
        this.promotionDiscountTextView.setTag(null);
        this.promotionNameTextView.setTag(null);
        this.pricePeriodTextView.setTag(null);
        this.promotionStrikePriceTextView.setTag(null);
        this.promotionSoldOutLabel.setTag(null);
        this.photoRadioButton.setTag(null);
        this.videoRadioButton.setTag(null);
        this.virtualTourRadioButton.setTag(null);
        this.promotionPriceTitle.setTag(null);
        this.inactivePropertyText.setTag(null);
        this.photoOverlay.setTag(null);
        // Marks the root view with this binding, so the binding can be looked up again from that
        // view.
        this.setRootTag(root);
        // Sets the full-invalidation bit and requests a rebind, so every view gets a first pass
        // even before a view-model is set.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in, which discards any pending 0x1 or 0x2 bits. That is
     * harmless, because 0x4 falls inside both the 0x5 and 0x7 masks. As a result, every block of
     * executeBindings runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Checks only this binding's own flags. Pending work inside the stub's inflated binding is not
     * reflected here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only BR.viewModel. Any other ID returns false and changes nothing. A value of the
     * wrong type for viewModel fails at the cast with a ClassCastException.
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

    /**
     * Sets bit 0x1 so the next pass refreshes every view-model-driven view.
     */
    @Override
    public void setViewModel(@Nullable com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel) {
        // Registers this binding as a listener on the new view-model in slot 0, so its change
        // notifications arrive in onFieldChange with localFieldId 0. This must happen before the
        // field is replaced.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Only slot 0 exists. Any other localFieldId returns false, which means no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelFieldChange((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true marks the binding dirty and leads to a rebind. Returning false ignores the
     * change.
     */
    public final boolean onViewModelFieldChange(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel, int fieldId) {
        // BR._all means any or all properties may have changed, so this sets the full-refresh bit
        // 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photoCounterText) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Changes to any other single property are ignored here. Those views update only when a
        // full refresh bit is set.
        return false;
    }

    /**
     * Copies view-model values into the views according to which dirty bits were set since the
     * last pass. Afterwards it cascades into the stub's binding if the stub has inflated.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock. A change that arrives mid-bind
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so every getter call below uses the same view-model,
        // even if setViewModel runs on another thread during the pass.
        com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel = this.viewModel;
        java.lang.String viewModelFirstImageUrl = null;
        java.lang.String viewModelPhotoCounterText = null;
        java.lang.String viewModelPromotionDiscount = null;
        java.lang.String viewModelAreaText = null;
        java.lang.String viewModelRoomsText = null;
        java.lang.String viewModelCondoHeaderPriceText = null;
        java.lang.String viewModelDevelopmentStatus = null;
        java.lang.String viewModelGaragesText = null;
        java.lang.String viewModelPriceText = null;
        java.lang.String viewModelIptuHeaderPriceText = null;
        java.lang.String viewModelPromotionName = null;
        java.lang.String viewModelDevelopmentName = null;
        java.lang.String viewModelPromotionStrikePrice = null;
        java.lang.String viewModelYoutubeVideoThumbnail = null;
        java.lang.String viewModelBathText = null;
        java.lang.String viewModelPricePeriodText = null;
        java.lang.String viewModelInstantAppInstallText = null;
        java.lang.String viewModelPricePerM2 = null;
        java.lang.String viewModelDevelopmentLogo = null;
        android.view.View.OnClickListener viewModelInstantAppInstallClickListener = null;
        // Each visibility defaults to 0, which is View.VISIBLE. With a null view-model, every
        // bound view is shown, and its text is set to null.
        int viewModelPromotionDiscountVisibility = 0;
        int viewModelVirtualTourButtonVisibility = 0;
        int viewModelGaragesVisibility = 0;
        int viewModelPhotoButtonVisibility = 0;
        int viewModelCondoVisibility = 0;
        int viewModelInstantAppInstallVisibility = 0;
        int viewModelVideoButtonVisibility = 0;
        int viewModelAreaVisibility = 0;
        int viewModelRoomsVisibility = 0;
        int viewModelHideLayoutOfNotActiveListing = 0;
        int viewModelPromotionPriceLayoutVisibility = 0;
        int viewModelPromotionVisibility = 0;
        int viewModelIptuVisibility = 0;
        int viewModelPromotionSoldOutVisibility = 0;
        int viewModelBathVisibility = 0;
        int viewModelPriceFromVisibility = 0;
        int viewModelDevelopmentDetailsVisibility = 0;
        int viewModelPricePerM2Visibility = 0;
        int viewModelPricePeriodVisibility = 0;
        int viewModelShowLayoutOfInactiveProperty = 0;

        // 0x7 covers all three bits, so any dirty state enters this block.
        if ((dirtyFlags & 0x7L) != 0) {

            // 0x5 is the view-model bit plus the full-invalidation bit. Every getter except the
            // photo counter is called only then, and only for a non-null view-model.
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                viewModelPromotionDiscountVisibility = viewModel.getPromotionDiscountVisibility();
                viewModelFirstImageUrl = viewModel.getFirstImageUrl();
                viewModelAreaText = viewModel.getAreaText();
                viewModelVirtualTourButtonVisibility = viewModel.virtualTourButtonVisibility();
                viewModelRoomsText = viewModel.getRoomsText();
                viewModelGaragesVisibility = viewModel.getGaragesVisibility();
                viewModelCondoHeaderPriceText = viewModel.getCondoHeaderPriceText();
                viewModelPhotoButtonVisibility = viewModel.photoButtonVisibility();
                viewModelPromotionDiscount = viewModel.getPromotionDiscount();
                viewModelCondoVisibility = viewModel.getCondoVisibility();
                viewModelInstantAppInstallVisibility = viewModel.getInstantAppInstallVisibility();
                viewModelVideoButtonVisibility = viewModel.videoButtonVisibility();
                viewModelDevelopmentStatus = viewModel.getDevelopmentStatus();
                viewModelAreaVisibility = viewModel.getAreaVisibility();
                viewModelRoomsVisibility = viewModel.getRoomsVisibility();
                viewModelGaragesText = viewModel.getGaragesText();
                viewModelHideLayoutOfNotActiveListing = viewModel.isHideLayoutOfNotActiveListing();
                viewModelPromotionPriceLayoutVisibility = viewModel.getPromotionPriceLayoutVisibility();
                viewModelPromotionVisibility = viewModel.getPromotionVisibility();
                viewModelPriceText = viewModel.getPriceText();
                viewModelIptuHeaderPriceText = viewModel.getIptuHeaderPriceText();
                viewModelPromotionName = viewModel.getPromotionName();
                viewModelIptuVisibility = viewModel.getIptuVisibility();
                viewModelPromotionSoldOutVisibility = viewModel.getPromotionSoldOutVisibility();
                viewModelDevelopmentName = viewModel.getDevelopmentName();
                viewModelPromotionStrikePrice = viewModel.getPromotionStrikePrice();
                viewModelBathVisibility = viewModel.getBathVisibility();
                viewModelPriceFromVisibility = viewModel.getPriceFromVisibility();
                viewModelDevelopmentDetailsVisibility = viewModel.getDevelopmentDetailsVisibility();
                viewModelYoutubeVideoThumbnail = viewModel.getYoutubeVideoThumbnail();
                viewModelBathText = viewModel.getBathText();
                viewModelPricePeriodText = viewModel.getPricePeriodText();
                viewModelInstantAppInstallText = viewModel.getInstantAppInstallText();
                viewModelPricePerM2 = viewModel.getPricePerM2();
                viewModelPricePerM2Visibility = viewModel.getPricePerM2Visibility();
                viewModelPricePeriodVisibility = viewModel.getPricePeriodVisibility();
                viewModelShowLayoutOfInactiveProperty = viewModel.isShowLayoutOfInactiveProperty();
                viewModelDevelopmentLogo = viewModel.getDevelopmentLogo();
                viewModelInstantAppInstallClickListener = viewModel.getInstantAppInstallClickListener();
            }

            // the photo counter is also refreshed when only its own field changes
            if (viewModel != null) {
                viewModelPhotoCounterText = viewModel.getPhotoCounterText();
            }
        }
        // Runs even when the view-model is null. In that case the views receive the null texts,
        // the 0 visibilities and a null click listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // The placeholder drawable is passed along with the URL for the main image and the
            // YouTube thumbnail. The development logo call below passes only the URL.
            com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.loadImageView(this.propertyImage, viewModelFirstImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.propertyImage.getContext(), R.drawable.placeholder_deleted));
            com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.loadImageView(this.youtubeThumbnailImage, viewModelYoutubeVideoThumbnail, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.youtubeThumbnailImage.getContext(), R.drawable.placeholder_deleted));
            // The promotion price visibility also controls the strike price and the promotion
            // price title further down, so the three move together.
            this.promotionPriceText.setVisibility(viewModelPromotionPriceLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pricePerM2Text, viewModelPricePerM2);
            this.pricePerM2Text.setVisibility(viewModelPricePerM2Visibility);
            // The listener is replaced on each full refresh. A null value from the view-model
            // removes the previous listener.
            this.instantAppInstallButton.setOnClickListener(viewModelInstantAppInstallClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instantAppInstallButton, viewModelInstantAppInstallText);
            this.instantAppInstallButton.setVisibility(viewModelInstantAppInstallVisibility);
            // This one value hides or shows the photo pager, the stub, the photo counter views and
            // the photo overlay together. inactivePropertyLayout and its text use a separate
            // value.
            this.photoPager.setVisibility(viewModelHideLayoutOfNotActiveListing);
            this.inactivePropertyLayout.setVisibility(viewModelShowLayoutOfInactiveProperty);
            // The stub's visibility is set only before inflation. Once it has inflated, the
            // ViewStub is no longer in the layout, and its inflated content is handled through
            // getBinding below.
            if (!this.propDetailsStub.isInflated()) {
                this.propDetailsStub.getViewStub().setVisibility(viewModelHideLayoutOfNotActiveListing);
            }
            this.photoCounterText.setVisibility(viewModelHideLayoutOfNotActiveListing);
            this.photoCounterImage.setVisibility(viewModelHideLayoutOfNotActiveListing);
            this.photoCounterBackground.setVisibility(viewModelHideLayoutOfNotActiveListing);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.developmentStatusText, viewModelDevelopmentStatus);
            // The development status, logo and name share one visibility value, so they appear or
            // disappear together.
            this.developmentStatusText.setVisibility(viewModelDevelopmentDetailsVisibility);
            this.developmentLogoImage.setVisibility(viewModelDevelopmentDetailsVisibility);
            com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.loadImageView(this.developmentLogoImage, viewModelDevelopmentLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.developmentNameText, viewModelDevelopmentName);
            this.developmentNameText.setVisibility(viewModelDevelopmentDetailsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaTextView, viewModelAreaText);
            // The area value and its label share one visibility, so a label never shows without
            // its value. The bath, garages and rooms pairs follow the same rule.
            this.areaTextView.setVisibility(viewModelAreaVisibility);
            this.areaLabel.setVisibility(viewModelAreaVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bathTextView, viewModelBathText);
            this.bathTextView.setVisibility(viewModelBathVisibility);
            this.bathLabel.setVisibility(viewModelBathVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.condoTextView, viewModelCondoHeaderPriceText);
            this.condoTextView.setVisibility(viewModelCondoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.garagesTextView, viewModelGaragesText);
            this.garagesTextView.setVisibility(viewModelGaragesVisibility);
            this.garagesLabel.setVisibility(viewModelGaragesVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iptuTextView, viewModelIptuHeaderPriceText);
            this.iptuTextView.setVisibility(viewModelIptuVisibility);
            // Price text gets new text, but its visibility is not bound here. Only the separate
            // price-from view toggles.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceTextView, viewModelPriceText);
            this.priceFromTextView.setVisibility(viewModelPriceFromVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomsTextView, viewModelRoomsText);
            this.roomsTextView.setVisibility(viewModelRoomsVisibility);
            this.roomsLabel.setVisibility(viewModelRoomsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promotionDiscountTextView, viewModelPromotionDiscount);
            this.promotionDiscountTextView.setVisibility(viewModelPromotionDiscountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promotionNameTextView, viewModelPromotionName);
            this.promotionNameTextView.setVisibility(viewModelPromotionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pricePeriodTextView, viewModelPricePeriodText);
            this.pricePeriodTextView.setVisibility(viewModelPricePeriodVisibility);
            this.promotionStrikePriceTextView.setVisibility(viewModelPromotionPriceLayoutVisibility);
            // Sets the strike price through the view-model's static helper rather than
            // TextViewBindingAdapter.setText.
            com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.strike(this.promotionStrikePriceTextView, viewModelPromotionStrikePrice);
            this.promotionSoldOutLabel.setVisibility(viewModelPromotionSoldOutVisibility);
            // These three radio buttons each take their own visibility from the view-model. The
            // radio group that holds them has no bound expression.
            this.photoRadioButton.setVisibility(viewModelPhotoButtonVisibility);
            this.videoRadioButton.setVisibility(viewModelVideoButtonVisibility);
            this.virtualTourRadioButton.setVisibility(viewModelVirtualTourButtonVisibility);
            this.promotionPriceTitle.setVisibility(viewModelPromotionPriceLayoutVisibility);
            this.inactivePropertyText.setVisibility(viewModelShowLayoutOfInactiveProperty);
            this.photoOverlay.setVisibility(viewModelHideLayoutOfNotActiveListing);
        }
        // Uses the wider 0x7 mask, so the counter text is also written on a photo-counter-only
        // change (0x2). For example, flags 0x2 skip the 0x5 block but still reach this line.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.photoCounterText, viewModelPhotoCounterText);
        }
        // Runs on every pass whatever the flags. After the stub inflates, its own binding is
        // executed here, so its pending changes are applied together with this layout's.
        if (this.propDetailsStub.getBinding() != null) {
            executeBindingsOn(this.propDetailsStub.getBinding());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.photoCounterText
        flag 2 (0x4L): null
    flag mapping end*/
}
