/*
 * Class implementing View.OnUnhandledKeyEventListener, built from a
 * ViewCompat.OnUnhandledKeyEventListenerCompat and keeping no fields.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class UnhandledKeyEventListener implements View.OnUnhandledKeyEventListener {
    public UnhandledKeyEventListener(final ViewCompat.OnUnhandledKeyEventListenerCompat callback) {

    }

    @Override
    public final boolean onUnhandledKeyEvent(final View invoker, final KeyEvent event) {
        throw null;
    }
}
