// Stands in for the binding class that the data-binding compiler generates from res/layout/adapter_select_item.xml
// (the build here has no data-binding compiler): the views that AdapterSelectItemBindingImpl binds.
package com.project.vivareal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Stub lacks the generated static inflate and bind.
 */
public abstract class AdapterSelectItemBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final TextView titleText;

    protected AdapterSelectItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       AppCompatCheckBox checkBox, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
    }
}
