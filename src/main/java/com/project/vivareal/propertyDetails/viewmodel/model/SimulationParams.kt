/*
 * Inputs to a mortgage simulation: installment count, interest rate and mortgage amount.
 */
package com.project.vivareal.propertyDetails.viewmodel.model

data class SimulationParams(val installments: Int, val interestRate: Float, val mortgage: Float)
