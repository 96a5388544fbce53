package com.project.vivareal.core.controllers;

import android.content.Context;

import com.project.vivareal.core.net.callbacks.RequestCallBack;
import com.project.vivareal.pojos.User;

import io.reactivex.Observable;

/**
 * The signed-in user of the app: who it is, whether there is one, and signing out.
 */
public interface UserController {
    /**
     * The saved user, or User.INVALID when nobody is signed in.
     */
    User getUser();

    /**
     * Asked separately from getUser, which returns User.INVALID rather than null when nobody is
     * signed in.
     */
    boolean isUserLogged();

    /**
     * The install's anonymous id, emitted once.
     */
    Observable<String> getAnonymousId();

    /**
     * Drops what the controller holds for the screen that is going away.
     */
    void clearReferences();

    /**
     * Forgets the local session: token, saved lead and user.
     */
    void logout(Context context);

    /**
     * Asks the account API to send the password-reset e-mail to the user's address.
     */
    void resetPassword(User user, RequestCallBack callBack);
}
