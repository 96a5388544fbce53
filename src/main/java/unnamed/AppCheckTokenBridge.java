/*
 * Wraps a FirebaseAppCheckTokenProvider in an object typed as AppCheckTokenListener, setting the
 * provider once in the constructor.
 */
package unnamed;

import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;

public final class AppCheckTokenBridge implements AppCheckTokenListener {
    public final FirebaseAppCheckTokenProvider tokenProvider;

    public AppCheckTokenBridge(FirebaseAppCheckTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }
}
