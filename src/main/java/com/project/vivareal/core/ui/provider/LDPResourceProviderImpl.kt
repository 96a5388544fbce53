package com.project.vivareal.core.ui.provider

import android.content.Context
import com.project.vivareal.core.R
import com.project.vivareal.core.ui.viewModels.LDPResourceProvider

/**
 * The listing page's texts from the app's string resources.
 */
class LDPResourceProviderImpl(private val context: Context) : LDPResourceProvider {

    /**
     * The code fills the placeholder of the pdp_label_property_code format string.
     */
    override fun propertyCodeLabel(code: String): String = context.getString(R.string.pdp_label_property_code, code)
}
