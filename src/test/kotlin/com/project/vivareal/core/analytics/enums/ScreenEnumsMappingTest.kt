/*
 * Checks that the app's screen enums convert to the metrics library's values: a Page or Group maps
 * to the library constant of the same name, and a MainCategory to its category code, with null
 * giving no code.
 */
package com.project.vivareal.core.analytics.enums

import com.jalderex.madmetrics.model.consumers.model.ContentGroup
import com.jalderex.madmetrics.model.consumers.model.PageName
import com.project.vivareal.core.analytics.enums.ext.toCategoryCode
import com.project.vivareal.core.analytics.enums.ext.toContentGroup
import com.project.vivareal.core.analytics.enums.ext.toPageName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScreenEnumsMappingTest {

    @Test
    fun filterScreenViewMapsToMetricsPageGroupAndCategoryCodes() {
        // FilterViewModel's screen view: Page.FILTER, Group.SEARCH, main category value/id
        assertEquals(PageName.FILTER, Page.FILTER.toPageName())
        assertEquals(ContentGroup.SEARCH, Group.SEARCH.toContentGroup())
        assertEquals("imoveis", MainCategory.MAIN_CATEGORY_VALUE.toCategoryCode())
        assertEquals("1000", MainCategory.MAIN_CATEGORY_ID.toCategoryCode())
    }

    @Test
    fun everyPageAndGroupMapsToTheSameNamedMetricsValue() {
        // Every constant is checked, so a new Page or Group without a same-named metrics value
        // fails here.
        Page.values().forEach { assertEquals(it.name, it.toPageName().name) }
        Group.values().forEach { assertEquals(it.name, it.toContentGroup().name) }
    }

    @Test
    fun missingCategoryHasNoCode() {
        // The extension accepts a nullable receiver and gives null instead of throwing.
        val none: MainCategory? = null
        assertNull(none.toCategoryCode())
    }
}
