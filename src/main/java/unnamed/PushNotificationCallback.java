/*
 * RxJava Consumer that captures one push delivery's state: receiver, context, intent, action, wake
 * lock, extras, notification text and builder. When a value arrives, it hands all of that to
 * PushNotificationReceiver.handleSimilarListings. Every captured field is final and fixed at
 * construction, so the only per-call input is the emitted value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.project.vivareal.push.PushNotificationReceiver;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PushNotificationCallback implements Consumer {
    public final PushNotificationReceiver pushReceiver;
    public final Context context;
    public final Intent intent;
    public final String action;
    public final PowerManager.WakeLock wakeLock;
    public final Bundle extras;
    public final String data;
    public final String from;
    public final String title;
    public final String message;
    public final NotificationCompat.Builder builder;

    public PushNotificationCallback(PushNotificationReceiver pushReceiver, Context context, Intent intent, String action, PowerManager.WakeLock wakeLock, Bundle extras, String data, String from, String title, String message, NotificationCompat.Builder builder) {
        this.pushReceiver = pushReceiver;
        this.context = context;
        this.intent = intent;
        this.action = action;
        this.wakeLock = wakeLock;
        this.extras = extras;
        this.data = data;
        this.from = from;
        this.title = title;
        this.message = message;
        this.builder = builder;
    }

    @Override
    public final void accept(Object t) throws Exception {
        // The emitted item is cast to a raw List and passed as the last argument; a non-List value
        // throws ClassCastException here, before handleSimilarListings runs.
        pushReceiver.handleSimilarListings(context, intent, action, wakeLock, extras, data, from, title, message, builder, (List) t);
    }
}
