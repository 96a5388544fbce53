package com.jalderex.core.domain.entity.account.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.jalderex.core.domain.entity.account.Email
import com.jalderex.core.domain.entity.account.Extras
import com.jalderex.core.domain.entity.account.Phone
import com.jalderex.core.domain.entity.account.PrivacyTermsOptIns
import com.jalderex.core.domain.entity.account.Role
import com.jalderex.core.domain.entity.account.Social
import kotlinx.parcelize.Parcelize

/**
 * Class which represents the user data object class
 *
 * @property emails List<Email>
 * @property devices List<String>
 * @property extras Extras
 * @property name String
 * @property phones list<Phone>
 * @property roles list<Role>
 * @property socials list<Social>
 * @property uuid String
 * @property privacyTermsOptIns PrivacyTermsOptIns
 */
@Parcelize
data class UserResponse(
    @SerializedName("devices") var devices: List<String>? = emptyList<String>(),
    @SerializedName("emails") var emails: List<Email>? = arrayListOf(),
    @SerializedName("extras") var extras: Extras? = Extras(),
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("phones") var phones: List<Phone>? = arrayListOf(),
    @SerializedName("roles") var roles: List<Role>? = emptyList(),
    @SerializedName("socials") var socials: List<Social>? = arrayListOf(),
    @SerializedName("uuid") var uuid: String? = "",
    @SerializedName("privacyTermsOptIns")
    var privacyTermsOptIns: PrivacyTermsOptIns? = PrivacyTermsOptIns()
) : Parcelable
