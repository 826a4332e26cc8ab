package eps.telvatra.rdc.ui.authentication.login

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bankofthesierra.rdc.R
import com.google.android.material.textfield.TextInputLayout
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.home.HomeActivity
import host.Installer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import rdcserver.RdcServer

/** Job 1: signing in on the login screen, with the stand-in server behind it. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = RdcServer.start()
        @AfterClass @JvmStatic fun stopServer() = RdcServer.stop()

        /** Opens the launcher screen, types the three fields and taps the login button. */
        fun signInOnScreen(user: String, company: String, password: String): LoginActivity =
            Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { typeAndTap(it, user, company, password) }

        fun typeAndTap(activity: LoginActivity, user: String, company: String, password: String) {
            activity.findViewById<TextView>(R.id.username_input)!!.text = user
            activity.findViewById<TextView>(R.id.company_input)!!.text = company
            activity.findViewById<TextView>(R.id.password_input)!!.text = password
            activity.findViewById<Button>(R.id.login_button)!!.performClick()
        }

        /** Waits for a shown dialog other than [before], and returns it with its message. */
        fun awaitDialog(before: Dialog? = null): Pair<AlertDialog, String> {
            await { ShadowDialog.getLatestDialog().let { it != null && it !== before && it.isShowing } }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            return dialog to dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        }

        fun tapOk(dialog: AlertDialog) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
    }

    @Before
    fun reset() {
        RdcServer.reset()
        Installer.grantRequestedPermissions()
    }

    @Test
    fun emptyFieldsAreRequiredAndAPlainLoginOpensHome() {
        val activity = signInOnScreen("", "", "")
        listOf(R.id.username_layout, R.id.company_layout, R.id.password_layout).forEach {
            assertEquals("Required", activity.findViewById<TextInputLayout>(it)!!.error)
        }
        assertTrue(activity.findViewById<Button>(R.id.login_button)!!.isClickable)

        typeAndTap(activity, "demo", "SIERRA", "Deposit#2024")
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("demo", "SIERRA"), listOf(MobileRDC.userName, MobileRDC.company))
        assertTrue(MobileRDC.securityToken.isNotEmpty() && MobileRDC.isPasswordEnabled)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAForeignOwnerLoginFailed() {
        val activity = signInOnScreen("demo", "SIERRA", "wrong")
        val (wrong, message) = awaitDialog()
        assertEquals("Invalid username, company or password.", message)
        tapOk(wrong)
        assertTrue(activity.findViewById<Button>(R.id.login_button)!!.isClickable)

        typeAndTap(activity, "foreign", "SIERRA", "Foreign#2024")
        val (failed, text) = awaitDialog(wrong)
        assertEquals("Login failed. Please check your entries and try again.", text)
        tapOk(failed)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
