/*
 * Turns incoming push broadcasts into a system notification and routes taps on that notification
 * back into the app. onReceive dispatches on the intent action. On arrival, the query parameters
 * of the "p_dl" link become a Bundle, and the receiver then either posts at once or fetches the
 * listing to fill in the title, image and action buttons. That fetch may first follow a
 * similar-recommendations request whose observer, PushNotificationCallback, is given this receiver
 * and the arguments handleSimilarListings takes. A partial wake lock taken on arrival is passed
 * down each path and released in showNotification or handleSimilarListings. Every notification
 * uses id 1, so a newer push replaces the previous one.
 */
package com.project.vivareal.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;
import com.jalderex.core.domain.entity.listing.Listing;
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions;
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor;
import com.jalderex.core.domain.interactor.recommendations.GetSimilarityRecommendationsInteractor;
import com.project.vivareal.R;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.npv.ListingPropertyMapper;
import com.project.vivareal.core.tasks.SimilarListTask;
import com.project.vivareal.legacyAnalytics.AnalyticsManager;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.receiver.EmailLeadSenderReceiver;
import com.project.vivareal.receiver.FavoritePropertyReceiver;
import com.project.vivareal.util.deeplinking.Router;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import unnamed.PushNotificationCallback;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class PushNotificationReceiver extends BroadcastReceiver {
    /**
     * Set on the notification's tap intent so onReceive can tell a tap from a new push.
     */
    private static final String ACTION_PUSH_CLICKED = "com.project.vivareal.push.ACTION_PUSH_CLICKED";
    private static final String EXTRA_PUSH_MESSAGE = "alert";
    /**
     * Picasso keeps Targets only weakly. This static set holds each anonymous target until it
     * removes itself on load or failure, so the callback is not lost mid-download.
     */
    private static final Set<Target> PENDING_IMAGE_TARGETS = new HashSet<>();
    private CompositeDisposable disposable;
    /**
     * Koin Lazy wrappers resolve on the first getValue, so each dependency is looked up only when
     * a path uses it.
     */
    private Lazy<GetSimilarityRecommendationsInteractor> getSimilarityInteractor;
    private Lazy<GetListingByIdInteractor> listingInteractor;
    private Lazy<ErrorHandler> errorHandler;

    public PushNotificationReceiver() {
        disposable = new CompositeDisposable();
        getSimilarityInteractor = KoinJavaComponent.inject(GetSimilarityRecommendationsInteractor.class);
        listingInteractor = KoinJavaComponent.inject(GetListingByIdInteractor.class);
        errorHandler = KoinJavaComponent.inject(ErrorHandler.class);
    }

    /**
     * Declared to throw Exception so the lambda fits RxJava's Consumer in doOnError. It only
     * records the error, which still reaches the subscriber.
     */
    private void handleSimilarListingsError(Throwable throwable) throws Exception {
        errorHandler.getValue().recordException(throwable);
    }

    public void handleSimilarListings(Context context, Intent intent, String message, PowerManager.WakeLock wakeLock, Bundle pushData, String listingId,
                                              String hasLeadButton, String hasFavoriteButton, String hasCallButton, NotificationCompat.Builder builder, List<?> listings) throws Exception {

        // Only the list's presence is checked; its items are not read, and the listing is fetched
        // again by id.
        if (listings != null && listings.size() > 0) {
            setupPropertyInfo(context, intent, message, wakeLock, pushData, listingId, hasLeadButton,
                    hasFavoriteButton, hasCallButton, builder);
        } else {
            // An empty result shows no notification, so the wake lock must be released here
            // because no later step will release it.
            AnalyticsManager.getInstance().hiddenNotification("Similar listing");
            wakeLock.release();
        }
    }

    private void onNotificationClicked(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the only id this class posts, so this clears the tapped notification.
        notificationManager.cancel(1);
        // Closing the system dialogs collapses the notification shade so the routed screen is
        // visible.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        String url = intent.getStringExtra("p_dl");

        Bundle pushData = stringUrlToBundle(url);
        if (pushData != null) {
            Map<String, String> data = new HashMap<>();
            // A missing channel is sent as an empty string rather than left out of the map.
            String channelName = "";
            if (pushData.containsKey("channel")) {
                channelName = pushData.getString("channel");
            }

            data.put("channel", channelName);
            data.put("source", "push notification");

            // The URI carries every push parameter as a query parameter and is passed to
            // Adjust.appWillOpenUrl for deep-link attribution.
            Uri.Builder uriBuilder = new Uri.Builder().scheme("vivareal").path("//");

            // The loop runs after the two puts, so a link parameter named "channel" or "source"
            // overrides those values.
            for (String key : pushData.keySet()) {
                String value =  pushData.getString(key);
                data.put(key, value);
                uriBuilder.appendQueryParameter(key, value);
            }

            Adjust.appWillOpenUrl(uriBuilder.build());

            Router router = new Router(context);
            router.route(data);
        }
    }

    private void onPushReceived(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_PUSH_MESSAGE);

        // A null or empty message takes no wake lock and posts nothing, but the result extras are
        // still passed on.
        if (message == null || "".equals(message)) {
            // getResultExtras(true) creates an empty bundle when none exists, so later receivers
            // of an ordered broadcast find a bundle rather than null.
            setResultExtras(getResultExtras(true));
            return;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushMarketingToolEventsReceiverWakeLock");
        // The lock is acquired with no timeout, so every branch below has to end in a release.
        wakeLock.acquire();

        String url = intent.getStringExtra("p_dl");
        Bundle pushData = stringUrlToBundle(url);

        // stringUrlToBundle returns an empty Bundle for a missing link, so these reads give null
        // instead of failing.
        String thirdPartyName = pushData.getString("destination");
        String listingId = pushData.getString("id");
        String hasLeadButton = pushData.getString("hasLeadButton");
        String hasFavoriteButton = pushData.getString("hasFavoriteButton");
        // The three button flags are later checked only for presence. A value such as "false"
        // still adds the button.
        String hasCallButton = pushData.getString("hasCallButton");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel("default",
                "Notifica\u00e7\u00f5es do AppImoveis", NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on every push keeps a single "default" channel.
        notificationManager.createNotificationChannel(notificationChannel);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "default");

        // With no listing id there is nothing to fetch, and the push's own title and image are
        // used directly.
        if (listingId == null || listingId.isEmpty()) {
            showNotification(context, builder, intent, message, pushData.getString("title"), pushData.getString("p_img"),
                    wakeLock);
        } else {
            if ("similarListings".equals(thirdPartyName)) {
                // Asks for 10 recommendations in 1 slot for this listing, tagged with the push
                // source.
                RecommendationOptions options = new RecommendationOptions.Builder()
                        .withListing(listingId)
                        .withQuantity(10)
                        .withSlots(1)
                        .withSource(SimilarListTask.SIMILAR_SOURCE_PUSH)
                        .build();

                // subscribeOn runs the request on the io scheduler, and observeOn delivers the
                // result on the main thread. The subscription is kept in the composite.
                disposable.add(
                        getSimilarityInteractor.getValue().executeLegacy(options)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doOnError(
                                        it -> handleSimilarListingsError(it)
                                ).subscribe(
                                        new PushNotificationCallback(this, context, intent, message, wakeLock, pushData,
                                                listingId, hasLeadButton, hasFavoriteButton, hasCallButton, builder)
                                )
                );
            } else {
                // Any other destination skips the recommendation check and fetches the listing
                // directly.
                setupPropertyInfo(context, intent, message, wakeLock, pushData, listingId, hasLeadButton,
                        hasFavoriteButton, hasCallButton, builder);
            }
        }

        // This runs right after dispatch, before any asynchronous fetch finishes, so the push is
        // tracked whether or not a notification is shown later.
        trackPushReceivedEvent(pushData);
        setResultExtras(getResultExtras(true));
    }

    private void setupPropertyInfo(
            Context context,
            Intent intent,
            String message,
            PowerManager.WakeLock wakeLock,
            Bundle pushData,
            String listingId,
            String hasLeadButton,
            String hasFavoriteButton,
            String hasCallButton,
            NotificationCompat.Builder builder) {

        listingInteractor.getValue().execute(listingId)
                .subscribe(new SingleObserver<Listing>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Listing listing) {
                        // If the mapper returns null, nothing in this block runs and no
                        // notification is posted.
                        Property property = ListingPropertyMapper.INSTANCE.mapListing(listing);

                        if (property != null) {
                            String imageUrl = pushData.getString("p_img");

                            // The push's own image takes priority. For example, with no "p_img"
                            // and images {a, b}, "a" is used.
                            if ((imageUrl == null || imageUrl.isEmpty())
                                    && property.getImages() != null
                                    && property.getImages().length > 0) {

                                imageUrl = property.getImages()[0];
                            }

                            String title = pushData.getString("title");
                            // The title follows the same rule: the push's title first, then the
                            // property's main title.
                            if (title == null || title.isEmpty())
                                title = property.getMainTitle(context);

                            Lead lead = VivaApplication
                                    .getInstance()
                                    .getSystemPreferences()
                                    .loadLead();

                            // The lead button needs both the flag and a saved lead whose isValid
                            // returns true.
                            if (hasLeadButton != null && lead.isValid()) {
                                Intent foreignIntent = new Intent(context, EmailLeadSenderReceiver.class);
                                foreignIntent.putExtra("Property", property);

                                PendingIntent foreignPendingIntent = PendingIntent.getBroadcast(
                                        context,
                                        new Random().nextInt(),
                                        foreignIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                builder.addAction(
                                        R.drawable.ic_email,
                                        context.getString(R.string.label_request_info),
                                        foreignPendingIntent
                                );
                            }

                            if (hasFavoriteButton != null) {
                                Intent foreignIntent = new Intent(context, FavoritePropertyReceiver.class);
                                foreignIntent.putExtra("Property", property);

                                PendingIntent foreignPendingIntent = PendingIntent.getBroadcast(
                                        context,
                                        new Random().nextInt(),
                                        foreignIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                builder.addAction(
                                        R.drawable.ic_detail_favorite,
                                        context.getString(R.string.save),
                                        foreignPendingIntent
                                );
                            }

                            if (hasCallButton != null
                                    && property.getContactPhoneNumber() != null
                                    && !property.getContactPhoneNumber().isEmpty()) {

                                // The call event is recorded when the button is added, before any
                                // tap.
                                AnalyticsManager.getInstance().callsProperty(0, "notification");

                                Intent foreignIntent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                foreignIntent.setData(Uri.parse("tel:" + property.getContactPhoneNumber()));

                                PendingIntent foreignPendingIntent = PendingIntent.getActivity(
                                        context,
                                        new Random().nextInt(),
                                        foreignIntent,
                                        PendingIntent.FLAG_IMMUTABLE);

                                builder.addAction(
                                        R.drawable.ic_detail_call_toolbar,
                                        context.getString(R.string.label_request_info),
                                        foreignPendingIntent
                                );
                            }

                            // Posts with the chosen title and image plus any actions added above.
                            showNotification(context, builder, intent, message, title, imageUrl, wakeLock);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // em caso de erro na requisição para a api fica o seguinte comportamento:
                        String title = pushData.getString("title");
                        String imageUrl = pushData.getString("p_img");
                        // Falls back to the push's own title and image. No action buttons were
                        // added on this path.
                        showNotification(context, builder, intent, message, title, imageUrl, wakeLock);
                    }
                });
    }

    /**
     * Posts under id 1 with the expanded text style. Releasing the wake lock is left to the
     * callers.
     */
    private void showBigTextNotification(NotificationCompat.Builder notificationBuilder, String message,
                                         NotificationManager notificationManager, PowerManager.WakeLock wakeLock) {

        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(message));

        notificationManager.notify(1, notificationBuilder.build());
    }

    private void showNotification(final Context context, final NotificationCompat.Builder notificationBuilder, Intent intent,
                                  final String message, final String title, final String imageUrl, final PowerManager.WakeLock wakeLock) {

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // These are the extras of the original push intent, not the Bundle parsed from "p_dl", so
        // "hasOpenButton" must be a top-level extra.
        final Bundle pushData = intent.getExtras();

        notificationBuilder
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle( title == null ? context.getString(applicationInfo.labelRes) : title)
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setTicker(message)
                .setColor(ContextCompat.getColor(context, R.color.blue_azure));


        // The push intent is reused with a new action, so a tap broadcasts it back here with its
        // "p_dl" extra intact for onNotificationClicked.
        intent.setAction(PushNotificationReceiver.ACTION_PUSH_CLICKED);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        // The open button shares the content intent, so it acts like tapping the notification
        // body.
        if (pushData.getString("hasOpenButton") != null) {
            notificationBuilder.addAction(
                    R.drawable.ic_open_in_app,
                    context.getString(R.string.open_app),
                    pendingIntent
            );
        }
        if (imageUrl != null) {
            // On the image path the wake lock is released before the download starts.
            wakeLock.release();
            Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Reposting under id 1 replaces any text version already shown, with
                            // the message as the expanded title.
                            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(bitmap)
                                    .setBigContentTitle(message));

                            notificationManager.notify(1, notificationBuilder.build());
                            PENDING_IMAGE_TARGETS.remove(this);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            showBigTextNotification(notificationBuilder, message, notificationManager, wakeLock);
                            PENDING_IMAGE_TARGETS.remove(this);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            // When Picasso has to fetch the image, this posts the text version
                            // first. The later post on load or failure replaces it.
                            showBigTextNotification(notificationBuilder, message, notificationManager, wakeLock);
                        }
                    };
            PENDING_IMAGE_TARGETS.add(target);
            Picasso.get().load(imageUrl).into(target);
        } else {
            // With no image, the text style is posted first and the lock is released after.
            showBigTextNotification(notificationBuilder, message, notificationManager, wakeLock);
            wakeLock.release();
        }

    }

    private Bundle stringUrlToBundle(String url) {
        Bundle queryParams = new Bundle();
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // getQueryParameter returns the first value for a repeated name. For example,
                // "?id=42&id=7&title=Home" yields id "42" and title "Home".
                for (String param : uri.getQueryParameterNames()) {
                    queryParams.putString(param, uri.getQueryParameter(param));
                }
            }
        }
        return queryParams;
    }

    private void trackPushReceivedEvent(Bundle pushData) {
        Map<String, String> data = new HashMap<>();
        for (String key : pushData.keySet()) {
            // String.valueOf turns a null value into the string "null" rather than dropping the
            // key.
            data.put(key, String.valueOf(pushData.get(key)));
        }
        AnalyticsManager.getInstance().pushReceived(data);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        // The click action is checked first, any action ending in the push suffix counts as an
        // arrival, and all other actions are ignored.
        if (intentAction.equals(ACTION_PUSH_CLICKED)) onNotificationClicked(context, intent);
        else if (intentAction.endsWith("PUSHIOPUSH")) onPushReceived(context, intent);
    }
}
