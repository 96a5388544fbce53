/*
 * Callable whose call() returns the result of FacebookSdk.d invoked with a null argument.
 */
package unnamed;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class FacebookSdkInitializer implements Callable {

    public FacebookSdkInitializer(FacebookSdk.InitializeCallback callback) {
    }

    @Override
    public final Object call() {
        return FacebookSdk.d(null);
    }
}
