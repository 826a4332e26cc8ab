package eps.telvatra.rdc.ui.authentication.password

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import com.bankofthesierra.rdc.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.authentication.login.LoginActivityTest.Companion.awaitDialog
import eps.telvatra.rdc.ui.authentication.login.LoginActivityTest.Companion.signInOnScreen
import eps.telvatra.rdc.ui.authentication.login.LoginActivityTest.Companion.tapOk
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.home.HomeActivity
import eps.telvatra.rdc.ui.signIn
import host.Installer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rdcserver.RdcServer

/** Job 4: an expired password changed at login, and a password changed from settings. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = RdcServer.start()
        @AfterClass @JvmStatic fun stopServer() = RdcServer.stop()
    }

    @Before
    fun reset() {
        RdcServer.reset()
        Installer.grantRequestedPermissions()
    }

    /** Waits for [from] to start an activity and builds it, as the system would. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun ChangePasswordActivity.type(current: String, new: String, confirm: String) {
        findViewById<TextView>(R.id.password)!!.text = current
        findViewById<TextView>(R.id.new_password)!!.text = new
        findViewById<TextView>(R.id.confirm_password)!!.text = confirm
    }

    private fun ChangePasswordActivity.error(layout: Int) = findViewById<TextInputLayout>(layout)!!.error?.toString()

    private fun ChangePasswordActivity.submit() = findViewById<Button>(R.id.action_button)!!.performClick()

    @Test
    fun anExpiredPasswordIsChangedAtLoginAndHomeSaysSo() {
        val login = signInOnScreen("expired", "SIERRA", "Expired#2023")
        val (expired, message) = awaitDialog()
        assertEquals("Your password has expired. Please change it.", message)
        tapOk(expired)
        val change = next<ChangePasswordActivity>(login)
        assertTrue(change.intent.getBooleanExtra("Expired", false))

        change.type("Expired#2023", "Renewed#2025", "Renewed#2025")
        change.submit()
        val home = next<HomeActivity>(change)
        assertEquals(listOf("expired", "SIERRA"), listOf(MobileRDC.userName, MobileRDC.company))
        assertEquals("Your password has been changed.", awaitDialog().second)
        assertFalse(home.isFinishing)
    }

    @Test
    fun settingsOpensTheFormWhichChecksItsFieldsAndChangesThePassword() {
        val login = signInOnScreen("demo", "SIERRA", "Deposit#2024")
        val home = next<HomeActivity>(login)
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_settings
        ShadowLooper.idleMainLooper()
        val settings = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as PreferenceFragmentCompat
        settings.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val change = next<ChangePasswordActivity>(home)
        assertFalse(change.intent.getBooleanExtra("Expired", true))
        assertFalse(change.findViewById<Button>(R.id.action_button)!!.isEnabled)

        change.type("x", "Renewed#2025", "Renewed#2026")
        assertEquals("Passwords do not match", change.error(R.id.confirm_password_layout))
        assertFalse(change.findViewById<Button>(R.id.action_button)!!.isEnabled)
        change.type("", "", "")
        assertEquals(listOf("Password is required", "New Password is required", "Confirm Password is required"),
            listOf(R.id.password_layout, R.id.new_password_layout, R.id.confirm_password_layout).map { change.error(it) })

        change.type("Deposit#2024", "short", "short")
        change.submit()
        val (rejected, message) = awaitDialog()
        assertEquals("The new password must have at least 8 characters and differ from the current one.", message)
        tapOk(rejected)
        assertFalse(change.isFinishing)

        change.type("Deposit#2024", "Renewed#2025", "Renewed#2025")
        change.submit()
        val (changed, text) = awaitDialog(rejected)
        assertEquals("Your password has been changed.", text)
        tapOk(changed)
        assertTrue(change.isFinishing)
    }

    @Test
    fun aRejectedCurrentPasswordGoesBackToLogin() {
        signIn()
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        change.type("wrong", "Renewed#2025", "Renewed#2025")
        change.submit()
        val (rejected, message) = awaitDialog()
        assertEquals("Invalid username, company or password.", message)
        tapOk(rejected)
        val intent = shadowOf(change).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertFalse(intent.hasExtra("Logout"))
        assertTrue(change.isFinishing)
    }
}
