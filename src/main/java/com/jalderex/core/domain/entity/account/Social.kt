package com.jalderex.core.domain.entity.account

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A social account linked to the user; [type] names the provider (e.g. containing "facebook" or
 * "google").
 */
@Parcelize
data class Social(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("id")
    var id: String? = null,
) : Parcelable
