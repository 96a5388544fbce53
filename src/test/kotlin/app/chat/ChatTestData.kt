/*
 * Builds the Firestore fixture that the chat tests share. seed removes any earlier app named CHAT,
 * starts a new one, writes the hub document and its two messages, and returns the store for the
 * test to read or extend.
 */
package app.chat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date

/**
 * A fresh "CHAT" Firebase app whose store holds hub1: customer u1 (two unread) talking with
 * publisher p1 about a rental listing, with two messages.
 */
object ChatTestData {
    /**
     * now is read once, when the object is first used; older is two minutes before it and newer
     * one minute before, so m1 sorts before m2.
     */
    val now = Date()
    val older = Date(now.time - 120_000)
    val newer = Date(now.time - 60_000)

    fun seed(): FirebaseFirestore {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // initializeApp throws for a name already in use, so a CHAT app left by an earlier seed is
        // deleted first.
        FirebaseApp.getApps(context).filter { it.name == "CHAT" }.forEach { it.delete() }
        val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("chat-test").build()
        val firestore = FirebaseFirestore.getInstance(FirebaseApp.initializeApp(context, options, "CHAT"))
        val hub = firestore.collection("hubs").document("hub1")
        // The hub document carries u1's unread count of 2 and a lastMessage that duplicates m2's
        // content and time.
        hub.set(mapOf(
            "listing" to mapOf("L1" to mapOf(
                "title" to "Apartamento", "address" to mapOf("street" to "Rua A"), "unitTypes" to listOf("APARTMENT"),
                "pricingInfos" to listOf(mapOf("businessType" to "RENTAL", "price" to "1500")))),
            "participants" to mapOf(
                "u1" to mapOf("name" to "Ana", "unreadMessages" to 2, "enteredAt" to older),
                "p1" to mapOf("name" to "Imobiliária", "unreadMessages" to 0, "enteredAt" to older)),
            "lead" to mapOf("documentId" to "lead1"),
            "publisherId" to "pub1",
            "lastMessage" to mapOf("createdAt" to newer, "data" to mapOf("message" to "Tenho interesse"), "from" to "u1"),
            "createdAt" to older
        ))
        // m1 is from p1 at older; m2 below is from u1 at newer.
        hub.collection("messages").document("m1")
            .set(mapOf("createdAt" to older, "data" to mapOf("message" to "Olá"), "from" to "p1", "type" to "MESSAGE"))
        hub.collection("messages").document("m2")
            .set(mapOf("createdAt" to newer, "data" to mapOf("message" to "Tenho interesse"), "from" to "u1", "type" to "MESSAGE"))
        return firestore
    }
}
