// Stands in for the binding class that the data-binding compiler generates from
// res/layout/adapter_select_item_title.xml (the build here has no data-binding compiler): the view that
// AdapterSelectItemTitleBindingImpl binds.
package com.project.vivareal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Stub lacks the generated static inflate and bind.
 */
public abstract class AdapterSelectItemTitleBinding extends ViewDataBinding {
    public final TextView titleText;

    protected AdapterSelectItemTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
}
