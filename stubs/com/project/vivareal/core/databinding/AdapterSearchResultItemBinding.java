// Stands in for the binding class that the data-binding compiler generates from res/layout/adapter_search_result_item.xml
// (the build here has no data-binding compiler): the views and the model that
// AdapterSearchResultItemBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps four views from the constructor and a model that getModel returns; unlike the generated
 * class, this stub has no static inflate or bind methods.
 */
public abstract class AdapterSearchResultItemBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView deleteButton;
    public final androidx.appcompat.widget.AppCompatImageView imgView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;

    protected com.project.vivareal.pojos.SearchItemModel model;

    protected AdapterSearchResultItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                             androidx.appcompat.widget.AppCompatImageView deleteButton,
                                             androidx.appcompat.widget.AppCompatImageView imgView,
                                             android.widget.TextView subtitleView,
                                             android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.imgView = imgView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setModel(com.project.vivareal.pojos.SearchItemModel value);

    public com.project.vivareal.pojos.SearchItemModel getModel() {
        return model;
    }
}
