// Stands in for the binding class that the data-binding compiler generates from
// res/layout/facebook_email_confirmation.xml (the build here has no data-binding compiler): its variable
// userEmail, which FacebookEmailConfirmationBindingImpl shows in the message.
package com.project.vivareal.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Stub lacks getUserEmail and static inflate and bind.
 */
public abstract class FacebookEmailConfirmationBinding extends ViewDataBinding {
    protected String mUserEmail;

    protected FacebookEmailConfirmationBinding(DataBindingComponent bindingComponent, View root,
                                               int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setUserEmail(String userEmail);
}
