// Part of the backend stand-in (see BackendServer): accounts and sessions (a plain stand-in for the
// sign-in service: accounts made by sign-up, tokens for the right password), and what each account
// keeps: favorites, saved searches and leads.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

class Account(val uuid: String, val email: String, var name: String, var password: String) {
    /** Whether the e-mail is confirmed (through the confirmation mail's token). */
    var verified = false
    /** The password a reset gives until a new one is set. */
    var temporaryPassword: String? = null
    var phones = JsonArray()
    var privacyConsent = false
    val favorites = mutableListOf<JsonObject>()
    val savedSearches = mutableListOf<JsonObject>()
    val leads = mutableListOf<JsonObject>()
}

class Accounts {
    private val byEmail = mutableMapOf<String, Account>()
    private val accessTokens = mutableMapOf<String, Account>()
    private val refreshTokens = mutableMapOf<String, Account>()

    /** Tokens of the mails the sign-in service would send (e-mail confirmation, password reset). */
    val mailTokens = mutableMapOf<String, Account>()

    /** Leads sent by no one signed in, by device fingerprint. */
    val anonymousLeads = mutableMapOf<String, MutableList<JsonObject>>()

    fun byToken(authorization: String?): Account? = authorization?.removePrefix("Bearer ")?.trim()?.let { accessTokens[it] }

    fun byEmail(email: String?): Account? = byEmail[email.orEmpty().lowercase()]

    fun add(account: Account) {
        byEmail[account.email.lowercase()] = account
    }

    fun remove(account: Account) {
        byEmail.remove(account.email.lowercase())
        accessTokens.values.removeAll { it === account }
        refreshTokens.values.removeAll { it === account }
    }

    /** A new session of the account, in the shape of the OAuth token answer. */
    fun session(account: Account): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = account
        refreshTokens[refresh] = account
        // The answer gives the OAuth field expires_in, which the OAuth 2.0 standard defines as the
        // access token's lifetime in seconds, as a fixed 3600, but this stub never expires a
        // token: byToken accepts an access token until logout or anonymize removes it, and a
        // refresh token works until refresh uses it once.
        return jsonOf("access_token" to access, "token_type" to "bearer", "refresh_token" to refresh, "expires_in" to 3600,
            "scope" to "read write", "jti" to UUID.randomUUID().toString())
    }

    fun refresh(token: String?): Account? = refreshTokens.remove(token)

    /** The confirmation mail's token confirms its account's e-mail. */
    fun confirm(token: String?) {
        (mailTokens.remove(token) ?: throw HttpError(400, mapOf("error" to "Invalid or expired token"))).verified = true
    }

    fun logout(authorization: String?) {
        authorization?.removePrefix("Bearer ")?.trim()?.let { token ->
            accessTokens.remove(token)?.let { account -> refreshTokens.values.removeAll { it === account } }
        }
    }
}

fun Request.signedIn(): Account = account
    ?: throw HttpError(401, mapOf("error" to "unauthorized", "error_description" to "Full authentication is required to access this resource"))

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

class AccountRoutes(private val data: Data, private val accounts: Accounts) {

