/*
 * Binds a user email into a formatted confirmation message shown in a scrolling text view.
 * setUserEmail stores the email and sets a dirty bit. executeBindings clears the bits under the
 * lock, formats the string resource with the email, and sets the text when either the email bit or
 * the full-rebind bit is set.
 */
package com.project.vivareal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.project.vivareal.R;

public class FacebookEmailConfirmationBindingImpl extends FacebookEmailConfirmationBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView messageText;

    public FacebookEmailConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: the scroll view root at index 0 and the message text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FacebookEmailConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is kept, so the message is rebuilt on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 4 carries the email and is cast to String; any other id is refused.
        if (4 == variableId) {
            setUserEmail((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserEmail(java.lang.String UserEmail) {
        // The email is stored first, then the bit is set, so the next rebind reads the new value.
        this.mUserEmail = UserEmail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; a later setUserEmail sets the bit again and triggers another
        // pass.
        java.lang.String userEmail = this.mUserEmail;
        java.lang.String javaLangStringMessageTextAndroidStringFacebookEmailConfirmationUserEmailTextUserEmail = null;

        // Resources.getString formats through String.format, so a null email appears as the text
        // "null".
        if ((dirtyFlags & 0x3L) != 0) {
                        // read messageText.getResources().getString(R.string.facebook_email_confirmation_user_email_text, userEmail)
                        javaLangStringMessageTextAndroidStringFacebookEmailConfirmationUserEmailTextUserEmail = messageText.getResources().getString(R.string.facebook_email_confirmation_user_email_text, userEmail);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, javaLangStringMessageTextAndroidStringFacebookEmailConfirmationUserEmailTextUserEmail);
        }
    }
    // dirty flags: 0x1L userEmail, 0x2L full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
