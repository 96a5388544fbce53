// Stands in for the binding class that the data-binding compiler generates from res/layout/property_details_layout_inner_stub.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertyDetailsLayoutInnerStubBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the class the data-binding compiler generates, this stub has no static inflate or bind
 * methods and no getViewModel getter. Code built against it can only reach the views through these
 * fields and hand over a view model through setViewModel.
 */
public abstract class PropertyDetailsLayoutInnerStubBinding extends ViewDataBinding {
    public final android.widget.ImageButton externalLeadButton;
    public final androidx.compose.ui.platform.ComposeView cvRentalSchedulerButton;
    public final android.widget.TextView developmentUnitsTitle;
    public final androidx.viewpager.widget.ViewPager developmentUnits;
    public final android.widget.TextView formChatView;
    public final androidx.constraintlayout.widget.ConstraintLayout chatContainer;
    public final android.widget.HorizontalScrollView horizontalScrollView;
    public final android.widget.ImageView contactedPublisherBadge;
    public final android.widget.ImageButton callButton;
    public final androidx.constraintlayout.widget.ConstraintLayout legacySchedulerView;
    public final android.widget.FrameLayout mortgageBanner;
    public final android.widget.Button sendLeadButton;
    public final android.widget.TextView accountLicense;
    public final android.widget.TextView accountName;
    public final android.widget.EditText propDetailsEditContactEmail;
    public final com.google.android.material.textfield.TextInputLayout contactEmailLayout;
    public final android.widget.EditText propDetailsEditContactName;
    public final com.google.android.material.textfield.TextInputLayout contactNameLayout;
    public final android.widget.EditText propDetailsEditContactPhone;
    public final com.google.android.material.textfield.TextInputLayout contactPhoneLayout;
    public final android.widget.TextView externalCode;
    public final android.widget.Button reportOfferButton;
    public final android.widget.Button phoneButton;
    public final android.widget.LinearLayout propDetailsSimilarContainer;
    public final android.widget.TextView leadFormTitle;
    public final android.widget.TextView privacyText;
    public final android.widget.TextView termsText;
    public final android.widget.TextView propDetailsTextAnd;
    public final android.widget.TextView headerExternalCode;
    public final android.widget.TextView description;
    public final android.widget.TextView publisherLicense;
    public final android.widget.TextView publisherName;
    public final android.widget.LinearLayout leadFormTermsContainer;
    public final android.widget.TextView additionalFeatures;
    public final android.widget.TextView simplifiedContentTitle;
    public final android.widget.ImageView contactedPublisherLogo;
    public final android.widget.TextView propertyDetailsDescriptionLabel;
    public final com.google.android.material.tabs.TabLayout tabs;
    public final android.widget.ImageView publisherLogo;
    public final android.widget.Button propertyDetailsSchedulingButton;
    public final android.widget.LinearLayout propertyDetailsSchedulingDatesContainer;
    public final android.widget.TextView propertyDetailsSchedulingLabel;
    public final android.widget.TextView developmentUnitsSubtitle;
    public final android.widget.TextView leadFormSubtitle;
    public final android.widget.TextView schedulerLabelView;
    public final android.widget.Button schedulerView;
    public final androidx.constraintlayout.widget.ConstraintLayout schedulerContainer;
    public final android.widget.TextView textView3;
    public final android.widget.TextView seeDescription;
    public final android.widget.TextView additionalFeaturesTitle;
    public final android.widget.TextView textView6;
    public final android.widget.TextView lastUpdateLabel;
    public final android.widget.TextView lastUpdateTitle;
    public final android.view.View view6;

    /**
     * The generated class reads this field back through getViewModel. Here nothing but the
     * subclass's setViewModel can read or write it.
     */
    protected com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel mViewModel;

