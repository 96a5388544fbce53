/*
 * Maps each parameter descriptor to the argument at its declared index, once both lists are
 * confirmed to have equal sizes.
 */
package com.brimeria.analytics.domain.mapper.parameters

import com.brimeria.analytics.contract.exception.model.ParametersMapperException
import com.brimeria.analytics.data.api.analytics.model.ParameterInfo

internal class ParametersMapperImpl : ParametersMapper {

    companion object {
        private const val ERROR_MESSAGE = "List sizes (values and keys) are not equals"
    }

    @Throws(ParametersMapperException::class)
    override fun map(
        parametersInfo: List<ParameterInfo>,
        paramsValues: List<Any?>,
    ): MutableMap<String, Any?> {
        if (paramsValues.size != parametersInfo.size) {
            val parametersKeys = parametersInfo.map { it.toString() }
            throw ParametersMapperException.get(parametersKeys, paramsValues.map { it.toString() }, ERROR_MESSAGE)
        }

        // Example: descriptors (a, index 1) and (b, index 0) with values [x, y] give {a=y, b=x}; a
        // repeated name keeps the later value.
        return parametersInfo.associate { it.parameterName to paramsValues[it.parameterIndex] }
            .toMutableMap()
    }
}
