/*
 * Checks a cold start under Robolectric. With the requested permissions granted, the Application
 * object must be MobileRDC and the package's launch intent must name LoginActivity. The activity
 * built from that same intent must then show the username, company and password fields and the
 * login button.
 */
package eps.telvatra.rdc.ui

import android.app.Activity
import android.view.View
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import host.Installer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The start path: the manifest's launcher, under the manifest's Application, shows the login form. */
    @Test
    fun launcherShowsTheLoginFormUnderMobileRDC() {
        // Runs before anything is built, so the Application and the login screen start with the
        // requested permissions already held.
        Installer.grantRequestedPermissions()
        val context = RuntimeEnvironment.getApplication()
        assertTrue(context is MobileRDC)
        // The launch intent is read back from the package manager rather than built by hand, so
        // the test follows what the manifest declares as the launcher.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // Built from the launcher's own intent; setup() drives create, start and resume, so the
        // layout is inflated and laid out before the views are looked up.
        val activity: Activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        listOf(R.id.username_input, R.id.company_input, R.id.password_input, R.id.login_button).forEach {
            assertEquals(View.VISIBLE, activity.findViewById<View>(it)!!.visibility)
        }
    }
}
