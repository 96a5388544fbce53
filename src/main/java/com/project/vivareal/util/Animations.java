/*
 * Fades a loading view in or out with the platform fade animations, acting only when its
 * visibility actually changes.
 */
package com.project.vivareal.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows and hides a loading indicator with a fade.
 */
public final class Animations {

    /**
     * Static helpers only; no instances.
     */
    private Animations() {
    }

    public static void startLoading(Activity activity, View loadingView) {
        // Guarding on visibility makes repeated startLoading calls no-ops instead of restarting
        // the fade.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
        }
    }

    public static void stopLoading(Activity activity, View loadingView) {
        // Likewise, an already hidden view is left alone.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            loadingView.setVisibility(View.GONE);
        }
    }
}
