/*
 * Base item with mutable singular and plural names and a deprecated flag.
 */
package com.jalderex.core.domain.entity.glossary

open class GenericItem(
    var singular: String = "",
    var plural: String = "",
    var deprecated: Boolean = false
)
