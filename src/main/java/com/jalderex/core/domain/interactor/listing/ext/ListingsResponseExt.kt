/*
 * Gives the total listing count from the pagination data, or 0 if any part is null.
 */
package com.jalderex.core.domain.interactor.listing.ext

import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse

internal fun ListingsResponse.totalCount(): Int =
    page?.uriPagination?.totalListingCounter ?: 0
