/*
 * Runnable holding an AccessTokenManager; each run() calls the static AccessTokenManager.a with
 * that manager and null as the second argument.
 */
package unnamed;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

public final class AccessTokenRefresher implements Runnable {
    public final AccessTokenManager accessTokenManager;

    public AccessTokenRefresher(AccessTokenManager accessTokenManager, AccessToken.AccessTokenRefreshCallback callback) {
        this.accessTokenManager = accessTokenManager;
    }

    @Override
    public final void run() {
        AccessTokenManager.a(accessTokenManager, null);
    }
}
