/*
 * Contract for pairing declared parameter descriptors with positional argument values in a
 * name-to-value map, failing with ParametersMapperException.
 */
package com.brimeria.analytics.domain.mapper.parameters

import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.data.api.analytics.model.ParameterInfo

interface ParametersMapper {
    @Throws(ParametersMapperException::class)
    fun map(parametersInfo: List<ParameterInfo>, paramsValues: List<Any?>): MutableMap<String, Any?>
}
