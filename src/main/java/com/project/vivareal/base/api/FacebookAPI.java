/*
 * Runs a Facebook login with the email read permission and turns the outcome into a User for an
 * OnLoginListener. login starts the login and then, if the listener supplies a CallbackManager,
 * registers a callback for the result. On success the access token is copied into the user, the
 * profile is fetched with an async Graph "me" request, and the user is reported when that request
 * completes. Errors go to onFbLoginFailed, and a cancelled login reports nothing.
 */
package com.project.vivareal.base.api;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.pojos.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAPI {

    public Activity activity;
    public OnLoginListener loginListener;

    public FacebookAPI(Activity activity) {
        this.activity = activity;
    }

    /**
     * A token counts only when one exists and has at least one granted permission; expiry is not
     * checked here.
     */
    public final boolean hasValidToken() {
        AccessToken ta = AccessToken.getCurrentAccessToken();
        return (ta != null && !ta.getPermissions().isEmpty());
    }

    public List<String> getPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add("email");
        return permissions;
    }

    /**
     * The callback is registered after logInWithReadPermissions is called; the result arrives
     * later, through the listener's CallbackManager.
     */
    public void login(final FacebookAPI.OnLoginListener listener) {
        loginListener = listener;
        LoginManager.getInstance().logInWithReadPermissions(activity, getPermissions());

        if (loginListener != null && loginListener.getCallBackManager() != null) {
            LoginManager.getInstance().registerCallback(loginListener.getCallBackManager(), new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult result) {

                    final User user = new User();

                    if (hasValidToken()) {
                        // The current token string is stored as the user's signed request.
                        user.setFbSignedRequest(AccessToken.getCurrentAccessToken().getToken());
                    }

                    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            // Logs "Error" when the Graph call returned no profile object.
                            SystemLog.showLog(getClass().getSimpleName(), object != null ? object.toString() : "Error");

                            if (object != null) {
                                try {
                                    if (object.has("email")) {
                                        user.setEmail(object.getString("email"));
                                    }
                                } catch (JSONException e) {
                                    // Flow continues after a JSON error, so onFbLoginSuccess below
                                    // is still called with whatever fields were set.
                                    loginListener.onFbLoginFailed(e);
                                }

                                // The provider is set only when a profile object came back.
                                user.setProvider("FACEBOOK");
                            }

                            if (loginListener != null) {
                                loginListener.onFbLoginSuccess(user);
                            }
                        }
                    });

                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "id, name, email, gender");
                    request.setParameters(parameters);
                    // The request runs asynchronously; the analytics event below is logged without
                    // waiting for it.
                    request.executeAsync();

                    AnalyticsManager.getInstance().loginSuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    loginListener.onFbLoginFailed(error);
                }
            });
        }
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public interface OnLoginListener {
        void onFbLoginSuccess(User user);

        void onFbLoginFailed(Exception e);

        CallbackManager getCallBackManager();
    }
}
