package com.project.vivareal.commons.ext

/**
 * Turns a delimited list such as "1,2,3" into [1, 2, 3]; parts that are not whole numbers are skipped, and null gives
 * an empty list.
 */
fun String?.toIntList(delimiter: String = ","): List<Int> =
    this?.split(delimiter)?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()
