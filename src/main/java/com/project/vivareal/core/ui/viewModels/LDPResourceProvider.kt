/*
 * Turns a property code into the label text shown for it.
 */
package com.project.vivareal.core.ui.viewModels

interface LDPResourceProvider {

    fun propertyCodeLabel(code: String): String
}
