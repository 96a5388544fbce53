package com.project.vivareal.listener;

/**
 * Told when the user signed out, so a screen can show its signed-out state.
 */
public interface UserManagerListener {
    void onLogoutClicked();
}
