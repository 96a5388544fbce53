/*
 * Declares a FirebaseAppLifecycleListener implementation that adds no members or state of its own.
 */
package unnamed;

import com.google.firebase.FirebaseAppLifecycleListener;

public final class FirebaseAppLifecycleNoOpListener implements FirebaseAppLifecycleListener {
}
