/*
 * Wraps raw listing responses from the cloud data layer rather than domain listings.
 */
package com.jalderex.core.domain.entity.listing

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse

data class Result(val listings: List<ListingResponse>)
