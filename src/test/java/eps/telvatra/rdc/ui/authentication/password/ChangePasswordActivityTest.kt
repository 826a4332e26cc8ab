/*
 * Tests ChangePasswordActivity from both of its entry paths. From login, the server reports the
 * password expired and the screen receives Expired=true; from the first Settings entry on
 * HomeActivity, it receives Expired=false. The form's own checks (mismatch, required fields,
 * disabled button) are tested before any server call. Then come the server outcomes: a too-short
 * password keeps the screen open, a good one finishes it with a confirmation, and a rejected
 * current password sends the user back to LoginActivity.
 */
package eps.telvatra.rdc.ui.authentication.password

import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import com.bankofthesierra.rdc.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.home.HomeActivity
import eps.telvatra.rdc.ui.next
import eps.telvatra.rdc.ui.signIn
import eps.telvatra.rdc.ui.signInOnScreen
import eps.telvatra.rdc.ui.started
import host.Installer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** An expired password changed at login, and a password changed from settings. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest : ServerTest() {
    @Before
    fun setUp() {
        // Granted before each test so the screens under test open with the requested permissions
        // already held.
        Installer.grantRequestedPermissions()
    }

    /**
     * Sets all three fields in one go; the test reads errors and the button state right after,
     * with no looper idling in between.
     */
    private fun ChangePasswordActivity.type(current: String, new: String, confirm: String) {
        findViewById<TextView>(R.id.password)!!.text = current
        findViewById<TextView>(R.id.new_password)!!.text = new
        findViewById<TextView>(R.id.confirm_password)!!.text = confirm
    }

    /**
     * Null when the layout shows no error, so the required-field list below compares against plain
     * strings.
     */
    private fun ChangePasswordActivity.error(layout: Int) = findViewById<TextInputLayout>(layout)!!.error?.toString()

    private fun ChangePasswordActivity.submit() = findViewById<Button>(R.id.action_button)!!.performClick()

    @Test
    fun anExpiredPasswordIsChangedAtLoginAndHomeSaysSo() {
        val login = signInOnScreen("expired", "Expired#2023")
        assertEquals("Your password has expired. Please change it.", answerDialog())
        val change = next<ChangePasswordActivity>(login)
        // The login path marks the screen with the Expired extra.
        assertTrue(change.intent.getBooleanExtra("Expired", false))

        change.type("Expired#2023", "Renewed#2025", "Renewed#2025")
        change.submit()
        // After an expired password is changed, the user lands on Home, still as the same user and
        // company. The confirmation dialog is shown there, and Home stays open.
        val home = next<HomeActivity>(change)
        assertEquals(listOf("expired", "SIERRA"), listOf(MobileRDC.userName, MobileRDC.company))
        assertEquals("Your password has been changed.", answerDialog())
        assertFalse(home.isFinishing)
    }

    @Test
    fun settingsOpensTheFormWhichChecksItsFieldsAndChangesThePassword() {
        val login = signInOnScreen("demo", "Deposit#2024")
        val home = next<HomeActivity>(login)
        // Setting the selected item by id runs the tab listener as a tap would. Idling the looper
        // lets the fragment transaction commit before the fragment is looked up.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.nav_settings
        ShadowLooper.idleMainLooper()
        val settings = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as PreferenceFragmentCompat
        // Position 0 of the settings list is the entry that opens the change form.
        settings.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val change = next<ChangePasswordActivity>(home)
        // The default of true means the check fails if the extra is absent, so Settings must pass
        // an explicit false.
        assertFalse(change.intent.getBooleanExtra("Expired", true))
        assertFalse(change.findViewById<Button>(R.id.action_button)!!.isEnabled)

        // Mismatched new and confirm values show the mismatch error and keep the button disabled,
        // even with a current password typed.
        change.type("x", "Renewed#2025", "Renewed#2026")
        assertEquals("Passwords do not match", change.error(R.id.confirm_password_layout))
        assertFalse(change.findViewById<Button>(R.id.action_button)!!.isEnabled)
        // Emptying all three fields gives each field its own required message.
        change.type("", "", "")
        assertEquals(listOf("Password is required", "New Password is required", "Confirm Password is required"),
            listOf(R.id.password_layout, R.id.new_password_layout, R.id.confirm_password_layout).map { change.error(it) })

        change.type("Deposit#2024", "short", "short")
        change.submit()
        // The server's rule text comes back in a dialog, and the screen stays open for another
        // try.
        assertEquals("The new password must have at least 8 characters and differ from the current one.", answerDialog())
        assertFalse(change.isFinishing)

        change.type("Deposit#2024", "Renewed#2025", "Renewed#2025")
        change.submit()
        assertEquals("Your password has been changed.", answerDialog())
        assertTrue(change.isFinishing)
    }

    @Test
    fun aRejectedCurrentPasswordGoesBackToLogin() {
        // Signs in directly, so the screen is built with a live session and no Expired extra.
        signIn()
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        change.type("wrong", "Renewed#2025", "Renewed#2025")
        change.submit()
        assertEquals("Invalid username, company or password.", answerDialog())
        // A rejected current password leads back to login without the Logout extra, and the change
        // screen finishes.
        assertFalse(started(change, LoginActivity::class.java).hasExtra("Logout"))
        assertTrue(change.isFinishing)
    }
}
