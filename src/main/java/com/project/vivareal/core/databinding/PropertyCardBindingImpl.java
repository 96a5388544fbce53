/*
 * Binds one property card layout to a PropertyCardViewModel using the Android data binding
 * library. The constructor receives the view array built by mapBindings, passes most views to the
 * superclass, clears their tags and forces a first full bind through invalidateAll. A new view
 * model from setViewModel, or a whole-object change report from the registered view model, sets
 * bits in mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and
 * clears those bits, reads every display value from the view model in one pass and writes text,
 * visibility, click listeners, colors, images and campaigns onto the card's views.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;
import com.project.vivareal.pojos.Campaign;

import java.util.List;

/**
 * Two dirty bits are used: 0x1 means the view model was replaced or reported a whole-object
 * change, and 0x2 means invalidate everything. mDirtyFlags starts with all bits set, but the
 * constructor's invalidateAll call resets it to 0x2 before any bind runs.
 */
public class PropertyCardBindingImpl extends PropertyCardBinding  {

    /**
     * Null because this card includes no other layouts, so mapBindings creates no nested bindings
     * for it.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression, each given a fixed slot after the bound views
     * so the constructor can fetch them by index.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 25 reaches the superclass as the image carousel, 26 as a ConstraintLayout, 27 as a
        // ComposeView and 28 as a Barrier. These slot numbers must match the casts in the
        // constructor, or the casts throw ClassCastException.
        sViewsWithIds.put(R.id.property_main_photo, 25);
        sViewsWithIds.put(R.id.cl_bottom_info, 26);
        sViewsWithIds.put(R.id.cv_lead_buttons, 27);
        sViewsWithIds.put(R.id.barrier, 28);
    }
    /**
     * Root view, held in slot 0. Its background follows the view model's tier card color.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * TextView in slot 11 that shows the promotion discount text and its visibility.
     */
    public final android.widget.TextView mboundView11;
 
