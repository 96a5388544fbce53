// Stands in for the binding class that the data-binding compiler generates from res/layout/property_details_layout_inner_content.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertyDetailsLayoutInnerContentBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps fifty-three views, each passed once to the constructor into a final field, and a view
 * model field left for the subclass. The arguments are matched by position, and neighbours often
 * share a type (TextView, View, ImageView, Barrier), so a swapped pair still compiles and fills
 * the wrong fields. propDetailsStub is a ViewStubProxy rather than a view, so its getRoot and
 * getBinding stay null until the stub is inflated.
 */
public abstract class PropertyDetailsLayoutInnerContentBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;
    public final androidx.constraintlayout.widget.Barrier barrier2;
    public final androidx.constraintlayout.widget.Barrier barrier3;
    public final android.widget.Button buttonVirtualTour;
    public final androidx.compose.ui.platform.ComposeView cvMap;
    public final android.view.View divider;
    public final android.widget.ImageView ivPlayYoutube;
    public final android.widget.ImageView propertyImage;
    public final android.widget.ImageView youtubeThumbnailImage;
    public final android.view.View propDetailsAddressBackground;
    public final android.widget.Button instantAppInstallButton;
    public final android.widget.LinearLayout instantAppInstallLayout;
    public final android.view.View propDetailsMapOverlay;
    public final androidx.viewpager.widget.ViewPager photoPager;
    public final android.widget.LinearLayout inactivePropertyLayout;
    public final androidx.databinding.ViewStubProxy propDetailsStub;
    public final android.widget.TextView propDetailsTextAddressSubtitle;
    public final android.widget.TextView propDetailsTextAddressTitle;
    public final android.widget.TextView photoCounterText;
    public final android.widget.ImageView photoCounterImage;
    public final android.view.View photoCounterBackground;
    public final android.widget.TextView developmentStatusText;
    public final android.widget.ImageView developmentLogoImage;
    public final android.widget.TextView developmentNameText;
    public final android.widget.TextView areaTextView;
    public final android.widget.TextView areaLabel;
    public final android.widget.TextView bathTextView;
    public final android.widget.TextView bathLabel;
    public final android.widget.TextView condoTextView;
    public final android.widget.TextView garagesTextView;
    public final android.widget.TextView garagesLabel;
    public final android.widget.TextView iptuTextView;
    public final android.widget.TextView priceTextView;
    public final android.widget.TextView priceFromTextView;
    public final android.widget.TextView roomsTextView;
    public final android.widget.TextView roomsLabel;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.TextView promotionDiscountTextView;
    public final android.widget.TextView promotionNameTextView;
    public final android.widget.TextView pricePeriodTextView;
    public final android.widget.TextView promotionPriceTitle;
    public final android.widget.TextView promotionSoldOutLabel;
    public final android.widget.RadioButton photoRadioButton;
    public final android.widget.RadioButton videoRadioButton;
    public final android.widget.RadioButton virtualTourRadioButton;
    public final android.widget.RadioGroup rgVideoTour;
    public final android.widget.TextView promotionStrikePriceTextView;
    public final android.widget.TextView inactivePropertyText;
    public final android.view.View view2;
    public final android.view.View view3;
    public final android.view.View photoOverlay;
    public final android.widget.FrameLayout viewTour;
    public final android.widget.FrameLayout viewYoutubeVideo;

    /**
     * The generated class names this field mViewModel, as the PropertyCardBinding stub does, so
     * code that uses the name viewModel matches only this stub.
     */
    protected com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel viewModel;

    protected PropertyDetailsLayoutInnerContentBinding(DataBindingComponent bindingComponent, View root,
                                                       int localFieldCount,
                                                       androidx.constraintlayout.widget.Barrier barrier,
                                                       androidx.constraintlayout.widget.Barrier barrier2,
                                                       androidx.constraintlayout.widget.Barrier barrier3,
                                                       android.widget.Button buttonVirtualTour,
                                                       androidx.compose.ui.platform.ComposeView cvMap,
                                                       android.view.View divider,
                                                       android.widget.ImageView ivPlayYoutube,
                                                       android.widget.ImageView propertyImage,
                                                       android.widget.ImageView youtubeThumbnailImage,
                                                       android.view.View propDetailsAddressBackground,
                                                       android.widget.Button instantAppInstallButton,
                                                       android.widget.LinearLayout instantAppInstallLayout,
                                                       android.view.View propDetailsMapOverlay,
                                                       androidx.viewpager.widget.ViewPager photoPager,
                                                       android.widget.LinearLayout inactivePropertyLayout,
                                                       androidx.databinding.ViewStubProxy propDetailsStub,
                                                       android.widget.TextView propDetailsTextAddressSubtitle,
                                                       android.widget.TextView propDetailsTextAddressTitle,
                                                       android.widget.TextView photoCounterText,
                                                       android.widget.ImageView photoCounterImage,
                                                       android.view.View photoCounterBackground,
                                                       android.widget.TextView developmentStatusText,
                                                       android.widget.ImageView developmentLogoImage,
                                                       android.widget.TextView developmentNameText,
                                                       android.widget.TextView areaTextView,
                                                       android.widget.TextView areaLabel,
                                                       android.widget.TextView bathTextView,
                                                       android.widget.TextView bathLabel,
                                                       android.widget.TextView condoTextView,
                                                       android.widget.TextView garagesTextView,
                                                       android.widget.TextView garagesLabel,
                                                       android.widget.TextView iptuTextView,
                                                       android.widget.TextView priceTextView,
                                                       android.widget.TextView priceFromTextView,
                                                       android.widget.TextView roomsTextView,
                                                       android.widget.TextView roomsLabel,
                                                       androidx.constraintlayout.widget.ConstraintLayout contentLayout,
                                                       android.widget.TextView promotionDiscountTextView,
                                                       android.widget.TextView promotionNameTextView,
                                                       android.widget.TextView pricePeriodTextView,
                                                       android.widget.TextView promotionPriceTitle,
                                                       android.widget.TextView promotionSoldOutLabel,
                                                       android.widget.RadioButton photoRadioButton,
                                                       android.widget.RadioButton videoRadioButton,
                                                       android.widget.RadioButton virtualTourRadioButton,
                                                       android.widget.RadioGroup rgVideoTour,
                                                       android.widget.TextView promotionStrikePriceTextView,
                                                       android.widget.TextView inactivePropertyText,
                                                       android.view.View view2, android.view.View view3,
                                                       android.view.View photoOverlay,
                                                       android.widget.FrameLayout viewTour,
                                                       android.widget.FrameLayout viewYoutubeVideo) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.barrier2 = barrier2;
        this.barrier3 = barrier3;
        this.buttonVirtualTour = buttonVirtualTour;
        this.cvMap = cvMap;
        this.divider = divider;
        this.ivPlayYoutube = ivPlayYoutube;
        this.propertyImage = propertyImage;
        this.youtubeThumbnailImage = youtubeThumbnailImage;
        this.propDetailsAddressBackground = propDetailsAddressBackground;
        this.instantAppInstallButton = instantAppInstallButton;
        this.instantAppInstallLayout = instantAppInstallLayout;
        this.propDetailsMapOverlay = propDetailsMapOverlay;
        this.photoPager = photoPager;
        this.inactivePropertyLayout = inactivePropertyLayout;
        this.propDetailsStub = propDetailsStub;
        this.propDetailsTextAddressSubtitle = propDetailsTextAddressSubtitle;
        this.propDetailsTextAddressTitle = propDetailsTextAddressTitle;
        this.photoCounterText = photoCounterText;
        this.photoCounterImage = photoCounterImage;
        this.photoCounterBackground = photoCounterBackground;
        this.developmentStatusText = developmentStatusText;
        this.developmentLogoImage = developmentLogoImage;
        this.developmentNameText = developmentNameText;
        this.areaTextView = areaTextView;
        this.areaLabel = areaLabel;
        this.bathTextView = bathTextView;
        this.bathLabel = bathLabel;
        this.condoTextView = condoTextView;
        this.garagesTextView = garagesTextView;
        this.garagesLabel = garagesLabel;
        this.iptuTextView = iptuTextView;
        this.priceTextView = priceTextView;
        this.priceFromTextView = priceFromTextView;
        this.roomsTextView = roomsTextView;
        this.roomsLabel = roomsLabel;
        this.contentLayout = contentLayout;
        this.promotionDiscountTextView = promotionDiscountTextView;
        this.promotionNameTextView = promotionNameTextView;
        this.pricePeriodTextView = pricePeriodTextView;
        this.promotionPriceTitle = promotionPriceTitle;
        this.promotionSoldOutLabel = promotionSoldOutLabel;
        this.photoRadioButton = photoRadioButton;
        this.videoRadioButton = videoRadioButton;
        this.virtualTourRadioButton = virtualTourRadioButton;
        this.rgVideoTour = rgVideoTour;
        this.promotionStrikePriceTextView = promotionStrikePriceTextView;
        this.inactivePropertyText = inactivePropertyText;
        this.view2 = view2;
        this.view3 = view3;
        this.photoOverlay = photoOverlay;
        this.viewTour = viewTour;
        this.viewYoutubeVideo = viewYoutubeVideo;
    }

    /**
     * The generated class also has getViewModel and static inflate and bind methods, and this stub
     * declares none of them, so callers of those do not compile against it.
     */
    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value);
}
