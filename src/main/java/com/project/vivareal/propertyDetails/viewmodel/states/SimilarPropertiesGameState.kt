/*
 * States for loading similar-property recommendations: idle, no property available, no
 * recommendations found, the loaded property list, or a load failure with its exception.
 */
package com.project.vivareal.propertyDetails.viewmodel.states

import com.project.vivareal.pojos.Property

sealed class SimilarPropertiesGameState {
    object IDLE: SimilarPropertiesGameState()
    object NoPropertyError: SimilarPropertiesGameState()
    object NoRecommendations: SimilarPropertiesGameState()
    data class OnRecommendationsLoaded(val properties: List<Property>): SimilarPropertiesGameState()
    data class OnRecommendationsLoadError(val exception: Throwable): SimilarPropertiesGameState()
}
