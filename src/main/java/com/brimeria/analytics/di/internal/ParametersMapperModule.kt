/*
 * Koin module that binds ParametersMapper to a single shared ParametersMapperImpl instance.
 */
package com.brimeria.analytics.di.internal

import com.brimeria.analytics.domain.mapper.parameters.ParametersMapper
import com.brimeria.analytics.domain.mapper.parameters.ParametersMapperImpl
import org.koin.dsl.module

internal val ParametersMapperModule = module {
    single<ParametersMapper> { ParametersMapperImpl() }
}
