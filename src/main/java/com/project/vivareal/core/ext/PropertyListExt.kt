/*
 * Derives listing analytics payloads from a page of Property results. These are listing ids, the
 * distinct publication types or account tiers present, and per-type groups with counts and ids.
 * Publication types are normalized with toExpandedResultsType and tiers with Tier.parse. A null
 * list gives null, not an empty list.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.project.vivareal.core.mainlist.model.Tier
import com.project.vivareal.pojos.Property

/**
 * A null propertyId becomes an empty string, so the output has one entry per property.
 */
fun List<Property>.getListingIds(): List<String> = this.map { it.propertyId.orEmpty() }

fun List<Property>?.toExpandedResultsAvailableTypes(): List<String>? =
    this?.map { it.publicationType.orEmpty().toExpandedResultsType() }?.distinct()

/**
 * groupBy keeps first-seen order, so types [A, B, A] produce entries (A, 2) and then (B, 1).
 */
fun List<Property>?.toExpandedResultsOnPage(): List<ExpandedResultsOnPage>? =
    this?.groupBy { it.publicationType.orEmpty().toExpandedResultsType() }
        ?.map { (type, properties) ->
            ExpandedResultsOnPage(
                type,
                properties.size,
                properties.map { it.propertyId })
        }

fun List<Property>?.toExpandedResultsTiersAvailableTypes(): List<String>? =
    this?.map { Tier.parse(it.metadata.accountTier).value }?.distinct()

/**
 * Groups by the raw tier string, with null treated as empty, and parses each key only afterward.
 * Two raw strings that parse to the same Tier therefore stay separate entries.
 */
fun List<Property>?.toExpandedResultsTiersOnPage(): List<ExpandedResultsOnPage>? =
    this?.groupBy { it.metadata.accountTier.orEmpty() }
        ?.map { (type, properties) ->
            ExpandedResultsOnPage(
                Tier.parse(type).value,
                properties.size,
                properties.map { it.propertyId })
        }
