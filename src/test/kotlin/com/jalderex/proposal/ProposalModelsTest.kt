/*
 * Checks proposal model pieces that need no screen. These are the validity rules of
 * TenantInfoFormStatus, reading and writing currency text, and the Parcelable round trip of
 * Negotiation. Robolectric supplies the Android Parcel and Compose state classes the tests use.
 */
package com.jalderex.proposal

import android.os.Parcel
import androidx.compose.runtime.mutableStateOf
import com.jalderex.ext.parseCurrency
import com.jalderex.proposal.ext.formatCurrency
import com.jalderex.proposal.model.HouseHold
import com.jalderex.proposal.model.Negotiation
import com.jalderex.proposal.model.Offer
import com.jalderex.proposal.model.TenantInfoData
import com.jalderex.proposal.model.TenantInfoFormStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProposalModelsTest {

    /**
     * Positional order must match the constructor. Only the first flag follows phone; the next two
     * are fixed true and the last fixed false. Each case therefore changes one input at a time.
     */
    private fun status(liveWith: String, people: String = "", hasPet: Boolean = false, pet: String = "", phone: Boolean? = true) =
        TenantInfoFormStatus(
            mutableStateOf(phone), mutableStateOf(true), mutableStateOf(true),
            mutableStateOf(liveWith), mutableStateOf(people), mutableStateOf(pet), mutableStateOf(hasPet), mutableStateOf(false)
        )

    @Test fun formNeedsValidFieldsHouseholdAndPetDetails() {
        assertTrue(status(HouseHold.ALONE.value).isFormValid)
        assertFalse(status("").isFormValid)
        // FAMILY without a people count is invalid, while ALONE needs none. Having a pet also
        // requires pet text.
        assertFalse(status(HouseHold.FAMILY.value).isFormValid)
        assertTrue(status(HouseHold.FAMILY.value, people = "3").isFormValid)
        assertFalse(status(HouseHold.ALONE.value, hasPet = true).isFormValid)
        assertTrue(status(HouseHold.ALONE.value, hasPet = true, pet = "gato").isFormValid)
        assertFalse(status(HouseHold.ALONE.value, phone = false).isFormValid)
        // An unset phone flag means not every value is present yet, which differs from an invalid
        // one.
        assertFalse(status(HouseHold.ALONE.value, phone = null).hasAllValues())
    }

    @Test fun currencyInputReadsDigitsAsCents() {
        assertEquals("R$ 1.500,50", 1500.5.formatCurrency())
        // Every digit counts as cents, whatever the separators: "1.500,005" gives 1500005 cents,
        // which is 15000.05. "1.500,0" gives 15000 cents, which is 150.0. Text with no digits
        // gives 0.0.
        assertEquals(15000.05, "R$ 1.500,005".parseCurrency(), 0.0)
        assertEquals(150.0, "R$ 1.500,0".parseCurrency(), 0.0)
        assertEquals(0.0, "R$ ".parseCurrency(), 0.0)
    }

    @Test fun negotiationSurvivesAParcel() {
        val negotiation = Negotiation(9L, "A", "SUCCEEDED", TenantInfoData(name = "Ana", hasPet = true), Offer(3L, "B", "C", "TENANT", 2300L))
        val parcel = Parcel.obtain()
        negotiation.writeToParcel(parcel, 0)
        // Rewinding to the start is required, or createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0)
        assertEquals(negotiation, Negotiation.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
