// Part of the backend stand-in (see BackendServer): visit schedules and their free dates, the visit
// scheduler's appointments, and rental negotiations with their offers and proposal list.
package backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Visits can be booked on the next 7 days, hourly from 9:00 to 17:00 (this machine's time zone). */
private fun visitTimes(): List<OffsetDateTime> {
    val zone = ZoneId.systemDefault()
    return (1L..7L).flatMap { day ->
        (9..17).map { hour -> LocalDate.now(zone).plusDays(day).atTime(LocalTime.of(hour, 0)).atZone(zone).toOffsetDateTime() }
    }
}

/** With its seconds, e.g. "2024-06-20T10:00:00-03:00". */
private fun iso(time: OffsetDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time)

private fun parseTime(text: String?): OffsetDateTime = try {
    OffsetDateTime.parse(text)
} catch (e: RuntimeException) {
    // The scheduler sends "2024-06-20T10:00:00-0300".
    OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
}

private fun failure(code: String, error: String, status: Int = 400) = HttpError(status, mapOf("code" to code, "error" to error))

class SchedulingRoutes(private val data: Data) {
    private val schedules = mutableListOf<JsonObject>()
    private val appointments = mutableListOf<JsonObject>()
    private val negotiations = mutableListOf<JsonObject>()
    private var lastId = 0L

    private fun listingOf(id: String?): JsonObject = data.listing(id.orEmpty()) ?: throw HttpError(404, mapOf("code" to "NOT_FOUND", "error" to "Listing not found"))

    fun register(route: (String, String, (Request) -> Response) -> Unit) {
        route("POST", "/public/v1/schedule") { schedule(it) }
        route("GET", "/public/v1/schedule") { request ->
            val uuid = request.signedIn().uuid
            val results = schedules.filter {
                it.str("accountId") == uuid && it.str("listingId") == request.query["listingId"] &&
                    (request.query["parentStatus"] == null || it.str("lastParentStatus") == request.query["parentStatus"])
            }
            Response.json(jsonOf("results" to results, "total" to results.size))
        }
        route("GET", "/public/v1/schedule/dates") { request ->
            listingOf(request.query["listingId"])
            val taken = schedules.filter { it.str("listingId") == request.query["listingId"] && it.str("lastParentStatus") == "IN_PROGRESS" }
                .map { parseTime(it.str("date")).toInstant() }
            Response.json(jsonOf("dates" to visitTimes().filter { it.toInstant() !in taken }.map { iso(it) }))
        }
        route("PUT", "/public/v1/schedule/{id}/cancel") { request ->
            val schedule = schedules.firstOrNull { it.get("id").asString == request.param("id") } ?: throw failure("NOT_FOUND", "Schedule not found", 404)
            when {
                schedule.str("accountId") != request.signedIn().uuid -> throw failure("SCH002", "Schedule belongs to another user")
                schedule.str("lastStatus") == "CANCELED" -> throw failure("SCH004", "Schedule already canceled")
                schedule.get("done").asBoolean -> throw failure("SCH010", "A finished schedule cannot be canceled")
            }
            schedule.addProperty("lastStatus", "CANCELED")
            schedule.addProperty("lastParentStatus", "CANCELED")
            schedule.addProperty("updatedAt", Instant.now().toString())
            Response.json(jsonOf("id" to schedule.get("id").asString))
        }

        route("GET", "/appointment/slots/listing/{id}") { request ->
            listingOf(request.param("id"))
            val taken = appointments.filter { it.str("listingId") == request.param("id") && it.str("status") != "CANCELED" }
                .map { Instant.parse(it.str("datetime")) }
            Response.json(visitTimes().groupBy { it.toLocalDate() }.map { (day, times) ->
                jsonOf("date" to iso(day.atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime()),
                    "slots" to times.map { mapOf("time" to it.toLocalTime().toString(), "available" to (it.toInstant() !in taken)) })
            })
        }
        route("POST", "/appointment") { appoint(it) }
        route("GET", "/appointment/{role}/{userId}") { request ->
            // A consumer sees the visits booked, a broker the visits to the listings published.
            val key = if (request.param("role") == "broker") "odinId" else "userId"
            Response.json(appointments.filter { it.str(key) == request.param("userId") })
        }
        route("GET", "/appointment/{id}") { Response.json(appointment(it.param("id"))) }
        route("POST", "/appointment/{id}/cancel") { request ->
            val appointment = appointment(request.param("id"))
            if (appointment.str("status") == "CANCELED") throw HttpError(409, mapOf("error" to "Appointment already canceled"))
            appointment.addProperty("status", "CANCELED")
            appointment.addProperty("updatedAt", Instant.now().toString())
            Response.empty(200)
        }
        route("POST", "/appointment/{id}/confirm") { request ->
            val appointment = appointment(request.param("id"))
            if (appointment.str("status") != "SCHEDULED") throw HttpError(409, mapOf("error" to "Only a scheduled appointment can be confirmed"))
            val confirmation = request.json()
            confirmation.str("brokerName")?.let { broker -> appointment.addProperty("contactName", broker) }
            appointment.addProperty("status", "CONFIRMED")
            appointment.addProperty("updatedAt", Instant.now().toString())
            Response.empty(200)
        }

        route("POST", "/public/v1/negotiation") { negotiate(it) }
        route("GET", "/public/v1/negotiation") { request ->
            val results = negotiations.filter {
                it.str("accountId") == request.query["accountId"] && (request.query["listingId"] == null || it.str("listingId") == request.query["listingId"])
            }
            Response.json(jsonOf("results" to results, "total" to results.size))
        }
        route("PUT", "/public/v1/negotiation/{id}/cancel") { request ->
            val negotiation = negotiation(request.param("id"), request.signedIn())
            if (negotiation.str("status") == "CANCELED") throw failure("NGT001", "Negotiation already canceled")
            val body = request.json()
            negotiation.addProperty("status", "CANCELED")
            negotiation.addProperty("cancelType", body.str("cancelType"))
            negotiation.addProperty("cancelReason", body.str("reason"))
            negotiation.addProperty("updatedAt", Instant.now().toString())
            Response.json(negotiation.get("id"))
        }
        route("PUT", "/public/v1/negotiation/offer/{id}/counter-offer") { request ->
            val (negotiation, offer) = offer(request)
            val body = request.json()
            if (negotiation.str("status") != "OPEN" || offer.str("status") != "PENDING" || offer.str("from") == body.str("from")) {
                throw failure("OFR003", "A counter-offer is not allowed on this offer")
            }
            offer.addProperty("status", "COUNTER_OFFERED")
            val counter = jsonOf("id" to ++lastId, "from" to body.str("from"), "value" to body.get("value").asLong,
                "paymentType" to body.str("paymentType"), "requests" to offer.str("requests"), "status" to "PENDING", "createdAt" to Instant.now().toString())
            negotiation.getAsJsonArray("offers").add(counter)
            Response.json(counter.get("id"))
        }
        route("PUT", "/public/v1/negotiation/offer/{id}/accept") { request ->
            val (negotiation, offer) = offer(request)
            if (offer.str("status") != "PENDING") throw failure("OFR005", "The offer is not in a status that can be accepted")
            offer.addProperty("status", "ACCEPTED")
            negotiation.addProperty("status", "ACCEPTED")
            negotiation.addProperty("acceptType", request.body.trim('"'))
            negotiation.addProperty("updatedAt", Instant.now().toString())
            Response.json(offer.get("id"))
        }
        route("POST", "/") { proposals(it) }
    }

    private fun schedule(request: Request): Response {
        val account = request.signedIn()
        val body = request.json()
        listingOf(body.str("listingId"))
        val date = parseTime(body.str("date"))
        val open = schedules.filter { it.str("listingId") == body.str("listingId") && it.str("lastParentStatus") == "IN_PROGRESS" }
        when {
            date.isBefore(OffsetDateTime.now().plusHours(1)) -> throw failure("SCH011", "The visit must be booked at least one hour ahead")
            open.any { it.str("accountId") == account.uuid } -> throw failure("SCH009", "There is already a visit booked to this listing")
            open.any { parseTime(it.str("date")).isEqual(date) } -> throw failure("SCH001", "This date is already booked")
        }
        val now = Instant.now().toString()
        val schedule = body.deepCopy().apply {
            addProperty("id", ++lastId)
            addProperty("accountId", account.uuid)
            addProperty("date", iso(date))
            addProperty("archived", false)
            addProperty("done", false)
            add("feedback", null)
            add("lastOwners", jsonArray(emptyList()))
            addProperty("lastParentStatus", "IN_PROGRESS")
            addProperty("lastStatus", "SCHEDULED")
            add("leadId", null)
            add("otherOriginDescription", null)
            addProperty("createdAt", now)
            addProperty("updatedAt", now)
        }
        schedules += schedule
        return Response.json(jsonOf("id" to schedule.get("id").asString), 201)
    }

    private fun appoint(request: Request): Response {
        val booking = request.json()
        val listing = listingOf(booking.str("listingId"))
        val time = parseTime(booking.str("date")).toInstant()
        if (time.isBefore(Instant.now())) throw HttpError(400, mapOf("error" to "The date has passed"))
        if (appointments.any { it.str("listingId") == booking.str("listingId") && it.str("status") != "CANCELED" && Instant.parse(it.str("datetime")) == time }) {
            throw HttpError(409, mapOf("error" to "This time is no longer available"))
        }
        val address = listing.getAsJsonObject("address")
        val point = address.getAsJsonObject("point")
        val consumer = mapOf("id" to booking.str("userId"), "name" to booking.str("userName"), "role" to "CONSUMER")
        val publisherId = booking.str("publisherId")?.takeIf { it.isNotEmpty() } ?: listing.str("advertiserId")
        val publisher = mapOf("id" to publisherId, "name" to data.advertiser(listing.str("advertiserId")!!).str("name"), "role" to "BROKER")
        appointments += jsonOf(
            "id" to (++lastId).toString(), "listingId" to listing.str("id"), "externalId" to listing.str("externalId"),
            "odinId" to publisherId, "userId" to booking.str("userId"), "datetime" to time.toString(), "account" to emptyMap<String, Any>(),
            "pricingInfos" to listing.get("pricingInfos"),
            "address" to mapOf("street" to address.str("street"), "streetNumber" to address.str("streetNumber"), "neighborhood" to address.str("neighborhood")),
            "medias" to listing.objects("medias").filter { it.str("type") == "IMAGE" }.map { mapOf("tag" to "INDOOR_1", "thumbnail" to data.absolute(it.str("url"), request.baseUrl)) },
            "participants" to listOf(mapOf("role" to "CONSUMER", "user" to consumer), mapOf("role" to "PUBLISHER", "user" to publisher)),
            "status" to "SCHEDULED", "visitorName" to booking.str("userName"), "contactName" to publisher["name"],
            "coordinates" to point, "addressCoordinates" to point, "visitPrice" to null,
            "listingPrice" to listing.objects("pricingInfos").first().str("price")?.toDoubleOrNull(),
            "ownerId" to publisherId, "updatedAt" to Instant.now().toString(),
        )
        return Response.empty(201)
    }

    private fun appointment(id: String): JsonObject =
        appointments.firstOrNull { it.str("id") == id } ?: throw HttpError(404, mapOf("error" to "Appointment not found"))

    private fun negotiate(request: Request): Response {
        val account = request.signedIn()
        val body = request.json()
        val listing = listingOf(body.str("listingId"))
        if (negotiations.any { it.str("accountId") == account.uuid && it.str("listingId") == listing.str("id") && it.str("status") == "OPEN" }) {
            throw failure("NGT002", "There is already an open negotiation for this listing")
        }
        val now = Instant.now().toString()
        val offer = body.getAsJsonObject("offer").deepCopy().apply {
            addProperty("id", ++lastId)
            addProperty("status", "PENDING")
            addProperty("createdAt", now)
        }
        val negotiation = body.deepCopy().apply {
            remove("offer")
            addProperty("id", ++lastId)
            addProperty("accountId", account.uuid)
            addProperty("status", "OPEN")
            add("offers", jsonArray(listOf(offer)))
            addProperty("createdAt", now)
            addProperty("updatedAt", now)
        }
        negotiations += negotiation
        return Response.json(negotiation, 201)
    }

    private fun negotiation(id: String, account: Account): JsonObject =
        negotiations.firstOrNull { it.get("id").asString == id && it.str("accountId") == account.uuid } ?: throw failure("NOT_FOUND", "Negotiation not found", 404)

    private fun offer(request: Request): Pair<JsonObject, JsonObject> {
        val account = request.signedIn()
        return negotiations.filter { it.str("accountId") == account.uuid }.firstNotNullOfOrNull { negotiation ->
            negotiation.objects("offers").firstOrNull { it.get("id").asString == request.param("id") }?.let { negotiation to it }
        } ?: throw failure("NOT_FOUND", "Offer not found", 404)
    }

    /** The GraphQL query of the proposal list: conciergeFindNegotiation(from, size) with the result fields asked. */
    private fun proposals(request: Request): Response {
        val account = request.signedIn()
        val query = request.json().str("query").orEmpty()
        fun argument(name: String) = Regex("$name:\\s*(\\d+)").find(query)?.groupValues?.get(1)?.toInt()
        val fields = Regex("results\\s*\\{([^}]*)}").find(query)?.groupValues?.get(1)?.trim()?.split(Regex("\\s+")).orEmpty()
        val mine = negotiations.filter { it.str("accountId") == account.uuid }.sortedByDescending { it.str("createdAt") }
        val page = mine.drop(argument("from") ?: 0).take(argument("size") ?: 10).map { negotiation ->
            JsonObject().apply { fields.forEach { add(it, negotiation.get(it)) } }
        }
        return Response.json(jsonOf("data" to mapOf("conciergeFindNegotiation" to mapOf("total" to mine.size, "results" to page))))
    }
}
