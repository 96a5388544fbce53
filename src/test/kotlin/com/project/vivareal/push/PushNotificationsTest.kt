/*
 * Drives pushes through a freshly created VivaFirebaseMessagingService and reads the outcome from
 * the shadowed NotificationManager, the pending intents Robolectric saved, or the requests the app
 * made. As used here, AppKoinTest's respond queues a reply for a path and request returns what the
 * app sent there. waitUntil and event let a test wait for work done off the test thread. The
 * chat_android flag is on before each test and off after, so a test wanting it off calls chatOff
 * itself.
 */
package com.project.vivareal.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.events.LeadSentEvent
import com.project.vivareal.infrastructure.service.VivaFirebaseMessagingService
import com.project.vivareal.pojos.Lead
import com.project.vivareal.push.providers.NotificationProvider
import com.project.vivareal.util.deeplinking.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Pushes as the system delivers them: FCM messages and tokens to the messaging service, the legacy
 * push broadcast to PushNotificationReceiver (through the service's legacy provider), and the
 * notification's tap and actions as their pending intents fire.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest : AppKoinTest() {

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * create() runs onCreate, as the system would before delivering a message; each call gives a
     * new service.
     */
    private fun service() = Robolectric.buildService(VivaFirebaseMessagingService::class.java).create().get()

    @Before
    fun chatOn() = get<RemoteConfigContract>().putAll(mapOf("chat_android" to "true"))

    @After
    fun chatOff() = get<RemoteConfigContract>().putAll(mapOf("chat_android" to "false"))

    /** A legacy push of listing 2451 with its three buttons, once its notification is up. */
    private fun listingPush(): Notification {
        // The listing reply has to be queued before the message arrives, because the push fetches
        // listing 2451 and takes the notification's title and the dial number from it.
        respond("/v2/listing/2451", 200, LISTING)
        get<SystemPreferences>().saveLead(Lead().apply { name = "Ana"; email = "ana@example.com"; phoneNumber = "11987654321" })
        // p_dl carries the listing id and the three flags that switch on the lead, favorite and
        // call buttons.
        service().onMessageReceived(RemoteMessage(mapOf("alert" to "Baixou o preço",
            "p_dl" to "vivareal://push?id=2451&hasLeadButton=1&hasFavoriteButton=1&hasCallButton=1")))
        // The notification appears only after the listing is fetched, so the helper waits for id 1
        // instead of reading it at once.
        waitUntil { notifications.getNotification(1) != null }
        return notifications.getNotification(1)
    }

    @Test
    fun dataMessageShowsANotificationWhoseTapOpensItsListing() {
        // A message with alert and id but no p_dl is shown right away, so the test reads id 1
        // without waiting.
        service().onMessageReceived(RemoteMessage(mapOf("alert" to "Novo apartamento", "id" to "2451")))

        val notification = notifications.getNotification(1)
        assertEquals("VIVAREAL", notification.channelId)
        assertEquals("Novo apartamento", notification.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(notification.contentIntent)
        assertTrue(tap.isActivityIntent)
        // The tap opens the listing page through its data string and passes the listing id as the
        // PropertyId extra.
        assertEquals(Router.LISTING_PAGE, tap.savedIntent.dataString)
        assertEquals("2451", tap.savedIntent.getStringExtra("PropertyId"))
    }

    @Test
    fun dataMessageIsShownWithTheChatOffToo() {
        chatOff()
        service().onMessageReceived(RemoteMessage(mapOf("alert" to "Novo apartamento", "id" to "2451")))

        assertEquals("Novo apartamento", notifications.getNotification(1).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun chatMessageGoesToTheChatNotification() {
        // A hubId marks a chat message; its notification is tagged with the hub id and goes to the
        // CHAT channel.
        service().onMessageReceived(RemoteMessage(mapOf("hubId" to "hub-1", "title" to "Ana", "message" to "Ainda disponível?")))

        assertEquals("CHAT", notifications.getNotification("hub-1", 1).channelId)
        assertEquals(1, notifications.size())
    }

    @Test
    fun legacyPushOfAListingShowsTheListingWithLeadFavoriteAndCallActions() {
        val notification = listingPush()

        assertEquals("Baixou o preço", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Apartamento", notification.extras.getString(Notification.EXTRA_TITLE))
        // The lead and call buttons share the request-info label, so only their order tells them
        // apart; save sits between them.
        assertEquals(
            listOf(R.string.label_request_info, R.string.save, R.string.label_request_info).map { app.getString(it) },
            notification.actions.map { it.title.toString() }
        )
        val call = shadowOf(notification.actions[2].actionIntent).savedIntent
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The number comes from advertiserContact.phones in the LISTING reply.
        assertEquals("tel:11999998888", call.dataString)
    }

    @Test
    fun leadAndFavoriteActionsSendTheLeadAndSaveTheListing() {
        val notification = listingPush()
        respond("/v3/leads", 201, "", "Location" to "/v3/leads/lead-9")
        respond("/show/favorites", 200, "")

        notification.actions[0].actionIntent.send()
        // The favorite fires only after the lead is reported sent, so the lead request is finished
        // before the next one starts.
        waitUntil { event<LeadSentEvent>() != null }
        notification.actions[1].actionIntent.send()

        // The lead body carries the id as a number, the favorite body as a string.
        assertTrue(request("/v3/leads").body.readUtf8().contains("\"listingId\":2451"))
        val favorite = request("/show/favorites")
        assertEquals("POST", favorite.method)
        assertTrue(favorite.body.readUtf8().contains("\"id\":\"2451\""))
    }

    @Test
    fun tapOnALegacyPushOpensTheListingAboveTheHomeScreen() {
        listingPush().contentIntent.send()
        waitUntil { notifications.getNotification(1) == null }

        // the last started comes first
        val listing = shadowOf(app).nextStartedActivity
        assertEquals(Router.LISTING_PAGE, listing.dataString)
        assertEquals("2451", listing.getStringExtra("PropertyId"))
        val home = shadowOf(app).nextStartedActivity
        assertEquals(Router.HOME_ACTIVITY, home.component!!.className)
        assertEquals("push notification", home.getStringExtra("source"))
        // The home intent carries FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity
        // from outside one.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun similarListingsPushIsHiddenWhenThereAreNone() {
        // An empty recommendations list is what makes the similar-listings push hidden.
        respond("/show/v2/recommendations", 200, """{"recommendations":[]}""")
        service().onMessageReceived(RemoteMessage(mapOf("alert" to "Parecidos",
            "p_dl" to "vivareal://push?id=2451&destination=similarListings")))

        // With no notification to wait for, the log line marks that handling finished; the
        // assertion after it then checks that nothing was posted.
        waitUntil { ShadowLog.getLogsForTag("Crashlytics").any { it.msg?.startsWith("E/Hidden Notification") == true } }
        assertNull(notifications.getNotification(1))
    }

    @Test
    fun newTokenReachesTheProvidersAndAClaimedMessageIsTheirs() {
        val tokens = mutableListOf<String>()
        val claimed = mutableListOf<RemoteMessage>()
        loadKoinModules(module {
            // Registered under the marketing qualifier, this provider claims only messages whose
            // origin is marketing and records what it receives.
            single<NotificationProvider>(named("marketing")) {
                object : NotificationProvider {
                    override fun canHandle(remoteMessage: RemoteMessage) = remoteMessage.data["origin"] == "marketing"
                    override fun handleMessage(remoteMessage: RemoteMessage) { claimed += remoteMessage }
                    override fun handleNewToken(token: String) { tokens += token }
                }
            }
        })
        val service = service()

        service.onNewToken("token-1")
        service.onMessageReceived(RemoteMessage(mapOf("origin" to "marketing", "alert" to "Oferta")))

        assertEquals(listOf("token-1"), tokens)
        assertEquals("Oferta", claimed.single().data["alert"])
        // A claimed message is left to its provider and posts no notification.
        assertEquals(0, notifications.size())
    }

    @Test
    fun routerOpensTheHomeScreenAloneOrTheSimilarListingsGame() {
        val router = Router(app)

        val home = router.buildIntents(mapOf("destination" to "favorites"), false).single()
        assertEquals("favorites", home.getStringExtra("destination"))
        assertEquals(0, home.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // The similar-listings game comes second in the list, carrying the listing id and the
        // whole deep-link query in extra_deep_url.
        val game = router.buildIntents(mapOf("destination" to "similarListings", "id" to "2451"), false)[1]
        assertEquals("vivareal://vivareal.com.br/similargame", game.dataString)
        assertEquals("2451", game.getStringExtra("PropertyId"))
        assertTrue(game.getStringExtra("extra_deep_url")!!.contains("destination=similarListings"))
    }

    companion object {
        /**
         * A minimal listing reply: its title becomes the notification title and its only phone the
         * call button's number.
         */
        const val LISTING = """{"account":{},"link":{},"medias":[],"listing":{"advertiserContact":{"phones":["11999998888"]},
            "advertiserId":"a1","amenities":[],"constructionStatus":"BUILT","contractType":"REAL_ESTATE","createdAt":"2024-01-01",
            "description":"d","displayAddressType":"ALL","externalId":"e1","id":"2451","listingType":"USED",
            "pricingInfos":[{"businessType":"SALE","price":"500000"}],"propertyType":"UNIT","publicationType":"PREMIUM",
            "showPrice":true,"status":"ACTIVE","title":"Apartamento","unitSubTypes":[],"unitTypes":["APARTMENT"],
            "usableAreas":["70"],"usageTypes":["RESIDENTIAL"],"stamps":[]}}"""
    }
}
