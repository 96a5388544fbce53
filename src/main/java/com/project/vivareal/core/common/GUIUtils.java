/*
 * Dialog, keyboard and share helpers that screens call statically. The alert overloads all end in
 * the one taking a String message, which builds and shows the AlertDialog. The server-error, error
 * and location dialogs only choose the title, message and button and then delegate to it. The
 * share helper opens the system chooser first and then records the share through an analytics
 * manager fetched from Koin at call time.
 */
package com.project.vivareal.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import org.koin.java.KoinJavaComponent;

import com.project.vivareal.R;
import com.project.vivareal.core.common.events.ShareMessagePreparedEvent;
import com.project.vivareal.core.exceptions.ServerResponseException;

/**
 * Dialogs and keyboard handling shared by the screens.
 */
public class GUIUtils {

    public static void showAlertDialog(Context context, int title, String message, int button) {
        // Delegates with a null listener, so the button has no action of its own beyond closing
        // the dialog.
        showAlertDialog(context, title, message, button, null);
    }

    public static void showAlertDialog(Context context, int title, int message, int button,
                                       DialogInterface.OnClickListener listener) {
        // Resolves the message resource to text first, so every dialog is built by the String
        // overload.
        showAlertDialog(context, title, context.getString(message), button, listener);
    }

    /**
     * A null listener just closes the dialog.
     */
    public static void showAlertDialog(Context context, int title, String message, int button,
                                       DialogInterface.OnClickListener listener) {
        // Every overload ends here; show() builds and displays the dialog in one step.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    /**
     * Shows the response code the server refused the request with.
     */
    public static void showServerErrorDialog(Activity activity, ServerResponseException exception,
                                             DialogInterface.OnClickListener listener) {
        // The message is the server's response text from the exception, under the warning title
        // with an OK button.
        showAlertDialog(activity, R.string.label_title_warning, exception.getResponse(), android.R.string.ok, listener);
    }

    public static void showErrorDialog(Activity activity, Exception exception, DialogInterface.OnClickListener listener) {
        // A null exception gives a null message instead of throwing, so the dialog then shows only
        // the unexpected-error title.
        showAlertDialog(activity, R.string.label_unexpected_error, exception != null ? exception.getMessage() : null,
                android.R.string.ok, listener);
    }

    /**
     * Explains why the location is asked for; the listener runs when the user allows it.
     */
    public static void showLocationPermissionDialog(Activity activity, DialogInterface.OnClickListener listener) {
        showAlertDialog(activity, R.string.label_title_warning, R.string.label_location_needed, R.string.label_allow, listener);
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells the input method which window's keyboard to
            // close; the flag 0 requests no special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the share sheet with the event's text and reports the share from place and origin.
     */
    public static void launchShareIntent(Activity activity, ShareMessagePreparedEvent event, String place, String origin) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.getMessage());
        // A null chooser title leaves the platform's default heading.
        activity.startActivity(Intent.createChooser(share, null));
        // Looked up at call time rather than injected, because the method is static.
        IAnalyticsManager analyticsManager = KoinJavaComponent.get(IAnalyticsManager.class);
        // startActivity returns at once, so the share is recorded when the chooser opens, whether
        // or not the user finishes sharing.
        analyticsManager.userSendsShare(place, origin, event.getProperty());
    }
}
