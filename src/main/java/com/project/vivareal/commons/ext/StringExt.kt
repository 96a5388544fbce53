package com.project.vivareal.commons.ext

/**
 * Turns a delimited list such as "1,2,3" into [1, 2, 3]; parts that are not whole numbers are skipped.
 */
fun String.toIntList(delimiter: String = ","): List<Int> =
    split(delimiter).mapNotNull { it.trim().toIntOrNull() }
