package com.jalderex.core.domain.repository.glossary

import com.jalderex.core.domain.entity.glossary.Glossary
import io.reactivex.Single

/**
 * The listing glossary (labels for unit types, amenities, states...): cached, fetched, or the
 * bundled fallback.
 */
interface GlossaryRepository {

    /**
     * Takes no forceUpdate flag, unlike getGlossary and getGlossaryLegacy.
     */
    fun getCachedGlossary(): Glossary

    suspend fun getGlossary(forceUpdate: Boolean = false): Glossary

    /**
     * getGlossary returned as an RxJava Single, with the same forceUpdate default.
     */
    fun getGlossaryLegacy(forceUpdate: Boolean = false): Single<Glossary>
}
