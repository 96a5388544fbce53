package com.project.vivareal.task.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

/**
 * Outcome of a Google sign-in started by GoogleLoginTask.
 */
public interface GoogleRequestListener {
    /**
     * Called only when the account came back without an ApiException.
     */
    void requestGoogleSuccess(GoogleSignInAccount account);

    /**
     * A cancelled sign-in arrives here too.
     */
    void requestGoogleError(ApiException exception);
}
