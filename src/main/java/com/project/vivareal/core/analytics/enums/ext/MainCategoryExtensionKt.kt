/*
 * Gives the category code for a MainCategory; a null receiver or any other value yields null.
 */
package com.project.vivareal.core.analytics.enums.ext

import com.project.vivareal.core.analytics.enums.MainCategory

fun MainCategory?.toCategoryCode(): String? = when (this) {
    MainCategory.MAIN_CATEGORY_VALUE -> "imoveis"
    MainCategory.MAIN_CATEGORY_ID -> "1000"
    else -> null
}
