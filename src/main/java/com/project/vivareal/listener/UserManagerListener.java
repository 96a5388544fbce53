package com.project.vivareal.listener;

/**
 * Told when the user signed out (or in), so a screen can show the state of the session.
 */
public interface UserManagerListener {
    /**
     * Called when logout is clicked, so the screen can show the signed-out state.
     */
    void onLogoutClicked();
}