    /**
     * Maps the inflated view tree into a 29-entry array, slots 0 to 28, and delegates to the array
     * constructor. The size must cover the highest slot used, 28.
     */
    public PropertyCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public PropertyCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, registered at local
        // field id 0. Slots 0 to 24 hold views with bound expressions, and 25 to 28 hold the
        // id-only views from sViewsWithIds.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.project.vivareal.core.ui.views.LikeButtonView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.compose.ui.platform.ComposeView) bindings[27]
            , (android.widget.ImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.brimeria.zap.views.imagegallery.carousel.ImageCarouselView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            );
        // Clears each bound view's marker tag, which mapBindings used to locate it. The tag of
        // propertyPinDistance is later reused in executeBindings to carry a location string.
        this.deleteButton.setTag(null);
        this.savePropertyButton.setTag(null);
        this.accountLogo.setTag(null);
        this.zapWayPlusStamp.setTag(null);
        this.campaignsCarousel.setTag(null);
        this.leadButtons.setTag(null);
        // The root and slot-11 views are fields of this class, so they are cast and untagged here.
        this.mboundView0 =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.propertyTitle.setTag(null);
        this.removedBanner.setTag(null);
        this.tagContainer.setTag(null);
        this.areaValue.setTag(null);
        this.bathroomValue.setTag(null);
        this.roomValue.setTag(null);
        this.condoPriceValue.setTag(null);
        this.garagesValue.setTag(null);
        this.distance.setTag(null);
        this.iptuPriceValue.setTag(null);
        this.propertyAddress.setTag(null);
        this.propertyPinDistance.setTag(null);
        this.propertyPriceFrom.setTag(null);
        this.propertyPriceValue.setTag(null);
        this.propertySold.setTag(null);
        this.savedAtZap.setTag(null);
        this.tag.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, because the bind it schedules writes to all of
        // them, even before a view model is set.
        invalidateAll();
    }
 
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of OR-ing it in. Any bits already pending
                // are dropped, because this bit alone makes the 0x3 test in executeBindings pass.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }
 
    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, whether 0x1 from a view model change or 0x2 from invalidateAll.
        // executeBindings clears them to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
 
    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing. The value is
     * cast unchecked, so a non-null object of another type under that id throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.project.vivareal.core.ui.viewModels.PropertyCardViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Steps run in this order: move the observer at local field 0 to the new view model, dropping
     * the old registration; store it; set bit 0x1; notify listeners of this binding that viewModel
     * changed; then schedule a rebind. Null is allowed, and executeBindings then binds the
     * defaults.
     */
    @Override
    public void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyCardViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observed object reports a change. Local field id 0 is the view model; any
     * other id returns false. A true result tells the binding base class that a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.project.vivareal.core.ui.viewModels.PropertyCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change reported for a
     * single property id returns false, so the card is not rebound for it.
     */
    public final boolean onChangeViewModel(com.project.vivareal.core.ui.viewModels.PropertyCardViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags inside the lock. A change reported while the views are being
     * written sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the defaults bound when the view model is null. Every visibility is 0, which
        // equals View.VISIBLE. Texts, the URL, the campaigns, the icon and the listeners are null.
        // The checked state is false, and the three color ints are 0.
        boolean viewModelSavePropertyActive = false;
        int viewModelCardTitleVisibility = 0;
        int viewModelGaragesVisibility = 0;
        int viewModelPromotionVisibility = 0;
        int viewModelAccountLogoVisibility = 0;
        int viewModelDeletedTextVisibility = 0;
        int viewModelTierCardBackgroundColorDrawable = 0;
        int viewModelZapWayPlusStampVisibility = 0;
        int viewModelDeleteButtonVisibility = 0;
        android.graphics.drawable.Drawable viewModelTierIconDrawable = null;
        int viewModelTierTextColorDrawable = 0;
        int viewModelTierLabelBackgroundColorDrawable = 0;
        android.text.Spannable viewModelCondoPriceText = null;
        int viewModelSavePropertyButtonVisibility = 0;
        java.lang.String viewModelAddressText = null;
        android.text.Spannable viewModelRoomsText = null;
        android.text.Spannable viewModelBathroomsText = null;
        // Read once into a local, so the whole pass uses one view model instance.
        com.project.vivareal.core.ui.viewModels.PropertyCardViewModel viewModel = mViewModel;
        int viewModelDevelopmentTagVisibility = 0;
        java.lang.String viewModelCardTitleText = null;
        int viewModelPriceFromLabelVisibility = 0;
        android.text.Spannable viewModelGaragesText = null;
        java.lang.String viewModelDevelopmentTagText = null;
        int viewModelIptuPriceVisibility = 0;
        java.lang.String viewModelDistanceBetweenPublicTransportLocation = null;
        java.lang.String viewModelDistanceBetweenPublicTransport = null;
        java.lang.String viewModelPriceText = null;
        android.text.Spannable viewModelAreaText = null;
        java.lang.String viewModelAccountLogoUrl = null;
        List<Campaign> viewModelCampaigns = null;
        int viewModelAreaVisibility = 0;
        java.lang.String viewModelPromotionDiscount = null;
        int viewModelPromotionDiscountVisibility = 0;
        android.text.Spannable viewModelIptuPriceText = null;
        int viewModelBathroomsVisibility = 0;
        int viewModelBadgeDistanceBetweenPublicTransportVisibility = 0;
        int viewModelRoomsVisibility = 0;
        int viewModelTierLabelVisibility = 0;
        int viewModelPriceVisibility = 0;
        java.lang.String viewModelContactDateText = null;
        int viewModelDistanceBetweenPublicTransportVisibility = 0;
        android.view.View.OnClickListener viewModelDeleteButtonOnClickListener = null;
        int viewModelPromotionSoldOutVisibility = 0;
        int viewModelCondoPriceVisibility = 0;
        int viewModelAddressVisibility = 0;
        android.view.View.OnClickListener viewModelSaveButtonOnClickListener = null;
        int viewModelContactDateVisibility = 0;
        java.lang.String viewModelTierText = null;

        // Mask 0x3 covers both bits. For example, after only invalidateAll the flags are 0x2, and
        // 0x2 & 0x3 = 0x2 is non-zero, so the values are read. After only setViewModel they are
        // 0x1, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model every getter is skipped, and all the views below receive
                // the defaults declared above.
                if (viewModel != null) {
                    // read viewModel.savePropertyChecked
                    viewModelSavePropertyActive = viewModel.isSavePropertyChecked();
                    // read viewModel.cardTitleVisibility
                    viewModelCardTitleVisibility = viewModel.getCardTitleVisibility();
                    // read viewModel.garagesVisibility
                    viewModelGaragesVisibility = viewModel.getGaragesVisibility();
                    // read viewModel.promotionVisibility
                    viewModelPromotionVisibility = viewModel.getPromotionVisibility();
                    // read viewModel.accountLogoVisibility
                    viewModelAccountLogoVisibility = viewModel.getAccountLogoVisibility();
                    // read viewModel.deletedTextVisibility
                    viewModelDeletedTextVisibility = viewModel.getDeletedTextVisibility();
                    // read viewModel.tierCardBackgroundColorDrawable
                    viewModelTierCardBackgroundColorDrawable = viewModel.getTierCardBackgroundColorDrawable();
                    // read viewModel.zapWayPlusStampVisibility
                    viewModelZapWayPlusStampVisibility = viewModel.getZapWayPlusStampVisibility();
                    // read viewModel.deleteButtonVisibility
                    viewModelDeleteButtonVisibility = viewModel.getDeleteButtonVisibility();
                    // read viewModel.tierIconDrawable
                    viewModelTierIconDrawable = viewModel.getTierIconDrawable();
                    // read viewModel.tierTextColorDrawable
                    viewModelTierTextColorDrawable = viewModel.getTierTextColorDrawable();
                    // read viewModel.tierLabelBackgroundColorDrawable
                    viewModelTierLabelBackgroundColorDrawable = viewModel.getTierLabelBackgroundColorDrawable();
                    // read viewModel.condoPriceText
                    viewModelCondoPriceText = viewModel.getCondoPriceText();
                    // read viewModel.savePropertyButtonVisibility
                    viewModelSavePropertyButtonVisibility = viewModel.getSavePropertyButtonVisibility();
                    // read viewModel.addressText
                    viewModelAddressText = viewModel.getAddressText();
                    // read viewModel.roomsText
                    viewModelRoomsText = viewModel.getRoomsText();
                    // read viewModel.bathroomsText
                    viewModelBathroomsText = viewModel.getBathroomsText();
                    // read viewModel.developmentTagVisibility
                    viewModelDevelopmentTagVisibility = viewModel.getDevelopmentTagVisibility();
                    // read viewModel.cardTitleText
                    viewModelCardTitleText = viewModel.getCardTitleText();
                    // read viewModel.priceFromLabelVisibility
                    viewModelPriceFromLabelVisibility = viewModel.getPriceFromLabelVisibility();
                    // read viewModel.garagesText
                    viewModelGaragesText = viewModel.getGaragesText();
                    // read viewModel.developmentTagText
                    viewModelDevelopmentTagText = viewModel.getDevelopmentTagText();
                    // read viewModel.iptuPriceVisibility
                    viewModelIptuPriceVisibility = viewModel.getIptuPriceVisibility();
                    // read viewModel.distanceBetweenPublicTransportLocation
                    viewModelDistanceBetweenPublicTransportLocation = viewModel.getDistanceBetweenPublicTransportLocation();
                    // read viewModel.distanceBetweenPublicTransport
                    viewModelDistanceBetweenPublicTransport = viewModel.getDistanceBetweenPublicTransport();
                    // read viewModel.priceText
                    viewModelPriceText = viewModel.getPriceText();
                    // read viewModel.areaText
                    viewModelAreaText = viewModel.getAreaText();
                    // read viewModel.accountLogoUrl
                    viewModelAccountLogoUrl = viewModel.getAccountLogoUrl();
                    // read viewModel.campaigns
                    viewModelCampaigns = viewModel.getCampaigns();
                    // read viewModel.areaVisibility
                    viewModelAreaVisibility = viewModel.getAreaVisibility();
                    // read viewModel.promotionDiscount
                    viewModelPromotionDiscount = viewModel.getPromotionDiscount();
                    // read viewModel.promotionDiscountVisibility
                    viewModelPromotionDiscountVisibility = viewModel.getPromotionDiscountVisibility();
                    // read viewModel.iptuPriceText
                    viewModelIptuPriceText = viewModel.getIptuPriceText();
                    // read viewModel.bathroomsVisibility
                    viewModelBathroomsVisibility = viewModel.getBathroomsVisibility();
                    // read viewModel.badgeDistanceBetweenPublicTransportVisibility
                    viewModelBadgeDistanceBetweenPublicTransportVisibility = viewModel.getBadgeDistanceBetweenPublicTransportVisibility();
                    // read viewModel.roomsVisibility
                    viewModelRoomsVisibility = viewModel.getRoomsVisibility();
                    // read viewModel.tierLabelVisibility
                    viewModelTierLabelVisibility = viewModel.getTierLabelVisibility();
                    // read viewModel.priceVisibility
                    viewModelPriceVisibility = viewModel.getPriceVisibility();
                    // read viewModel.contactDateText
                    viewModelContactDateText = viewModel.getContactDateText();
                    // read viewModel.distanceBetweenPublicTransportVisibility
                    viewModelDistanceBetweenPublicTransportVisibility = viewModel.getDistanceBetweenPublicTransportVisibility();
                    // read viewModel.deleteButtonOnClickListener
                    viewModelDeleteButtonOnClickListener = viewModel.getDeleteButtonOnClickListener();
                    // read viewModel.promotionSoldOutVisibility
                    viewModelPromotionSoldOutVisibility = viewModel.getPromotionSoldOutVisibility();
                    // read viewModel.condoPriceVisibility
                    viewModelCondoPriceVisibility = viewModel.getCondoPriceVisibility();
                    // read viewModel.addressVisibility
                    viewModelAddressVisibility = viewModel.getAddressVisibility();
                    // read viewModel.saveButtonOnClickListener
                    viewModelSaveButtonOnClickListener = viewModel.getSaveButtonOnClickListener();
                    // read viewModel.contactDateVisibility
                    viewModelContactDateVisibility = viewModel.getContactDateVisibility();
                    // read viewModel.tierText
                    viewModelTierText = viewModel.getTierText();
                }


        }

        // Uses the same mask as the read block, and there is no per-property bit. Any change
        // therefore rewrites every view on the card, not just the one whose value changed.
        if ((dirtyFlags & 0x3L) != 0) {

                // Listeners are replaced on each pass. A null listener from the view model, or
                // from a null view model, removes the one set before.
                this.deleteButton.setOnClickListener(viewModelDeleteButtonOnClickListener);
                this.deleteButton.setVisibility(viewModelDeleteButtonVisibility);
                this.savePropertyButton.setChecked(viewModelSavePropertyActive);
                this.savePropertyButton.setOnClickListener(viewModelSaveButtonOnClickListener);
                this.savePropertyButton.setVisibility(viewModelSavePropertyButtonVisibility);
                this.accountLogo.setVisibility(viewModelAccountLogoVisibility);
                // Static helpers on the view model class receive the target view and the raw
                // value. They run on every pass, including with a null URL or null campaign list
                // when no view model is set.
                com.project.vivareal.core.ui.viewModels.PropertyCardViewModel.loadDevelopmentLogoUri(this.accountLogo, viewModelAccountLogoUrl);
                this.zapWayPlusStamp.setVisibility(viewModelZapWayPlusStampVisibility);
                com.project.vivareal.core.ui.viewModels.PropertyCardViewModel.loadCampaigns(this.campaignsCarousel, viewModelCampaigns);
                // The lead buttons container follows the promotion visibility, not a visibility of
                // its own.
                this.leadButtons.setVisibility(viewModelPromotionVisibility);
                // convertColorToDrawable wraps the int in a ColorDrawable. The default 0 is fully
                // transparent, so with a null view model the card root gets a transparent
                // background.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelTierCardBackgroundColorDrawable));
                // TextViewBindingAdapter.setText skips the update when the new text has the same
                // contents as the current one, avoiding a needless relayout.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelPromotionDiscount);
                this.mboundView11.setVisibility(viewModelPromotionDiscountVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyTitle, viewModelCardTitleText);
                this.propertyTitle.setVisibility(viewModelCardTitleVisibility);
                this.removedBanner.setVisibility(viewModelDeletedTextVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagContainer, viewModelDevelopmentTagText);
                this.tagContainer.setVisibility(viewModelDevelopmentTagVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaValue, viewModelAreaText);
                this.areaValue.setVisibility(viewModelAreaVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bathroomValue, viewModelBathroomsText);
                this.bathroomValue.setVisibility(viewModelBathroomsVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roomValue, viewModelRoomsText);
                this.roomValue.setVisibility(viewModelRoomsVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.condoPriceValue, viewModelCondoPriceText);
                this.condoPriceValue.setVisibility(viewModelCondoPriceVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.garagesValue, viewModelGaragesText);
                this.garagesValue.setVisibility(viewModelGaragesVisibility);
                // Only the visibility of distance is bound; its text is not set here.
                this.distance.setVisibility(viewModelBadgeDistanceBetweenPublicTransportVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iptuPriceValue, viewModelIptuPriceText);
                this.iptuPriceValue.setVisibility(viewModelIptuPriceVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyAddress, viewModelAddressText);
                this.propertyAddress.setVisibility(viewModelAddressVisibility);
                // The location string is stored as this view's tag, replacing the null tag set in
                // the constructor, before its text and visibility are written.
                this.propertyPinDistance.setTag(viewModelDistanceBetweenPublicTransportLocation);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyPinDistance, viewModelDistanceBetweenPublicTransport);
                this.propertyPinDistance.setVisibility(viewModelDistanceBetweenPublicTransportVisibility);
                this.propertyPriceFrom.setVisibility(viewModelPriceFromLabelVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertyPriceValue, viewModelPriceText);
                this.propertyPriceValue.setVisibility(viewModelPriceVisibility);
                this.propertySold.setVisibility(viewModelPromotionSoldOutVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savedAtZap, viewModelContactDateText);
                this.savedAtZap.setVisibility(viewModelContactDateVisibility);
                // The tier label takes its background color, start icon, text, text color and
                // visibility from the tier getters.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tag, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelTierLabelBackgroundColorDrawable));
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tag, viewModelTierIconDrawable);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tag, viewModelTierText);
                // setTextColor takes the int as a color directly. The default 0 from a null view
                // model makes the label text transparent.
                this.tag.setTextColor(viewModelTierTextColorDrawable);
                this.tag.setVisibility(viewModelTierLabelVisibility);
        }
    }


    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
