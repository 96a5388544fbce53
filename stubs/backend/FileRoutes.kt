// Part of the backend stand-in (see BackendServer): the JSON files the program fetches (glossary,
// filter rules, public-storage files, the analytics event catalogue) and the analytics uploads.
package backend

/** Public-storage file names whose data is a file bundled with the app. */
private val BUNDLED = mapOf("amenities" to "/amenities_categories.json")

class FileRoutes {

    private fun file(path: String): Response =
        resource(path)?.let { Response.json(it) } ?: Response.error(404, mapOf("error" to "No such file"))

    fun register(route: (String, String, (Request) -> Response) -> Unit) {
        route("GET", "/show/vivapro-us-east/canalpro/defenders_v4.json") { file("/defenders_v4_fallback.json") }
        route("GET", "/filter-rules/glossary/{version}/{fileName}") { request ->
            // Both versions of the rules are the app's bundled rules of the portal.
            val name = request.param("fileName")
            if (Regex("\\w+_filter_rules_[\\d.]+\\.json").matches(name)) file("/$name") else Response.error(404, mapOf("error" to "No such file"))
        }
        route("GET", "/public/v1/{fileName}") { request ->
            val name = request.param("fileName").removeSuffix(".json")
            file(BUNDLED[name] ?: "/backend/$name.json")
        }
        route("GET", "/config/events.json") { file("/backend/analytics_events.json") }
        route("POST", "/v1/events") { request ->
            println("backend: ${BackendServer.gson.fromJson(request.body, List::class.java).size} analytics events received")
            // The events are only counted and logged, then dropped; none are stored.
            Response.empty(200)
        }
        route("POST", "/events/v2") { Response.empty(200) }
    }
}
