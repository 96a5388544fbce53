/*
 * Keeps a scrolling property-details layout in step with a PropertyDetailsViewModel. The
 * constructors find every view once through an index-keyed bindings array and then request a first
 * binding pass. setViewModel, and any whole-object change notice from the observed view model, set
 * bits in mDirtyFlags. executeBindings later takes and clears those bits, reads every getter once
 * and pushes text, visibility, images, a spacer height and click listeners onto the views. Five
 * small listener classes are cached on the instance and forward clicks to whichever view model was
 * bound on the last pass.
 */
package com.project.vivareal.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.project.vivareal.core.BR;
import com.project.vivareal.core.R;

public class PropertyDetailsLayoutInnerStubBindingImpl extends PropertyDetailsLayoutInnerStubBinding  {

    /**
     * Null because no nested binding layouts are mapped. mapBindings then only fills the slots for
     * tagged views and for the ids in sViewsWithIds.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that need no expressions to fixed slots 43 to 60 of the bindings
     * array. Slots 0 to 42 are taken by the views the binding updates, so the array must hold at
     * least 61 entries.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView3, 43);
                sViewsWithIds.put(R.id.view6, 44);
                sViewsWithIds.put(R.id.property_details_description_label, 45);
                sViewsWithIds.put(R.id.property_details_scheduling_label, 46);
                sViewsWithIds.put(R.id.textView6, 47);
                sViewsWithIds.put(R.id.horizontalScrollView, 48);
                sViewsWithIds.put(R.id.property_details_scheduling_dates_container, 49);
                sViewsWithIds.put(R.id.property_details_scheduling_button, 50);
                sViewsWithIds.put(R.id.schedulerLabelView, 51);
                sViewsWithIds.put(R.id.schedulerView, 52);
                sViewsWithIds.put(R.id.cv_rental_scheduler_button, 53);
                sViewsWithIds.put(R.id.prop_details_similar_container, 54);
                sViewsWithIds.put(R.id.mortgage_banner, 55);
                sViewsWithIds.put(R.id.prop_details_edit_contact_name, 56);
                sViewsWithIds.put(R.id.prop_details_edit_contact_email, 57);
                sViewsWithIds.put(R.id.prop_details_edit_contact_phone, 58);
                sViewsWithIds.put(R.id.formChatView, 59);
                sViewsWithIds.put(R.id.prop_details_text_and, 60);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;
    /**
     * The mboundView fields hold views that have no id of their own and are reached only by their
     * slot number. For example, mboundView10 is bindings[10] and takes its visibility from the
     * development-units value.
     */
    @NonNull
    public final android.view.View mboundView10;
    @NonNull
    public final android.view.View mboundView16;
    @NonNull
    public final android.view.View mboundView17;
    @NonNull
    public final android.view.View mboundView41;
    /**
     * A spacer whose height is set on every pass from one of two dimension resources, picked by
     * isContacted.
     */
    @NonNull
    public final android.widget.Space mboundView42;
    @NonNull
    public final android.view.View mboundView9;
    // variables
    @Nullable
    public OnClickListenerImpl mViewModelOnReportOfferClickedAndroi;
    /**
     * The listener fields are created at most once each, on the first pass with a non-null view
     * model. Later passes only repoint their value at the current view model, so the views keep
     * the same listener objects.
     */
    @Nullable
    public OnClickListenerImpl1 mViewModelOnActionCallButtonClkAndroi;
    @Nullable
    public OnClickListenerImpl2 mViewModelOnTextTermClickedAndroidV;
    @Nullable
    public OnClickListenerImpl3 mViewModelOnDescriptionDetailsClick;
    @Nullable
    public OnClickListenerImpl4 mViewModelOnPrivacyTextClickedAndro;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Has mapBindings walk the inflated tree into a 61-slot array, one slot per index used below,
     * and hands the array to the other constructor.
     */
    public PropertyDetailsLayoutInnerStubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base class reserves one observed slot, the one setViewModel registers as
     * slot 0. Each cast must match the view type at that slot, or construction fails with a
     * ClassCastException.
     */
    public PropertyDetailsLayoutInnerStubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[34]
            , (androidx.compose.ui.platform.ComposeView) bindings[53]
            , (android.widget.TextView) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            , (android.widget.TextView) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.HorizontalScrollView) bindings[48]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageButton) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[55]
            , (android.widget.Button) bindings[35]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[57]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (android.widget.EditText) bindings[56]
            , (com.google.android.material.textfield.TextInputLayout) bindings[31]
            , (android.widget.EditText) bindings[58]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[45]
            , (com.google.android.material.tabs.TabLayout) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.Button) bindings[50]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[51]
            , (android.widget.Button) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[44]
            );
        // Clears the tag each bound view carried so that mapBindings could find it, which leaves
        // the tag free for other code.
        this.externalLeadButton.setTag(null);
        this.developmentUnitsTitle.setTag(null);
        this.developmentUnits.setTag(null);
        this.chatContainer.setTag(null);
        this.contactedPublisherBadge.setTag(null);
        this.callButton.setTag(null);
        this.legacySchedulerView.setTag(null);
        // Views with no named field in the base class are taken from their slots here, after super
        // has returned.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView41 = (android.view.View) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.Space) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.sendLeadButton.setTag(null);
        this.accountLicense.setTag(null);
        this.accountName.setTag(null);
        this.contactEmailLayout.setTag(null);
        this.contactNameLayout.setTag(null);
        this.contactPhoneLayout.setTag(null);
        this.externalCode.setTag(null);
        this.reportOfferButton.setTag(null);
        this.phoneButton.setTag(null);
        this.leadFormTitle.setTag(null);
        this.privacyText.setTag(null);
        this.termsText.setTag(null);
        this.headerExternalCode.setTag(null);
        this.description.setTag(null);
        this.publisherLicense.setTag(null);
        this.publisherName.setTag(null);
        this.leadFormTermsContainer.setTag(null);
        this.additionalFeatures.setTag(null);
        this.simplifiedContentTitle.setTag(null);
        this.contactedPublisherLogo.setTag(null);
        this.tabs.setTag(null);
        this.publisherLogo.setTag(null);
        this.developmentUnitsSubtitle.setTag(null);
        this.leadFormSubtitle.setTag(null);
        this.schedulerContainer.setTag(null);
        this.seeDescription.setTag(null);
        this.additionalFeaturesTitle.setTag(null);
        this.lastUpdateLabel.setTag(null);
        this.lastUpdateTitle.setTag(null);
        // invalidateAll replaces the all-ones start value of mDirtyFlags with 0x2, so the first
        // pass runs even if no view model is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 is the full-refresh bit and 0x1 the view-model bit. Assigning instead of OR-ing is
        // harmless, since either bit makes executeBindings rebind everything.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left in mDirtyFlags means executeBindings has not yet consumed a change. The
            // read is locked because setters may write the flags from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. For any other id nothing is stored and false is returned, so
     * the caller can tell the variable does not belong to this layout.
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
     * A null view model is allowed. The next pass then resets every value to its default and
     * clears all five click listeners.
     */
    public void setViewModel(@Nullable com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel) {
        // Registers the new view model in observed slot 0 and drops the watch on the previous one,
        // so onFieldChange is called only for the current object.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot, so any other localFieldId is ignored and reported as
     * unhandled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel ViewModel, int fieldId) {
        // Only a change notice for BR._all marks the binding dirty. A notice for a single property
        // returns false and schedules no rebind, so the view model has to announce whole-object
        // changes for the screen to refresh.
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
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel = mViewModel;
        // These defaults apply when no view model is bound: every int visibility stays 0
        // (VISIBLE), every text and listener stays null, and every boolean stays false.
        boolean viewModelIsSimplifiedInterface = false;
        int viewModelLegacySchedulerVisibility = 0;
        OnClickListenerImpl viewModelOnReportOfferClickedAndroi = null;
        int viewModelLeadFormVisibility = 0;
        int viewModelAdditionalFeaturesVisibility = 0;
        OnClickListenerImpl1 viewModelOnActionCallButtonClkAndroi = null;
        int viewModelChatVisibility = 0;
        java.lang.String viewModelExternalCodeText = null;
        int viewModelDevelopmentUnitsVisibility = 0;
        boolean viewModelIsContacted = false;
        OnClickListenerImpl2 viewModelOnTextTermClickedAndroidV = null;
        int viewModelLastUpdateLabelVisibility = 0;
        boolean viewModelShouldShowExternalAppLeadButton = false;
        OnClickListenerImpl3 viewModelOnDescriptionDetailsClick = null;
        android.text.Spanned viewModelDescription = null;
        int viewModelPublisherLayoutVisibility = 0;
        int viewModelSchedulerVisibility = 0;
        int viewModelPublisherContactedLayoutVisibility = 0;
        java.lang.String viewModelAccountLicenseNumber = null;
        int viewModelPhoneLayoutVisibility = 0;
        OnClickListenerImpl4 viewModelOnPrivacyTextClickedAndro = null;
        java.lang.String viewModelLastUpdateLabel = null;
        java.lang.String viewModelAccountLogo = null;
        java.lang.String viewModelAccountName = null;
        java.lang.String viewModelAdditionalFeatures = null;
        int viewModelSimplifiedVisibility = 0;
        float viewModelPropertySpaceHeight = 0;
        int viewModelExternalLeadButtonVisibility = 0;

        // 0x3 covers both the view-model bit and the full-refresh bit. Either one triggers the
        // single full read and apply below, because no finer tracking is done.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the view model is null, none of the getters or listener updates run.
                // Because the base setValue returns null for a null value, a listener object
                // handed out is always bound to a live view model.
                if (viewModel != null) {
                    // read viewModel.isSimplifiedInterface()
                    viewModelIsSimplifiedInterface = viewModel.isSimplifiedInterface();
                    // read viewModel.getLegacySchedulerVisibility()
                    viewModelLegacySchedulerVisibility = viewModel.getLegacySchedulerVisibility();
                    // read viewModel.onReportOfferClicked
                    viewModelOnReportOfferClickedAndroi = (((mViewModelOnReportOfferClickedAndroi == null) ? (mViewModelOnReportOfferClickedAndroi = new OnClickListenerImpl()) : mViewModelOnReportOfferClickedAndroi).setValue(viewModel));
                    // read viewModel.getLeadFormVisibility()
                    viewModelLeadFormVisibility = viewModel.getLeadFormVisibility();
                    // read viewModel.getAdditionalFeaturesVisibility()
                    viewModelAdditionalFeaturesVisibility = viewModel.getAdditionalFeaturesVisibility();
                    // read viewModel.onActionCallButtonClicked
                    viewModelOnActionCallButtonClkAndroi = (((mViewModelOnActionCallButtonClkAndroi == null) ? (mViewModelOnActionCallButtonClkAndroi = new OnClickListenerImpl1()) : mViewModelOnActionCallButtonClkAndroi).setValue(viewModel));
                    // read viewModel.getChatVisibility()
                    viewModelChatVisibility = viewModel.getChatVisibility();
                    // read viewModel.getExternalCodeText()
                    viewModelExternalCodeText = viewModel.getExternalCodeText();
                    // read viewModel.getDevelopmentUnitsVisibility()
                    viewModelDevelopmentUnitsVisibility = viewModel.getDevelopmentUnitsVisibility();
                    // read viewModel.isContacted()
                    viewModelIsContacted = viewModel.isContacted();
                    // read viewModel.onTextTermClicked
                    viewModelOnTextTermClickedAndroidV = (((mViewModelOnTextTermClickedAndroidV == null) ? (mViewModelOnTextTermClickedAndroidV = new OnClickListenerImpl2()) : mViewModelOnTextTermClickedAndroidV).setValue(viewModel));
                    // read viewModel.getLastUpdateLabelVisibility()
                    viewModelLastUpdateLabelVisibility = viewModel.getLastUpdateLabelVisibility();
                    // read viewModel.shouldShowExternalAppLeadButton()
                    viewModelShouldShowExternalAppLeadButton = viewModel.shouldShowExternalAppLeadButton();
                    // read viewModel.onDescriptionDetailsClicked
                    viewModelOnDescriptionDetailsClick = (((mViewModelOnDescriptionDetailsClick == null) ? (mViewModelOnDescriptionDetailsClick = new OnClickListenerImpl3()) : mViewModelOnDescriptionDetailsClick).setValue(viewModel));
                    // read viewModel.getDescription()
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.getPublisherLayoutVisibility()
                    viewModelPublisherLayoutVisibility = viewModel.getPublisherLayoutVisibility();
                    // read viewModel.getSchedulerVisibility()
                    viewModelSchedulerVisibility = viewModel.getSchedulerVisibility();
                    // read viewModel.getPublisherContactedLayoutVisibility()
                    viewModelPublisherContactedLayoutVisibility = viewModel.getPublisherContactedLayoutVisibility();
                    // read viewModel.getAccountLicenseNumber()
                    viewModelAccountLicenseNumber = viewModel.getAccountLicenseNumber();
                    // read viewModel.getPhoneLayoutVisibility()
                    viewModelPhoneLayoutVisibility = viewModel.getPhoneLayoutVisibility();
                    // read viewModel.onPrivacyTextClicked
                    viewModelOnPrivacyTextClickedAndro = (((mViewModelOnPrivacyTextClickedAndro == null) ? (mViewModelOnPrivacyTextClickedAndro = new OnClickListenerImpl4()) : mViewModelOnPrivacyTextClickedAndro).setValue(viewModel));
                    // read viewModel.getLastUpdateLabel()
                    viewModelLastUpdateLabel = viewModel.getLastUpdateLabel();
                    // read viewModel.getAccountLogo()
                    viewModelAccountLogo = viewModel.getAccountLogo();
                    // read viewModel.getAccountName()
                    viewModelAccountName = viewModel.getAccountName();
                    // read viewModel.getAdditionalFeatures()
                    viewModelAdditionalFeatures = viewModel.getAdditionalFeatures();
                }

            // Records in the local copy which side of each boolean was taken. The bits are set
            // only on this copy, so mDirtyFlags is left as it is.
            if((dirtyFlags & 0x3L) != 0) {

                    if(viewModelIsSimplifiedInterface) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {

                    if(viewModelIsContacted) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {

                    if(viewModelShouldShowExternalAppLeadButton) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
                // simplified interface hides these views (8 = View.GONE)
                viewModelSimplifiedVisibility = ((viewModelIsSimplifiedInterface) ? (8) : (0));
                // The dimension is read through the spacer's own resources, so it follows that
                // view's configuration. With no view model, isContacted stays false and the
                // default height is used.
                if (viewModelIsContacted) {
                    viewModelPropertySpaceHeight = this.mboundView42.getResources().getDimension(R.dimen.pdp_space_height);
                } else {
                    viewModelPropertySpaceHeight = this.mboundView42.getResources().getDimension(R.dimen.pdp_space_height_default);
                }
                // Uses the reverse mapping of the simplified flag: true gives 0 (VISIBLE), false
                // gives 8 (GONE). So with no view model the external lead button is hidden while
                // most other views stay visible.
                viewModelExternalLeadButtonVisibility = ((viewModelShouldShowExternalAppLeadButton) ? (0) : (8));
        }


        // Every value is applied together under the same mask, so the views are written only on
        // passes that found 0x1 or 0x2 set.
        if ((dirtyFlags & 0x3L) != 0) {
                this.externalLeadButton.setVisibility(viewModelExternalLeadButtonVisibility);
                this.developmentUnitsTitle.setVisibility(viewModelDevelopmentUnitsVisibility);
                this.developmentUnits.setVisibility(viewModelDevelopmentUnitsVisibility);
                this.chatContainer.setVisibility(viewModelChatVisibility);
                this.contactedPublisherBadge.setVisibility(viewModelPublisherContactedLayoutVisibility);
                // callButton and phoneButton share one listener instance, so both forward to
                // onActionCallButtonClicked. They can still differ in visibility.
                this.callButton.setOnClickListener(viewModelOnActionCallButtonClkAndroi);
                this.callButton.setVisibility(viewModelPublisherContactedLayoutVisibility);
                this.legacySchedulerView.setVisibility(viewModelLegacySchedulerVisibility);
                this.mboundView10.setVisibility(viewModelDevelopmentUnitsVisibility);
                this.mboundView16.setVisibility(viewModelSimplifiedVisibility);
                this.mboundView17.setVisibility(viewModelSimplifiedVisibility);
                this.mboundView41.setVisibility(viewModelSimplifiedVisibility);
                // Uses the view model's static height setter with the pixel value read above, not
                // a value from the view model instance.
                com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.setLayoutHeight(this.mboundView42, viewModelPropertySpaceHeight);
                this.mboundView9.setVisibility(viewModelDevelopmentUnitsVisibility);
                this.sendLeadButton.setVisibility(viewModelLeadFormVisibility);
                // The binding-adapter setText skips the update when the text is unchanged. The
                // same licence number and account name also fill publisherLicense and
                // publisherName below, but under a different visibility.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountLicense, viewModelAccountLicenseNumber);
                this.accountLicense.setVisibility(viewModelPublisherContactedLayoutVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, viewModelAccountName);
                this.accountName.setVisibility(viewModelPublisherContactedLayoutVisibility);
                this.contactEmailLayout.setVisibility(viewModelLeadFormVisibility);
                this.contactNameLayout.setVisibility(viewModelLeadFormVisibility);
                this.contactPhoneLayout.setVisibility(viewModelLeadFormVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.externalCode, viewModelExternalCodeText);
                this.reportOfferButton.setOnClickListener(viewModelOnReportOfferClickedAndroi);
                this.phoneButton.setOnClickListener(viewModelOnActionCallButtonClkAndroi);
                this.phoneButton.setVisibility(viewModelPhoneLayoutVisibility);
                this.leadFormTitle.setVisibility(viewModelLeadFormVisibility);
                this.privacyText.setOnClickListener(viewModelOnPrivacyTextClickedAndro);
                this.termsText.setOnClickListener(viewModelOnTextTermClickedAndroidV);
                // The same external code string fills both externalCode and headerExternalCode.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerExternalCode, viewModelExternalCodeText);
                // Clicking the description text or the seeDescription view calls the same
                // onDescriptionDetailsClicked handler.
                this.description.setOnClickListener(viewModelOnDescriptionDetailsClick);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publisherLicense, viewModelAccountLicenseNumber);
                this.publisherLicense.setVisibility(viewModelPublisherLayoutVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publisherName, viewModelAccountName);
                this.publisherName.setVisibility(viewModelPublisherLayoutVisibility);
                this.leadFormTermsContainer.setVisibility(viewModelLeadFormVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.additionalFeatures, viewModelAdditionalFeatures);
                this.additionalFeatures.setVisibility(viewModelAdditionalFeaturesVisibility);
                this.simplifiedContentTitle.setVisibility(viewModelSimplifiedVisibility);
                this.contactedPublisherLogo.setVisibility(viewModelPublisherContactedLayoutVisibility);
                // Passes a default agent image as the fallback drawable, which the loader can show
                // when the logo string is null or cannot be loaded.
                com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.loadImageView(this.contactedPublisherLogo, viewModelAccountLogo, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.contactedPublisherLogo.getContext(), R.drawable.agent_default_big_image));
                this.tabs.setVisibility(viewModelLeadFormVisibility);
                this.publisherLogo.setVisibility(viewModelPublisherLayoutVisibility);
                // The plain publisher logo uses a separate placeholder and the centre-inside
                // loader, while the contacted badge logo above uses the plain loader.
                com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel.loadImageViewCenterInside(this.publisherLogo, viewModelAccountLogo, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.publisherLogo.getContext(), R.drawable.publisher_logo_placeholder));
                this.developmentUnitsSubtitle.setVisibility(viewModelDevelopmentUnitsVisibility);
                this.leadFormSubtitle.setVisibility(viewModelLeadFormVisibility);
                this.schedulerContainer.setVisibility(viewModelSchedulerVisibility);
                this.seeDescription.setOnClickListener(viewModelOnDescriptionDetailsClick);
                this.additionalFeaturesTitle.setVisibility(viewModelAdditionalFeaturesVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastUpdateLabel, viewModelLastUpdateLabel);
                this.lastUpdateLabel.setVisibility(viewModelLastUpdateLabelVisibility);
                this.lastUpdateTitle.setVisibility(viewModelLastUpdateLabelVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Read on each click. setValue replaces it before any reuse, so a click after a rebind
         * reaches the newest view model.
         */
        public com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value;
        /**
         * Returns itself only when given a non-null view model, so passing null yields a null
         * listener and clears the click handler on the view.
         */
        public OnClickListenerImpl setValue(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onReportOfferClicked. It is attached only to
            // reportOfferButton.
            this.value.onReportOfferClicked(arg0); 
        }
    }
    /**
     * Same shape as the first listener, but forwards to onActionCallButtonClicked and is shared by
     * the call and phone buttons.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value;
        public OnClickListenerImpl1 setValue(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onActionCallButtonClicked(arg0); 
        }
    }
    /**
     * Same shape, but forwards clicks on termsText to onTextTermClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        public com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value;
        public OnClickListenerImpl2 setValue(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTextTermClicked(arg0); 
        }
    }
    /**
     * Same shape, but forwards clicks on description and seeDescription to
     * onDescriptionDetailsClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        public com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value;
        public OnClickListenerImpl3 setValue(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDescriptionDetailsClicked(arg0); 
        }
    }
    /**
     * Same shape, but forwards clicks on privacyText to onPrivacyTextClicked.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        public com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value;
        public OnClickListenerImpl4 setValue(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrivacyTextClicked(arg0); 
        }
    }
}
