/*
 * Returns VISIBLE only when the list contains "GRUPO_ZAP"; a null list or one without it returns
 * GONE.
 */
package com.project.vivareal.core.npv.extensions

import android.view.View

fun List<String>?.zapGroupVisibility(): Int =
    if (this?.contains("GRUPO_ZAP") == true) View.VISIBLE else View.GONE
