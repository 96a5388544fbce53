/*
 * Simulation summary with every figure, including mensalIncomes, already formatted as a string.
 */
package com.project.vivareal.propertyDetails.viewmodel.model

data class SimulationResult(val financedAmount: String, val interestRate: String, val firstInstallment: String,
                            val lastInstallment: String, val mensalIncomes: String)
