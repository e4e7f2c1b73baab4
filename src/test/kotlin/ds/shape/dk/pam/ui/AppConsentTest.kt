package ds.shape.dk.pam.ui

import backend.StandInBackendRule
import backend.idleUntil
import backend.launchAndLogIn
import backend.texts
import ds.shape.dk.pam.PAM
import ds.shape.dk.pam.actions.user.AppConsentRepository
import ds.shape.dk.pam.configuration.Configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The login SDK's app consent, shown by a caller for a logged-in player. */
@RunWith(RobolectricTestRunner::class)
class AppConsentTest {

    @get:Rule
    val backend = StandInBackendRule()

    /** A player never asked is shown the consent; her yes is stored on the portal, and she isn't asked again. */
    @Test
    fun aPlayerNeverAskedAcceptsTheConsentAndIsNotAskedAgain() {
        val activity = launchAndLogIn("anna", "anna1234")
        val consent = AppConsentDialog(activity, AppConsentRepository(activity, Configuration.getBaseUrl(PAM.isUsingTestConfiguration())))
        var finished = 0
        consent.showAppConsent("anna") { finished++ }
        val accept = {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) }
                ?.firstOrNull { it.text.toString() == "OK, jeg accepterer" }
        }
        idleUntil { accept() != null }
        val dialog = ShadowDialog.getLatestDialog()
        accept()!!.performClick()
        idleUntil { backend.backend.user("anna")!!.consentAccepted }
        assertEquals(1, finished)

        consent.showAppConsent("anna") { finished++ }
        idleUntil { finished == 2 }
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }
}
