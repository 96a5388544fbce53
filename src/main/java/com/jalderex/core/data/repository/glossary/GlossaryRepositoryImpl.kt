/*
 * Supplies the glossary from a local store, the GlossaryService, or a bundled
 * defenders_v4_fallback.json, through a suspend call, a Single, or a synchronous cache read. Both
 * fetching variants return the stored glossary unless it is missing or forceUpdate is set. On
 * fetch failure they differ: the suspend call stores the bundled glossary, while the Single keeps
 * an existing cached one.
 */
package com.jalderex.core.data.repository.glossary

import com.google.gson.JsonParser
import com.jalderex.core.data.datasource.cloud.glossary.GlossaryService
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.ext.readFile
import com.jalderex.core.domain.mapper.jsonToGlossary
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import io.reactivex.Single

class GlossaryRepositoryImpl(
    private val service: GlossaryService,
    private val local: LocalStoreRepository<Glossary>
) : GlossaryRepository {

    /**
     * The file is read and parsed as soon as this is called, not on subscription, so it runs only
     * when the error handler invokes it.
     */
    private fun getFallbackGlossary(): Single<Glossary> =
        Single.just(JsonParser().parse(readFile("defenders_v4_fallback.json")).asJsonObject.jsonToGlossary())

    private fun getFallbackGlossarySync(): Glossary =
        JsonParser().parse(readFile("defenders_v4_fallback.json")).asJsonObject.jsonToGlossary()

    override fun getCachedGlossary(): Glossary =
        local.getResponse() ?: getFallbackGlossarySync()

    override suspend fun getGlossary(forceUpdate: Boolean): Glossary {
        val localResponse = local.getResponse()

        if (localResponse != null && !forceUpdate) {
            return localResponse
        }

        // Any throwable, including a mapping failure, yields the bundled glossary, which is then
        // written to the store, so later non-forced calls return it without retrying the service.
        val glossary = try {
            service.getGlossaryAsync().jsonToGlossary()
        } catch (e: Throwable) {
            getFallbackGlossarySync()
        }

        local.setResponse(glossary)

        return glossary
    }

    override fun getGlossaryLegacy(forceUpdate: Boolean): Single<Glossary> {
        val localResponse = local.getResponse()

        return if (localResponse == null || forceUpdate) {
            service.getGlossary().map {
                it.jsonToGlossary()
            }.doOnSuccess {
                local.setResponse(it)
            }.onErrorResumeNext {
                // The store is not written on this path, and an existing cached glossary is
                // preferred over the bundled file.
                if (localResponse == null) getFallbackGlossary() else Single.just(localResponse)
            }
        } else {
            Single.just(localResponse)
        }
    }
}
