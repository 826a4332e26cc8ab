/*
 * Drives the settings screen end to end under Robolectric: it signs in against the test server,
 * opens settings from the home screen's navigation and clicks rows of the preference list by
 * title. Helpers find the fragment and a row, and stand in for the device's biometric answer by
 * writing a result straight into the biometric library's view model. The biometric tests call
 * withBiometrics before openSettings so the biometrics row is shown, and they use the key-info
 * shadow. Steps that flip the switch run inside crashes, whose collected throwables must stay an
 * empty list.
 */
package eps.telvatra.rdc.ui.home

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.SwitchPreferenceCompat
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.ServerTest
import eps.telvatra.rdc.ui.answerDialog
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.authentication.password.ChangePasswordActivity
import eps.telvatra.rdc.ui.await
import eps.telvatra.rdc.ui.crashes
import eps.telvatra.rdc.ui.loginToHome
import eps.telvatra.rdc.ui.next
import eps.telvatra.rdc.ui.started
import host.Installer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import rdcserver.RdcServer

/** Device state: the keystore keeps its keys in a trusted execution environment. */
@Implements(KeyInfo::class)
class ShadowTeeKeyInfo {
    /**
     * Robolectric substitutes this answer only in tests that list the class in their Config
     * shadows, which both biometric tests do.
     */
    @Implementation
    fun getSecurityLevel() = KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT
}

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest : ServerTest() {
    private fun openSettings(user: String = "demo", password: String = "Deposit#2024"): HomeActivity {
        val home = loginToHome(user, password)
        home.findViewById<View>(R.id.nav_settings)!!.performClick()
        // Idling the main looper runs the pending fragment transaction, so settings() finds the
        // fragment as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * The cast throws when the container holds another fragment, so this works only after
     * openSettings has run.
     */
    private fun settings(home: HomeActivity) = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingsFragment

    /** The settings list's row titled [title], or null when the preference is hidden. */
    private fun row(home: HomeActivity, title: String): View? {
        // Only rows currently laid out as children of the list are searched.
        val list = settings(home).listView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(android.R.id.title)?.text == title }
    }

    /**
     * The device's answer behind the prompt: success with the CryptoObject the code handed it (Robolectric's prompt
     * answers without one), delivered as the platform's callback delivers it to the biometric library.
     */
    private fun authenticate(activity: FragmentActivity) {
        // Fails at once when the click did not start a prompt, rather than setting a result
        // nothing waits for.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        val model = Class.forName("androidx.biometric.BiometricViewModel")
        @Suppress("UNCHECKED_CAST")
        val viewModel = ViewModelProvider(activity)[model as Class<ViewModel>]
        // The CryptoObject is read back from the model, so the success carries the same crypto
        // object the code under test prepared.
        val crypto = model.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }.invoke(viewModel)
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        model.getDeclaredMethod("setAuthenticationResult", BiometricPrompt.AuthenticationResult::class.java)
            .apply { isAccessible = true }.invoke(viewModel, result)
    }

    @Test
    fun infoPagesShowTheMerchantTextsAndChangePasswordOpens() {
        val home = openSettings()
        // Without withBiometrics the biometrics row is expected to stay hidden.
        assertNull(row(home, home.getString(R.string.biometrics)))
        // Each page must start with its text; for About that is the version string between line
        // breaks, so the version placeholder has to be replaced before display.
        val texts = mapOf(R.string.about to "Mobile Deposit<br/>" + home.getString(R.string.version) + "<br/>",
            R.string.help to "Take the photos", R.string.privacy to "Mobile Deposit privacy policy")
        for ((title, text) in texts) {
            row(home, home.getString(title))!!.performClick()
            val page = next<AppInfoActivity>(home)
            val content = page.findViewById<WebView>(R.id.resource_text)!!
            // The page receives its HTML later, so the test waits until the WebView has been given
            // data.
            await { shadowOf(content).lastLoadDataWithBaseURL != null }
            val html = shadowOf(content).lastLoadDataWithBaseURL.data
            assertTrue(html, html.startsWith(text) && !html.contains("[VERSION_INFO]"))
        }
        row(home, home.getString(R.string.change_password))!!.performClick()
        // With true as the default, a missing extra also fails, so the activity must be started
        // with the extra explicitly false.
        assertFalse(started(home, ChangePasswordActivity::class.java).getBooleanExtra("Expired", true))
    }

    @Test
    fun changePasswordIsHiddenWhenTheServerDisablesIt() {
        // For this user the change-password row is expected to be gone while the other info rows
        // remain.
        val home = openSettings("teller", "Teller#2024")
        assertNull(row(home, home.getString(R.string.change_password)))
        assertNotNull(row(home, home.getString(R.string.about)))
    }

    /**
     * Makes the shadowed system BiometricManager report that strong biometrics can authenticate,
     * and returns the application so a caller can read its shared preferences.
     */
    private fun withBiometrics(): Context = RuntimeEnvironment.getApplication().also {
        Shadow.extract<ShadowBiometricManager>(it.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BIOMETRIC_STRONG)
        }
    }

    @Test
    @Config(shadows = [ShadowTeeKeyInfo::class])
    fun biometricsSwitchTurnsBackOffOnTheMainThreadWhenTheServerRefusesIt() {
        withBiometrics()
        val home = openSettings()
        val switch = settings(home).findPreference<SwitchPreferenceCompat>("biometrics")!!
        // An empty list means nothing threw while the switch was being turned back off.
        assertEquals(listOf<Throwable>(), crashes {
            row(home, home.getString(R.string.biometrics))!!.performClick()
            // The session ends while the prompt is up, so the registration is refused.
            RdcServer.reset()
            authenticate(home)
            assertEquals("Your session has expired. Please sign in again.", answerDialog())
            // The switch flips back asynchronously, so the test waits until it reads unchecked.
            await { !switch.isChecked }
        })
    }

    @Test
    @Config(shadows = [ShadowTeeKeyInfo::class])
    fun biometricsEnabledInSettingsThenSignInWithThem() {
        val context = withBiometrics()
        val home = openSettings()
        row(home, home.getString(R.string.biometrics))!!.performClick()
        authenticate(home)
        // Enabling is expected to leave a wrapped ciphertext in the biometric_prefs file and to
        // remember the signed-in user and company.
        val stored = context.getSharedPreferences("biometric_prefs", Context.MODE_PRIVATE)
        await { MobileRDC.isBiometricsEnabled }
        assertTrue(stored.contains("ciphertext_wrapper"))
        assertEquals("demo" to "SIERRA", MobileRDC.authUserName to MobileRDC.authCompany)

        Installer.grantRequestedPermissions()
        // A fresh login screen, taken through its lifecycle by setup(), offers biometric sign-in
        // only if enabling stored what it needs.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val useBiometrics = login.findViewById<View>(R.id.use_biometrics)!!
        assertEquals(View.VISIBLE, useBiometrics.visibility)
        useBiometrics.performClick()
        authenticate(login)
        // A successful biometric sign-in is expected to open the home screen.
        val again = next<HomeActivity>(login)

        // Turned off after the session has ended: the server does not confirm, so the switch turns back on.
        again.findViewById<View>(R.id.nav_settings)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val switch = settings(again).findPreference<SwitchPreferenceCompat>("biometrics")!!
        // The switch reflects the stored biometric state, so it starts checked.
        assertTrue(switch.isChecked)
        assertEquals(listOf<Throwable>(), crashes {
            RdcServer.reset()
            row(again, again.getString(R.string.biometrics))!!.performClick()
            assertEquals("Your session has expired. Please sign in again.", answerDialog())
            // Here the refusal leaves the switch checked, because turning it off was the refused
            // action.
            await { switch.isChecked }
        })
        // The flag stays set because the server never confirmed turning biometrics off.
        assertTrue(MobileRDC.isBiometricsEnabled)
    }
}
