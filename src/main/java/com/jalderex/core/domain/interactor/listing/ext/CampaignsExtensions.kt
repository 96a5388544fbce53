/*
 * Indexes campaigns by stamp. A null list gives an empty map, and duplicate stamps keep the last
 * campaign.
 */
package com.jalderex.core.domain.interactor.listing.ext

import com.jalderex.core.domain.entity.listing.SeasonalCampaign

internal fun List<SeasonalCampaign>?.toCampaignMap(): Map<String, SeasonalCampaign> = this?.associateBy { it.stamp } ?: emptyMap()
