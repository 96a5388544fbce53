/*
 * Turns deeplink query parameters into glossary-based filter keys and values. On the io context it
 * loads a map from query key to glossary name, then the glossary. Each query entry is rewritten
 * using the glossary name as the key and the glossary's translation as the value.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GetDeeplinkFilterTranslatorInteractor(
    private val deeplinkFilterRepository: DeeplinkFilterRepository,
    private val glossaryRepository: GlossaryRepository,
    private val contextProvider: AlfredContextProvider
) {

    @Suppress("LongMethod")
    suspend fun execute(urlQueryMap: Map<String, String>, forceUpdate: Boolean = false): Map<String, String> =
        withContext(contextProvider.io) {

            // Each async is awaited before the next one starts, so the two loads run one after the
            // other, not in parallel.
            val getDeeplinkFilterGlossary = async {
                deeplinkFilterRepository.getDeeplinkFilterGlossary(forceUpdate)
            }
            val deeplinkFilterGlossary = getDeeplinkFilterGlossary.await()

            val getGlossary = async {
                glossaryRepository.getGlossary()
            }
            val glossary = getGlossary.await()

            // LinkedHashMap keeps the query's entry order; if two query keys map to the same
            // glossary name, the later entry overwrites the earlier one.
            val result = LinkedHashMap<String, String>()
            for (entry in urlQueryMap) {
                var key = entry.key
                var value = entry.value

                // Lookup uses the original query key; a key with no glossary name gets no
                // translation attempt.
                val filterGlossaryName = deeplinkFilterGlossary[entry.key]
                val glossaryTranslation = filterGlossaryName?.let { glossaryName ->
                    glossary.translateToGenericItemsKeys(
                        glossaryName,
                        entry.value
                    )
                }

                // With no glossary name, both key and value pass through unchanged; the key and
                // the value are replaced independently, so a found name with no translation keeps
                // the raw value.
                filterGlossaryName?.let { key = it }
                glossaryTranslation?.let { value = it }

                result[key] = value
            }
            return@withContext result
        }
}