    protected PropertyDetailsLayoutInnerStubBinding(DataBindingComponent bindingComponent, View root,
                                                    int localFieldCount,
                                                    android.widget.ImageButton externalLeadButton,
                                                    androidx.compose.ui.platform.ComposeView cvRentalSchedulerButton,
                                                    android.widget.TextView developmentUnitsTitle,
                                                    androidx.viewpager.widget.ViewPager developmentUnits,
                                                    android.widget.TextView formChatView,
                                                    androidx.constraintlayout.widget.ConstraintLayout chatContainer,
                                                    android.widget.HorizontalScrollView horizontalScrollView,
                                                    android.widget.ImageView contactedPublisherBadge,
                                                    android.widget.ImageButton callButton,
                                                    androidx.constraintlayout.widget.ConstraintLayout legacySchedulerView,
                                                    android.widget.FrameLayout mortgageBanner,
                                                    android.widget.Button sendLeadButton,
                                                    android.widget.TextView accountLicense,
                                                    android.widget.TextView accountName,
                                                    android.widget.EditText propDetailsEditContactEmail,
                                                    com.google.android.material.textfield.TextInputLayout contactEmailLayout,
                                                    android.widget.EditText propDetailsEditContactName,
                                                    com.google.android.material.textfield.TextInputLayout contactNameLayout,
                                                    android.widget.EditText propDetailsEditContactPhone,
                                                    com.google.android.material.textfield.TextInputLayout contactPhoneLayout,
                                                    android.widget.TextView externalCode,
                                                    android.widget.Button reportOfferButton,
                                                    android.widget.Button phoneButton,
                                                    android.widget.LinearLayout propDetailsSimilarContainer,
                                                    android.widget.TextView leadFormTitle,
                                                    android.widget.TextView privacyText,
                                                    android.widget.TextView termsText,
                                                    android.widget.TextView propDetailsTextAnd,
                                                    android.widget.TextView headerExternalCode,
                                                    android.widget.TextView description,
                                                    android.widget.TextView publisherLicense,
                                                    android.widget.TextView publisherName,
                                                    android.widget.LinearLayout leadFormTermsContainer,
                                                    android.widget.TextView additionalFeatures,
                                                    android.widget.TextView simplifiedContentTitle,
                                                    android.widget.ImageView contactedPublisherLogo,
                                                    android.widget.TextView propertyDetailsDescriptionLabel,
                                                    com.google.android.material.tabs.TabLayout tabs,
                                                    android.widget.ImageView publisherLogo,
                                                    android.widget.Button propertyDetailsSchedulingButton,
                                                    android.widget.LinearLayout propertyDetailsSchedulingDatesContainer,
                                                    android.widget.TextView propertyDetailsSchedulingLabel,
                                                    android.widget.TextView developmentUnitsSubtitle,
                                                    android.widget.TextView leadFormSubtitle,
                                                    android.widget.TextView schedulerLabelView,
                                                    android.widget.Button schedulerView,
                                                    androidx.constraintlayout.widget.ConstraintLayout schedulerContainer,
                                                    android.widget.TextView textView3,
                                                    android.widget.TextView seeDescription,
                                                    android.widget.TextView additionalFeaturesTitle,
                                                    android.widget.TextView textView6,
                                                    android.widget.TextView lastUpdateLabel,
                                                    android.widget.TextView lastUpdateTitle,
                                                    android.view.View view6) {
        super(bindingComponent, root, localFieldCount);
        this.externalLeadButton = externalLeadButton;
        this.cvRentalSchedulerButton = cvRentalSchedulerButton;
        this.developmentUnitsTitle = developmentUnitsTitle;
        this.developmentUnits = developmentUnits;
        this.formChatView = formChatView;
        this.chatContainer = chatContainer;
        this.horizontalScrollView = horizontalScrollView;
        this.contactedPublisherBadge = contactedPublisherBadge;
        this.callButton = callButton;
        this.legacySchedulerView = legacySchedulerView;
        this.mortgageBanner = mortgageBanner;
        this.sendLeadButton = sendLeadButton;
        this.accountLicense = accountLicense;
        this.accountName = accountName;
        this.propDetailsEditContactEmail = propDetailsEditContactEmail;
        this.contactEmailLayout = contactEmailLayout;
        this.propDetailsEditContactName = propDetailsEditContactName;
        this.contactNameLayout = contactNameLayout;
        this.propDetailsEditContactPhone = propDetailsEditContactPhone;
        this.contactPhoneLayout = contactPhoneLayout;
        this.externalCode = externalCode;
        this.reportOfferButton = reportOfferButton;
        this.phoneButton = phoneButton;
        this.propDetailsSimilarContainer = propDetailsSimilarContainer;
        this.leadFormTitle = leadFormTitle;
        this.privacyText = privacyText;
        this.termsText = termsText;
        this.propDetailsTextAnd = propDetailsTextAnd;
        this.headerExternalCode = headerExternalCode;
        this.description = description;
        this.publisherLicense = publisherLicense;
        this.publisherName = publisherName;
        this.leadFormTermsContainer = leadFormTermsContainer;
        this.additionalFeatures = additionalFeatures;
        this.simplifiedContentTitle = simplifiedContentTitle;
        this.contactedPublisherLogo = contactedPublisherLogo;
        this.propertyDetailsDescriptionLabel = propertyDetailsDescriptionLabel;
        this.tabs = tabs;
        this.publisherLogo = publisherLogo;
        this.propertyDetailsSchedulingButton = propertyDetailsSchedulingButton;
        this.propertyDetailsSchedulingDatesContainer = propertyDetailsSchedulingDatesContainer;
        this.propertyDetailsSchedulingLabel = propertyDetailsSchedulingLabel;
        this.developmentUnitsSubtitle = developmentUnitsSubtitle;
        this.leadFormSubtitle = leadFormSubtitle;
        this.schedulerLabelView = schedulerLabelView;
        this.schedulerView = schedulerView;
        this.schedulerContainer = schedulerContainer;
        this.textView3 = textView3;
        this.seeDescription = seeDescription;
        this.additionalFeaturesTitle = additionalFeaturesTitle;
        this.textView6 = textView6;
        this.lastUpdateLabel = lastUpdateLabel;
        this.lastUpdateTitle = lastUpdateTitle;
        this.view6 = view6;
    }

    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value);
}
