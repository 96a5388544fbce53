/*
 * Response wrapper holding one domain AmenityCategory per category entry.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.AmenityCategory

data class CategoryResponse(val category: AmenityCategory)
