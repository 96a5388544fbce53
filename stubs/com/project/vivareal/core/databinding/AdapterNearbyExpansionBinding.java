// Stands in for the binding class that the data-binding compiler generates from res/layout/adapter_nearby_expansion.xml
// (the build here has no data-binding compiler): the views and the model that
// AdapterNearbyExpansionBindingImpl binds.
package com.project.vivareal.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.project.vivareal.core.R;

/**
 * Keeps nine views, each passed once to the constructor into a final field, and a model field left
 * for the subclass.
 */
public abstract class AdapterNearbyExpansionBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton button;
    public final androidx.constraintlayout.widget.Group group;
    public final androidx.appcompat.widget.AppCompatImageView iconHome;
    public final androidx.appcompat.widget.AppCompatImageView imgEmptySearch;
    public final android.view.View lineLeft;
    public final android.view.View lineRight;
    public final android.widget.TextView txtEmptySearch;
    public final android.widget.TextView nearbyEmptyText;
    public final android.widget.TextView mixCountText;

    protected com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel model;

    protected AdapterNearbyExpansionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                            androidx.appcompat.widget.AppCompatButton button,
                                            androidx.constraintlayout.widget.Group group,
                                            androidx.appcompat.widget.AppCompatImageView iconHome,
                                            androidx.appcompat.widget.AppCompatImageView imgEmptySearch,
                                            android.view.View lineLeft, android.view.View lineRight,
                                            android.widget.TextView txtEmptySearch,
                                            android.widget.TextView nearbyEmptyText,
                                            android.widget.TextView mixCountText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.group = group;
        this.iconHome = iconHome;
        this.imgEmptySearch = imgEmptySearch;
        this.lineLeft = lineLeft;
        this.lineRight = lineRight;
        this.txtEmptySearch = txtEmptySearch;
        this.nearbyEmptyText = nearbyEmptyText;
        this.mixCountText = mixCountText;
    }

    public abstract void setModel(com.project.vivareal.core.ui.viewModels.CardNearbyExpansionModel value);

    /**
     * The generated class also has getModel, bind and other inflate overloads; this stub keeps
     * only this one.
     */
    public static AdapterNearbyExpansionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.adapter_nearby_expansion, root, attachToRoot);
    }
}
