/*
 * Converts the app's Lead pojo into the domain Lead for submission. The result gets fixed origin
 * constants, a privacy-terms opt-in of true and a transaction type normalized to RENT or SELL. The
 * phone is split into area code and number by the private helpers, which toAlfredLead calls in
 * turn.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.entity.lead.Phone
import com.jalderex.core.domain.entity.lead.PrivacyTermsOptIn

const val ORIGIN = "VivaReal"
const val SELL = "SELL"
const val RENT = "RENT"

const val ORIGIN_TYPE = "ANDROID"

/**
 * The first two digits are taken as the area code: "11987654321" splits into 11 and 987654321
 * after toLong.
 */
private fun getPhoneDDD(phonenNumber: String): String {
    return phonenNumber.substring(0, 2)
}

private fun getPhoneNumber(phonenNumber: String): String {
    return phonenNumber.substring(2)
}

fun com.project.vivareal.pojos.Lead.toAlfredLead(propertyId: String): Lead {

    // propertyId must be numeric, or toLong throws NumberFormatException.
    val sourceId = propertyId.toLong()
    val origin = ORIGIN
    val originType = ORIGIN_TYPE
    val transactionType = getTransactionType(this.transactionType)
    val moreInfo = this.isMoreInfoOptIn
    val leadtype = this.type
    val userName = this.name
    val userEmail = this.email
    val message = this.message

    // A null or empty phone gives no Phone. Any other value must have at least two characters and
    // be all digits, or substring or toLong throws.
    val phone = this.phoneNumber.let {
        if (it != null && it.isNotEmpty()) {
            Phone(getPhoneDDD(it).toLong(), getPhoneNumber(it).toLong())
        } else {
            null
        }
    }


    return Lead(
        sourceId,
        origin,
        originType,
        transactionType,
        moreInfo,
        leadtype,
        userName,
        userEmail,
        message,
        phone,
        PrivacyTermsOptIn(true)

    )
}

/**
 * Only the exact string "RENTAL" maps to RENT; anything else, including "RENT", becomes SELL.
 */
private fun getTransactionType(transactionType: String): String{
    return when(transactionType){
        "RENTAL" -> RENT
        else -> SELL
    }
}
