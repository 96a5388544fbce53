/*
 * Extends GenericItem with nullable amenity flags, a category and an optional id.
 */
package com.jalderex.core.domain.entity.glossary

/**
 * Generated equals, hashCode and copy use only these constructor fields, ignoring the inherited
 * singular, plural and deprecated.
 */
data class AmenityItem(
    var mustAppear: Boolean?,
    var propertyAmenity: Boolean?,
    var externalAmenity: Boolean?,
    var category: String?,
    var id: String? = null
) : GenericItem()
