/*
 * Simulation reply from the service, holding its installment values as floats.
 */
package com.project.vivareal.propertyDetails.viewmodel.model

data class SimulationResponse(val installments: List<Float>)