    fun register(route: (String, String, (Request) -> Response) -> Unit) {
        route("POST", "/oauth/token") { token(it.form()) }
        route("POST", "/oauth/logout") { request ->
            accounts.logout(request.headers["authorization"])
            Response.empty(200)
        }
        route("POST", "/v1/accounts") { request -> signUp(request.json()) }
        route("GET", "/v1/accounts/me") { Response.json(profile(it.signedIn())) }
        route("PUT", "/v1/accounts/me") { request ->
            val account = request.signedIn()
            val body = request.json()
            body.str("name")?.let { account.name = it }
            (body.get("phones") as? JsonArray)?.let { account.phones = it }
            Response.json(profile(account))
        }
        route("PUT", "/v1/accounts/me/password") { request ->
            val account = request.signedIn()
            val form = request.form()
            if (form["oldPassword"] != account.password) throw HttpError(403, mapOf("error" to "Current password does not match"))
            account.password = form["newPassword"] ?: throw HttpError(400, mapOf("error" to "newPassword is required"))
            Response.empty(200)
        }
        route("POST", "/v1/accounts/email/confirmation") { request ->
            accounts.confirm(request.form()["token"])
            Response.empty(200)
        }
        route("POST", "/v1/accounts/password/reset") { request ->
            val account = accounts.byEmail(request.form()["email"]) ?: throw HttpError(404, mapOf("error" to "Account not found"))
            account.temporaryPassword = UUID.randomUUID().toString().take(8)
            mail(account, "password reset", ", temporary password=${account.temporaryPassword}")
            Response.empty(200)
        }
        route("POST", "/v1/accounts/password/confirmation") { request ->
            val form = request.form()
            val account = accounts.mailTokens.remove(form["token"]) ?: throw HttpError(400, mapOf("error" to "Invalid or expired token"))
            account.password = form["password"] ?: throw HttpError(400, mapOf("error" to "password is required"))
            account.temporaryPassword = null
            Response.empty(200)
        }
        route("POST", "/v1/accounts/me/privacy-terms") { request ->
            request.signedIn().privacyConsent = request.json().get("accepted")?.asBoolean == true
            Response.empty(200)
        }
        // Facebook and Google sign-in are not rebuilt: no account here is linked to a social token.
        for (provider in listOf("facebook", "google")) {
            for (action in listOf("login", "email", "exists")) {
                route("POST", "/v1/accounts/$provider/$action") {
                    Response.error(404, mapOf("error" to "No account is linked to this $provider token", "fieldErrors" to emptyList<Any>()))
                }
            }
        }
        route("POST", "/show/api/accounts/anonymize") { request ->
            accounts.remove(request.signedIn())
            Response.empty(200)
        }

        route("POST", "/show/favorites") { request ->
            val account = request.signedIn()
            val body = request.json()
            val id = body.obj("listing")?.str("id") ?: throw HttpError(400, mapOf("error" to "listing.id is required"))
            data.listing(id) ?: throw HttpError(404, mapOf("error" to "Listing not found"))
            if (account.favorites.none { it.getAsJsonObject("listing").str("id") == id }) {
                account.favorites += body.deepCopy().apply { addProperty("createdAt", Instant.now().toString()) }
            }
            Response.empty(201)
        }
        route("GET", "/show/favorites") { request ->
            val account = request.signedIn()
            Response.json(jsonOf("items" to account.favorites.filter { request.query["source"].let { source -> source == null || it.str("source") == source } }))
        }
        route("DELETE", "/show/PROPERTY/{id}/favorite") { request ->
            val removed = request.signedIn().favorites.removeAll { it.getAsJsonObject("listing").str("id") == request.param("id") }
            if (removed) Response.empty(204) else Response.error(404, mapOf("error" to "Not a favorite"))
        }
        route("GET", "/v2/favorites") { request ->
            // The favorites of the user the call names, as listings, newest first; a guest (no token) has none.
            val favorites = if (request.headers["authorization"] == null) emptyList() else request.signedIn().favorites
            val items = favorites.reversed().mapNotNull { favorite ->
                data.listing(favorite.getAsJsonObject("listing").str("id")!!)?.let { listing ->
                    jsonOf("listing" to data.listingResponse(listing, request.baseUrl), "createdAt" to favorite.str("createdAt"))
                }
            }
            Response.json(jsonOf("items" to items))
        }

        route("GET", "/show/searches") { Response.json(jsonOf("items" to it.signedIn().savedSearches)) }
        route("POST", "/show/searches") { request ->
            val account = request.signedIn()
            val search = request.json()
            // The same search (same filters url) is saved once.
            if (account.savedSearches.any { it.str("url") == search.str("url") }) throw HttpError(409, mapOf("error" to "Search already saved"))
            val now = Instant.now().toString()
            search.addProperty("id", (account.savedSearches.maxOfOrNull { it.get("id").asInt } ?: 0) + 1)
            search.addProperty("deviceId", request.headers["x-deviceid"])
            search.addProperty("createdAt", now)
            search.addProperty("lastModifiedAt", now)
            account.savedSearches += search
            Response.empty(201)
        }
        route("DELETE", "/show/searches/{id}") { request ->
            val removed = request.signedIn().savedSearches.removeAll { it.get("id").asString == request.param("id") }
            if (removed) Response.empty(204) else Response.error(404, mapOf("error" to "Saved search not found"))
        }

        route("POST", "/v3/leads") { request -> lead(request) }
    }

