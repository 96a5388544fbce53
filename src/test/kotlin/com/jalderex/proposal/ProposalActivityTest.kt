/*
 * Launches ProposalActivity under Robolectric and drives its Compose screen through the semantics
 * tree. It types into tagged fields and clicks nodes by text or tag, then checks the screen text
 * and what the fakes recorded. launch starts a Koin context with the proposal module, the shared
 * host module and the proposal fakes before building the activity, because the activity resolves
 * its dependencies from that context. tearDown stops Koin after every test, since starting Koin
 * again while a context is running throws.
 */
package com.jalderex.proposal

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.jalderex.proposal.di.proposalModule
import com.jalderex.proposal.model.Negotiation
import com.jalderex.proposal.model.TenantInfoData
import com.jalderex.rentalsscheduler.FakeUserPreferences
import com.jalderex.rentalsscheduler.all
import com.jalderex.rentalsscheduler.click
import com.jalderex.rentalsscheduler.hostModule
import com.jalderex.rentalsscheduler.idle
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.semanticsRoot
import com.jalderex.rentalsscheduler.tagged
import com.jalderex.rentalsscheduler.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProposalActivityTest {
    private val repository = FakeProposalRepository()
    private val navigation = FakeProposalNavigation()
    private val analytics = FakeProposalAnalytics()
    private val preferences = FakeUserPreferences()

    @After fun tearDown() { stopKoin() }

    /**
     * A null negotiation opens the empty form. The user, if given, travels in the intent with the
     * listing.
     */
    private fun launch(negotiation: Negotiation? = null, user: UserInfo? = null): Activity {
        startKoin {
            modules(proposalModule, hostModule(preferences = preferences), proposalHostModule(repository, navigation, analytics))
        }
        val intent = ProposalActivity.newIntent(ApplicationProvider.getApplicationContext(), listing, negotiation, user)
        return Robolectric.buildActivity(ProposalActivity::class.java, intent).setup().get()
    }

    /**
     * Finds the field by its test tag and runs its SetText action as a keyboard would. It then
     * idles so the screen recomposes before the next step; a missing tag fails on the !!.
     */
    private fun Activity.type(tag: String, text: String) {
        semanticsRoot().tagged(tag)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test fun filledFormSendsTheProposalAndSavesTheTenant() {
        val activity = launch(user = UserInfo("", "", "ana@example.com", false))
        val texts = activity.semanticsRoot().texts()
        // The texts are passed as the failure message so a mismatch shows what was on screen. "R$
        // 3.100,00" matches the sum of the listing's amounts: 2500 + 100 + 500 + 0.
        assertTrue(texts.toString(), texts.containsAll(listOf("Fazer proposta", "R$ 2.500,00", "R$ 3.100,00", "Enviar proposta")))

        activity.type("tenant-name-tag", "Ana Souza")
        activity.type("tenant-phone-tag", "(11) 98765-4321")
        activity.type("tenant-document-tag", "12345678901")
        activity.click("Sozinho")
        activity.click("send-proposal-tag")

        val sent = repository.sent.single()
        assertEquals(2500.0, sent.offer.value, 0.0)
        // The phone is kept as digits only, so "(11) 98765-4321" becomes "11987654321". The
        // "Sozinho" choice is stored as "ALONE".
        assertEquals(TenantInfoData(name = "Ana Souza", phoneNumber = "11987654321", document = "12345678901", liveWith = "ALONE"), sent.tenantInfoData)
        // The saved user keeps the launch email and takes the phone and document from the form.
        // Its last flag turns true.
        assertEquals(UserInfo("11987654321", "12345678901", "ana@example.com", true), preferences.user)
        assertTrue(activity.semanticsRoot().texts().containsAll(listOf("Proposta enviada!", "Sozinho")))
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).resultCode)
    }

    @Test fun incompleteFormIsNotSent() {
        val activity = launch()
        activity.type("tenant-name-tag", "Ana Souza")
        activity.click("send-proposal-tag")
        assertTrue(repository.sent.isEmpty())
        val phone = activity.semanticsRoot().tagged("tenant-phone-tag")!!
        // With only the name filled, the send click sends nothing, and the empty phone field is
        // marked with an Error semantics property.
        assertTrue(phone.config.getOrNull(SemanticsProperties.Error) != null)
    }

    @Test fun activeNegotiationOpensItsDetailAndFollowLink() {
        // An active negotiation opens on its detail. Analytics records the detail opening with
        // source LDP. "FAMILY" is shown as "Família" and hasPet as "Sim".
        val negotiation = Negotiation(5L, "SENT", "IN_PROPERTY_OWNER_ANALYSIS", TenantInfoData(liveWith = "FAMILY", hasPet = true), null)
        val activity = launch(negotiation)
        assertTrue(activity.semanticsRoot().texts().containsAll(listOf("Proposta enviada!", "Família", "Sim")))
        assertEquals(listOf("detail:LDP"), analytics.events)
        activity.click("Acompanhar proposta")
        // The follow link is the repository's cockpit URL plus "/" plus the negotiation id 5.
        assertEquals(listOf("https://cockpit.test/proposal/5"), navigation.urls)
        activity.click("Fechar")
        assertTrue(activity.isFinishing)
    }

    @Test fun customizedRentIsOfferedInsteadOfTheListedOne() {
        val activity = launch()
        activity.click("customize-proposal-tag")
        assertTrue(activity.semanticsRoot().texts().contains("Aluguel atual"))
        // The rent editor is taken as the first node on the screen that accepts SetText.
        val field = activity.semanticsRoot().all().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals("R$ 0,00", field.config[SemanticsProperties.EditableText].text)
        // The new digits are appended after the existing text, as typing would. All digits are
        // read as cents: "0,00230000" gives 230000 cents, which is R$ 2.300,00.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("R$ 0,00230000"))
        idle()
        activity.click("Confirmar")
        val texts = activity.semanticsRoot().texts()
        // The total is recomputed from the new rent: 2300 + 100 + 500 + 0 = 2900.
        assertTrue(texts.toString(), texts.containsAll(listOf("Novo aluguel", "R$ 2.300,00", "R$ 2.900,00")))
    }
}
