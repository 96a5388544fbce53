// Stands in for the binding class that the data-binding compiler generates from res/layout/property_details_layout_outer_content.xml
// (the build here has no data-binding compiler): the views and the view model that
// PropertyDetailsLayoutOuterContentBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This stub lacks the static inflate and bind factories and the getViewModel getter that the
 * generated binding class declares.
 */
public abstract class PropertyDetailsLayoutOuterContentBinding extends ViewDataBinding {
    public final android.widget.LinearLayout actionbarScrimLayout;
    public final android.widget.Button contactButton;
    public final android.widget.TextView chatView;
    public final androidx.constraintlayout.widget.ConstraintLayout chatLayout;
    public final android.widget.ImageButton externalLeadButton;
    public final android.view.View propDetailsActionbarBackground;
    public final android.view.View propDetailsStatusbarBackground;
    public final androidx.constraintlayout.widget.ConstraintLayout bottomButtonContainer;
    public final android.view.View simplifiedContentView;

    protected com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel mViewModel;

    protected PropertyDetailsLayoutOuterContentBinding(DataBindingComponent bindingComponent, View root,
                                                       int localFieldCount,
                                                       android.widget.LinearLayout actionbarScrimLayout,
                                                       android.widget.Button contactButton,
                                                       android.widget.TextView chatView,
                                                       androidx.constraintlayout.widget.ConstraintLayout chatLayout,
                                                       android.widget.ImageButton externalLeadButton,
                                                       android.view.View propDetailsActionbarBackground,
                                                       android.view.View propDetailsStatusbarBackground,
                                                       androidx.constraintlayout.widget.ConstraintLayout bottomButtonContainer,
                                                       android.view.View simplifiedContentView) {
        super(bindingComponent, root, localFieldCount);
        this.actionbarScrimLayout = actionbarScrimLayout;
        this.contactButton = contactButton;
        this.chatView = chatView;
        this.chatLayout = chatLayout;
        this.externalLeadButton = externalLeadButton;
        this.propDetailsActionbarBackground = propDetailsActionbarBackground;
        this.propDetailsStatusbarBackground = propDetailsStatusbarBackground;
        this.bottomButtonContainer = bottomButtonContainer;
        this.simplifiedContentView = simplifiedContentView;
    }

    public abstract void setViewModel(com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel value);
}
