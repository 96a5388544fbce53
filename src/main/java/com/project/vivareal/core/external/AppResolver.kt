/*
 * Declares a single operation for opening a URI given as text.
 */
package com.project.vivareal.core.external

interface AppResolver {
    fun openUri(uriString: String)
}
