/*
 * Drives LoginActivity against RdcServer. Empty fields must each show "Required" while the button
 * stays clickable. A plain login must start HomeActivity, finish the login screen and leave the
 * user, company and a token in MobileRDC. Rejected logins must show a dialog and leave the same
 * screen open, so each test can retry on it.
 */
package eps.telvatra.rdc.ui.authentication.login

import android.widget.Button
import com.bankofthesierra.rdc.R
import com.google.android.material.textfield.TextInputLayout
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.home.HomeActivity
import eps.telvatra.rdc.ui.signInOnScreen
import eps.telvatra.rdc.ui.started
import eps.telvatra.rdc.ui.typeAndTap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing in on the login screen, with the stand-in server behind it. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ServerTest() {
    @Test
    fun emptyFieldsAreRequiredAndAPlainLoginOpensHome() {
        val activity = signInOnScreen("", "", "")
        listOf(R.id.username_layout, R.id.company_layout, R.id.password_layout).forEach {
            // Each of the three layouts carries its own error, so all three are checked, not just
            // the first empty field.
            assertEquals("Required", activity.findViewById<TextInputLayout>(it)!!.error)
        }
        // A failed validation must not lock the button; the retry on this same activity below
        // depends on it.
        assertTrue(activity.findViewById<Button>(R.id.login_button)!!.isClickable)

        typeAndTap(activity, "demo", "SIERRA", "Deposit#2024")
        started(activity, HomeActivity::class.java)
        assertTrue(activity.isFinishing)
        // The user and company typed on screen are what MobileRDC holds afterwards.
        assertEquals(listOf("demo", "SIERRA"), listOf(MobileRDC.userName, MobileRDC.company))
        assertTrue(MobileRDC.securityToken.isNotEmpty() && MobileRDC.isPasswordEnabled)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAForeignOwnerLoginFailed() {
        val activity = signInOnScreen("demo", "wrong")
        // For a bad password, the dialog carries the server's own wording.
        assertEquals("Invalid username, company or password.", answerDialog())
        assertTrue(activity.findViewById<Button>(R.id.login_button)!!.isClickable)

        typeAndTap(activity, "foreign", "SIERRA", "Foreign#2024")
        // This second account is rejected with the app's generic failure text instead of a server
        // message. No activity is started and the login screen is not finished.
        assertEquals("Login failed. Please check your entries and try again.", answerDialog())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
