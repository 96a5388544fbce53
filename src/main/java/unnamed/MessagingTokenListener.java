/*
 * Implements FirebaseInstanceIdInternal.NewTokenListener and keeps the FirebaseMessaging instance
 * passed at construction in a final field.
 */
package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTokenListener implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging messaging;

    public MessagingTokenListener(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
