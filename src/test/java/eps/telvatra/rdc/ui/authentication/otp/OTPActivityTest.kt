/*
 * Exercises OTPActivity as reached from the login screen. An account with no credential sees its
 * expiry and can either register a credential id and security code or decline; either way
 * HomeActivity starts. A registered account must enter a code: a wrong one shows the invalid-code
 * dialog on the same screen, and a right one then opens HomeActivity.
 */
package eps.telvatra.rdc.ui.authentication.otp

import android.widget.TextView
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.next
import eps.telvatra.rdc.ui.signInOnScreen
import eps.telvatra.rdc.ui.started
import eps.telvatra.rdc.ui.tap
import eps.telvatra.rdc.ui.type
import eps.telvatra.rdc.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OTP step of sign-in, registration and validation, from the login screen. */
@RunWith(RobolectricTestRunner::class)
class OTPActivityTest : ServerTest() {
    private fun openOtp(user: String, password: String): OTPActivity = next(signInOnScreen(user, password))

    @Test
    fun registrationShowsTheExpiryAndRegistersThenOpensHome() {
        val otp = openOtp("otpnew", "Register#2024")
        // The expiry the server returns for this account must appear in the text.
        assertTrue(otp.findViewById<TextView>(R.id.expiration_text)!!.text.contains("2099-12-31"))
        otp.tap(R.id.register_button)
        // The register tap swaps in the credential form, so the test waits until its field exists
        // before typing.
        await { otp.findViewById<TextView>(R.id.credential_id) != null }
        // Disabled until the credential id and the code are entered.
        assertFalse(otp.findViewById<TextView>(R.id.action_button)!!.isEnabled)
        otp.type(R.id.credential_id, "VSST00000001")
        otp.type(R.id.security_code, "123456")
        otp.tap(R.id.action_button)
        started(otp, HomeActivity::class.java)
    }

    @Test
    fun noLeavesRegistrationForLaterAndOpensHome() {
        val otp = openOtp("otpnew", "Register#2024")
        // Declining skips registration, but the session still goes on to HomeActivity.
        otp.tap(R.id.cancel_button)
        started(otp, HomeActivity::class.java)
    }

    @Test
    fun validationRejectsAWrongCodeThenOpensHome() {
        val otp = openOtp("otpuser", "Validate#2024")
        assertFalse(otp.findViewById<TextView>(R.id.action_button)!!.isEnabled)
        // A rejected code leaves the screen open, so the second attempt types over the first in
        // the same field.
        otp.type(R.id.security_code, "111111")
        otp.tap(R.id.action_button)
        assertEquals(otp.getString(R.string.invalid_security_code), answerDialog())
        otp.type(R.id.security_code, "654321")
        otp.tap(R.id.action_button)
        started(otp, HomeActivity::class.java)
    }
}
