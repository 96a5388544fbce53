package com.jalderex.core.domain.entity.filters

/**
 * Name under which a rental warranty is sent in the "warranties" query value; the keys the app and
 * portal urls hold (e.g. "zapway") are already those names, so only surrounding blanks go.
 */
internal fun String.getWarrantyName(): String = trim()
