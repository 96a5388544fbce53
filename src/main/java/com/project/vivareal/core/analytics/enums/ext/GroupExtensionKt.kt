/*
 * Maps each analytics Group onto the same-named ContentGroup; the exhaustive when stops compiling
 * if Group gains an unmapped value.
 */
package com.project.vivareal.core.analytics.enums.ext

import com.jalderex.madmetrics.model.consumers.model.ContentGroup
import com.project.vivareal.core.analytics.enums.Group

fun Group.toContentGroup(): ContentGroup = when (this) {
    Group.SEARCH -> ContentGroup.SEARCH
    Group.DETAIL -> ContentGroup.DETAIL
    Group.DISCOVER -> ContentGroup.DISCOVER
    Group.ADVERTISE -> ContentGroup.ADVERTISE
    Group.ACCOUNT -> ContentGroup.ACCOUNT
}
