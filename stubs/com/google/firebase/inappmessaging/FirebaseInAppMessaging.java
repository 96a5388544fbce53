// Stand-in for com.google.firebase:firebase-inappmessaging (not served by the registry):
// FirebaseInAppMessaging, one per FirebaseApp, holding the click and impression listeners.
// impressionDetected/messageClicked stand in for the message display, which reports to them.
package com.google.firebase.inappmessaging;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseInAppMessaging {

    private static final Map<String, FirebaseInAppMessaging> INSTANCES = new HashMap<>();

    private final List<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new CopyOnWriteArrayList<>();

    private FirebaseInAppMessaging() {
    }

    /** The instance of the default FirebaseApp; throws IllegalStateException when it is not initialised. */
    public static FirebaseInAppMessaging getInstance() {
        String appName = FirebaseApp.getInstance().getName();
        synchronized (INSTANCES) {
            FirebaseInAppMessaging instance = INSTANCES.get(appName);
            if (instance == null) {
                instance = new FirebaseInAppMessaging();
                INSTANCES.put(appName, instance);
            }
            return instance;
        }
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }

    /** Called by the display when a message has been shown. */
    public void impressionDetected(InAppMessage inAppMessage) {
        for (FirebaseInAppMessagingImpressionListener listener : impressionListeners) {
            listener.impressionDetected(inAppMessage);
        }
    }

    /** Called by the display when an action of a shown message is clicked. */
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        for (FirebaseInAppMessagingClickListener listener : clickListeners) {
            listener.messageClicked(inAppMessage, action);
        }
    }
}
