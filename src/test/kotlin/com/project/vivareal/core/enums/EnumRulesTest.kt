/*
 * Checks small mapping rules through direct calls. Business ids translate to legacy ids and back,
 * Brazilian state names resolve to their abbreviations, and publication types fall back to NONE.
 * Strings split by a comma or by a given separator become integer lists.
 */
package com.project.vivareal.core.enums

import com.project.vivareal.commons.ext.toIntList
import com.project.vivareal.core.model.PublicationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EnumRulesTest {

    @Test
    fun legacyBusinessIdsMapBothWays() {
        assertEquals("VENTA", BusinessType.toLegacyBusinessId("SALE"))
        assertNull(BusinessType.toLegacyBusinessId(null))
        // The lookup toward the legacy id matches only the exact case "SALE", while the reverse
        // lookup below accepts the lowercase "renta".
        assertNull(BusinessType.toLegacyBusinessId("sale"))
        assertEquals("RENTAL", TransactionType.getTransactionTypeFromLegacy("renta"))
        assertEquals("SALE", TransactionType.getTransactionTypeFromLegacy("VENTA"))
    }

    @Test
    fun stateNamesBecomeAbbreviations() {
        // The padded, lowercase name still resolves, so the lookup ignores case and surrounding
        // spaces.
        assertEquals("SP", BrazilianStates.getStateByName(" são paulo ")?.abbreviation)
        assertNull(BrazilianStates.getStateByName("Lisboa"))
    }

    @Test
    fun publicationTypeMatchesByNameAndFallsBackToNone() {
        assertEquals(PublicationType.SUPER_PREMIUM, PublicationType.fromValue("SUPER_PREMIUM"))
        assertEquals(PublicationType.NONE, PublicationType.fromValue("premium"))
        assertEquals(PublicationType.NONE, PublicationType.fromValue(""))
    }

    @Test
    fun filterListsSkipWhatIsNotANumber() {
        // Splitting "1, x,3," by comma gives "1", " x", "3" and an empty tail; only 1 and 3 parse,
        // so the rest are dropped.
        assertEquals(listOf(1, 3), "1, x,3,".toIntList())
        assertEquals(listOf(2, 4), "2;4".toIntList(";"))
    }
}