    private fun token(form: Map<String, String>): Response {
        val account = when (form["grant_type"]) {
            "password" -> {
                val account = accounts.byEmail(form["username"])
                if (account != null && account.temporaryPassword == form["password"]) {
                    // A login with the temporary password is refused; the mail to set a new one goes out.
                    mail(account, "new password")
                    throw HttpError(401, mapOf("error" to "unauthorized", "error_description" to "temporary-password-matches"))
                }
                if (account == null || account.password != form["password"]) {
                    throw HttpError(400, mapOf("error" to "invalid_grant", "error_description" to "Bad credentials"))
                }
                if (!account.verified) throw HttpError(401, mapOf("error" to "unauthorized", "error_description" to "User account is not verified"))
                account
            }
            "refresh_token" -> accounts.refresh(form["refresh_token"])
                ?: throw HttpError(401, mapOf("error" to "invalid_token", "error_description" to "Invalid refresh token"))
            else -> throw HttpError(400, mapOf("error" to "unsupported_grant_type", "error_description" to "Unsupported grant type"))
        }
        return Response.json(accounts.session(account))
    }

    private fun signUp(body: JsonObject): Response {
        val email = body.str("email").orEmpty()
        val errors = listOfNotNull(
            "name".takeIf { body.str("name").isNullOrBlank() },
            "email".takeIf { !EMAIL.matches(email) },
            "password".takeIf { body.str("password").orEmpty().length < 6 },
        )
        if (errors.isNotEmpty()) {
            throw HttpError(400, mapOf("error" to "Invalid fields: ${errors.joinToString()}", "fieldErrors" to errors.map { mapOf("field" to it, "error" to "invalid", "objectName" to "user") }))
        }
        if (accounts.byEmail(email) != null) {
            throw HttpError(400, mapOf("error" to "E-mail already registered", "fieldErrors" to listOf(mapOf("field" to "email", "error" to "already registered", "objectName" to "user"))))
        }
        val account = Account(UUID.randomUUID().toString(), email, body.str("name")!!, body.str("password")!!)
        account.privacyConsent = body.obj("privacyTermsOptIn")?.get("accepted")?.asBoolean == true
        accounts.add(account)
        mail(account, "confirmation")
        return Response.empty(201)
    }

    /** The mail the sign-in service would send is the log line: the token it carries, and what else it tells. */
    private fun mail(account: Account, subject: String, more: String = "") {
        val token = UUID.randomUUID().toString()
        accounts.mailTokens[token] = account
        println("backend: $subject mail to ${account.email}: token=$token$more")
    }

    private fun profile(account: Account): JsonObject = jsonOf(
        "uuid" to account.uuid, "name" to account.name, "devices" to emptyList<String>(),
        "emails" to listOf(mapOf("email" to account.email, "verified" to account.verified)), "phones" to account.phones,
        "roles" to listOf(mapOf("authority" to "ROLE_USER", "clientId" to "vivareal")), "socials" to emptyList<Any>(),
        "extras" to mapOf("CodUsuario" to null), "privacyTermsOptIns" to mapOf("v2" to account.privacyConsent),
    )

    /** A lead to the advertiser of a listing: kept for the signed-in account, or for the device. */
    private fun lead(request: Request): Response {
        val lead = request.json()
        val listingId = lead.str("listingId")
        data.listing(listingId.orEmpty()) ?: throw HttpError(404, mapOf("error" to "Listing not found"))
        val email = lead.str("email")
        val phone = lead.obj("phone")?.str("number")
        val invalid = listOfNotNull(
            "name".takeIf { lead.str("name").isNullOrBlank() },
            "email".takeIf { email != null && !EMAIL.matches(email) || email == null && phone.isNullOrBlank() },
        )
        if (invalid.isNotEmpty()) throw HttpError(400, mapOf("errors" to invalid.map { mapOf("fieldName" to it) }))
        val id = UUID.randomUUID().toString()
        lead.addProperty("id", id)
        lead.addProperty("createdAt", Instant.now().toString())
        val account = request.account
        if (account != null) account.leads += lead
        else accounts.anonymousLeads.getOrPut(request.headers["fingerprint"].orEmpty()) { mutableListOf() } += lead
        return Response(201, null, mapOf("Location" to "/v3/leads/$id"))
    }
}
