package com.project.vivareal.core.common;

import android.content.Context;

import com.project.vivareal.pojos.User;

/**
 * Keeps who the user is (id, e-mail, first name) for the analytics of the legacy events.
 */
public interface UserIdentifier {
    /**
     * setUser records the whole user; setFirstName changes only the first name.
     */
    void setUser(Context context, User user);

    void setFirstName(Context context, String firstName);
}
