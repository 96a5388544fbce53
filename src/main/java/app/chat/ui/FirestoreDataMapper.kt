/*
 * Turns Firestore document snapshots into model objects by way of JSON. mapSnapshot puts the
 * document id under "documentId" and adds the fields with each Timestamp made a Date. It then
 * writes the map out with JSONObject and reads it back with a Gson that carries the chat
 * deserializers. Dates travel as their toString text, which the registered Date adapter parses
 * with the matching pattern.
 */
package app.chat.ui

import app.chat.json.DateDeserializer2
import app.chat.json.InfoDeserializer
import app.chat.json.ListingDeserializer
import app.chat.json.MessageDeserializer
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalderex.chat.data.models.Info
import com.jalderex.chat.data.models.Listing
import com.jalderex.chat.data.models.Message
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.Executor

abstract class FirestoreDataMapper(
    val firestore: FirebaseFirestore,
    val executor: Executor
) {
    val gson: Gson = GsonBuilder()
        .setDateFormat("EEE MMM d HH:mm:ss z yyyy")
        .registerTypeAdapter(Message::class.java, MessageDeserializer)
        .registerTypeAdapter(Listing::class.java, ListingDeserializer)
        .registerTypeAdapter(Date::class.java, DateDeserializer2)
        .registerTypeAdapter(Info::class.java, InfoDeserializer)
        .create()

    fun <T> mapSnapshot(snapshot: DocumentSnapshot, clazz: Class<T>): T {
        val map = HashMap<Any?, Any?>()
        snapshot.data?.let {
            // Set before putAll, so a document field named documentId replaces the snapshot id; a
            // snapshot with no data gives an empty object, and every field takes its model
            // default.
            map["documentId"] = snapshot.id
            map.putAll(convertTimestamps(it))
        }
        return gson.fromJson(JSONObject(map).toString(), clazz)
    }

    fun <T> mapSnapshots(snapshots: List<DocumentSnapshot>, clazz: Class<T>): List<T> {
        return snapshots.map {
            mapSnapshot(it, clazz)
        }
    }

    // Replaces Firestore timestamps with dates, also inside nested maps.
    fun convertTimestamps(map: Map<*, *>): Map<Any?, Any?> {
        val newMap = HashMap<Any?, Any?>()
        for ((key, value) in map) {
            // Only HashMap values are searched, so a Timestamp inside a list or another kind of
            // Map stays as it is.
            newMap[key] = when (value) {
                is HashMap<*, *> -> convertTimestamps(value)
                is Timestamp -> value.toDate()
                else -> value
            }
        }
        return newMap
    }
}
