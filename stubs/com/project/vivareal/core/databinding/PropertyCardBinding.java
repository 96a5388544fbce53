// Stands in for the binding class that the data-binding compiler generates from res/layout/property_card.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertyCardBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps twenty-seven views, each passed once to the constructor into a final field, and a view
 * model field left for the subclass. The arguments are matched by position, so two parameters of
 * one type, such as two of the many TextViews, can be swapped in a call without a compile error.
 */
public abstract class PropertyCardBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;
    public final androidx.appcompat.widget.AppCompatImageView deleteButton;
    public final com.project.vivareal.core.ui.views.LikeButtonView savePropertyButton;
    public final androidx.constraintlayout.widget.ConstraintLayout clBottomInfo;
    public final androidx.compose.ui.platform.ComposeView cvLeadButtons;
    public final android.widget.ImageView accountLogo;
    public final androidx.appcompat.widget.AppCompatImageView zapWayPlusStamp;
    public final android.widget.LinearLayout campaignsCarousel;
    public final android.widget.LinearLayout leadButtons;
    public final android.widget.TextView propertyTitle;
    public final android.widget.TextView removedBanner;
    public final android.widget.TextView tagContainer;
    public final android.widget.TextView areaValue;
    public final android.widget.TextView bathroomValue;
    public final android.widget.TextView roomValue;
    public final android.widget.TextView condoPriceValue;
    public final android.widget.TextView garagesValue;
    public final android.widget.ImageView distance;
    public final android.widget.TextView iptuPriceValue;
    public final android.widget.TextView propertyAddress;
    public final android.widget.TextView propertyPinDistance;
    public final android.widget.TextView propertyPriceFrom;
    public final android.widget.TextView propertyPriceValue;
    public final com.brimeria.zap.views.imagegallery.carousel.ImageCarouselView propertyMainPhoto;
    public final android.widget.TextView propertySold;
    public final android.widget.TextView savedAtZap;
    public final androidx.appcompat.widget.AppCompatTextView tag;

    protected com.project.vivareal.core.ui.viewModels.PropertyCardViewModel mViewModel;

    protected PropertyCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  androidx.constraintlayout.widget.Barrier barrier,
                                  androidx.appcompat.widget.AppCompatImageView deleteButton,
                                  com.project.vivareal.core.ui.views.LikeButtonView savePropertyButton,
                                  androidx.constraintlayout.widget.ConstraintLayout clBottomInfo,
                                  androidx.compose.ui.platform.ComposeView cvLeadButtons,
                                  android.widget.ImageView accountLogo,
                                  androidx.appcompat.widget.AppCompatImageView zapWayPlusStamp,
                                  android.widget.LinearLayout campaignsCarousel,
                                  android.widget.LinearLayout leadButtons, android.widget.TextView propertyTitle,
                                  android.widget.TextView removedBanner, android.widget.TextView tagContainer,
                                  android.widget.TextView areaValue, android.widget.TextView bathroomValue,
                                  android.widget.TextView roomValue, android.widget.TextView condoPriceValue,
                                  android.widget.TextView garagesValue, android.widget.ImageView distance,
                                  android.widget.TextView iptuPriceValue, android.widget.TextView propertyAddress,
                                  android.widget.TextView propertyPinDistance,
                                  android.widget.TextView propertyPriceFrom,
                                  android.widget.TextView propertyPriceValue,
                                  com.brimeria.zap.views.imagegallery.carousel.ImageCarouselView propertyMainPhoto,
                                  android.widget.TextView propertySold, android.widget.TextView savedAtZap,
                                  androidx.appcompat.widget.AppCompatTextView tag) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.deleteButton = deleteButton;
        this.savePropertyButton = savePropertyButton;
        this.clBottomInfo = clBottomInfo;
        this.cvLeadButtons = cvLeadButtons;
        this.accountLogo = accountLogo;
        this.zapWayPlusStamp = zapWayPlusStamp;
        this.campaignsCarousel = campaignsCarousel;
        this.leadButtons = leadButtons;
        this.propertyTitle = propertyTitle;
        this.removedBanner = removedBanner;
        this.tagContainer = tagContainer;
        this.areaValue = areaValue;
        this.bathroomValue = bathroomValue;
        this.roomValue = roomValue;
        this.condoPriceValue = condoPriceValue;
        this.garagesValue = garagesValue;
        this.distance = distance;
        this.iptuPriceValue = iptuPriceValue;
        this.propertyAddress = propertyAddress;
        this.propertyPinDistance = propertyPinDistance;
        this.propertyPriceFrom = propertyPriceFrom;
        this.propertyPriceValue = propertyPriceValue;
        this.propertyMainPhoto = propertyMainPhoto;
        this.propertySold = propertySold;
        this.savedAtZap = savedAtZap;
        this.tag = tag;
    }

    /**
     * The generated class also declares getViewModel plus static inflate and bind methods; this
     * stub declares only this setter, so code that calls those methods does not compile against
     * it.
     */
    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyCardViewModel value);
}
