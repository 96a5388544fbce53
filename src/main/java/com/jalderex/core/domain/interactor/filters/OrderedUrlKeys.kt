package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.data.datasource.local.filter.DeeplinkFilterGlossaryStore

/**
 * Query keys of a shareable portal url, in the order they are written: the unit types ("tipos")
 * and addresses ("onde") this library names itself, then the url keys of the deeplink filter
 * glossary in the glossary's own order, then the virtual tour flag ("visitaVirtual").
 */
internal val orderedUrlKeys: List<String>
    get() = (listOf("tipos", "onde") + DeeplinkFilterGlossaryStore().read()?.keys.orEmpty() + "visitaVirtual").distinct()
