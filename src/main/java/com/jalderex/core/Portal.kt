package com.jalderex.core

/**
 * The portals this library serves: [source] is the name the APIs take (sent upper-cased where a
 * portal parameter is asked for), [alias] the account API's client alias and [xDomain] the web
 * domain sent in the x-domain header and used for shareable urls.
 */
enum class Portal(val source: String, val alias: String, val xDomain: String) {
    /**
     * A new portal needs all three values; LoginInterceptor sends xDomain as the X-Domain header
     * on every request.
     */
    VIVA_REAL("vivareal", "vivareal", "www.vivareal.example"),
    ZAP("zap", "zap", "www.zap.example"),
}
