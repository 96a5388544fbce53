/*
 * Response wrapper whose facets field nests an AmenitiesResponse object.
 */
package com.jalderex.core.data.datasource.cloud.entity

data class FacetsResponse(val facets: AmenitiesResponse)
