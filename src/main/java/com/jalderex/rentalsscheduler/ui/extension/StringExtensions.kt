package com.jalderex.rentalsscheduler.ui.extension

/**
 * This method is responsible for removing non-numeric characters from string
 */
internal fun String.filterDigits(): String {
    // Digits are kept in their original order, so "(11) 9876-5432" becomes "1198765432" without
    // separators; an empty or digit-free string yields "".
    return this.filter { it.isDigit() }
}
