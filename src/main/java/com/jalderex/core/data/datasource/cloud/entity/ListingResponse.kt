/*
 * Bundles one listing's account, link, GlueListing details and media list, using the domain
 * Account, Link and Media types directly.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.Account
import com.jalderex.core.domain.entity.listing.Link
import com.jalderex.core.domain.entity.listing.Media

data class ListingResponse(
        val account: Account,
        val link: Link,
        val listing: GlueListing,
        val medias: List<Media>
)
