/*
 * Exercises the settings and password-change view models directly against the test server, with a
 * RecordingCallback collecting the validation codes the server returns. Both view models read and
 * write the shared MobileRDC singleton, so each test checks that state after awaiting its
 * LiveData. clearViewModels runs after each test.
 */
package eps.telvatra.rdc.ui

import app.password.PasswordViewModel
import app.password.PasswordViewModelFactory
import app.rdc.viewmodel.SettingsViewModel
import app.rdc.viewmodel.SettingsViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in steps after the password: settings and password change, through their view models. */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelsTest : ServerTest() {
    private val callback = RecordingCallback()

    @After
    fun clear() = clearViewModels()

    @Test
    fun settingsAreFetchedAndStoredInMobileRDC() {
        signIn()
        // Kept so the test can show that the settings call replaces the sign-in token.
        val signInToken = MobileRDC.securityToken
        val viewModel = SettingsViewModelFactory(webService, callback).provide<SettingsViewModel>()
        await { viewModel.settings.value != null && viewModel.merchantResources.value != null }
        assertTrue(MobileRDC.allowSaveUsername && MobileRDC.isPasswordEnabled)
        assertEquals(viewModel.settings.value!!.credentials.securityToken, MobileRDC.securityToken)
        // The settings response brings a new security token, and it is stored in MobileRDC.
        assertNotEquals(signInToken, MobileRDC.securityToken)
        assertTrue(viewModel.merchantResources.value!!.helpText.isNotEmpty())
    }

    @Test
    fun passwordChangeStoresTheTokenAndPromotesTheTempLogin() {
        // The temp login fields are set first, so the test can check that they move to the
        // permanent fields only after a successful change.
        MobileRDC.tempUserName = "expired"
        MobileRDC.tempCompany = "SIERRA"
        MobileRDC.isTempSaveLoginInfo = true
        val viewModel = PasswordViewModelFactory(webService, callback).provide<PasswordViewModel>()
        // A wrong current password yields validation code Auth-2001 and no result, and it leaves
        // the temp user in place.
        viewModel.setCurrentPassword("wrong")
        viewModel.setNewPassword("Renewed#2025")
        viewModel.setConfirmPassword("Renewed#2025")
        viewModel.updatePassword()
        await { callback.validations.isNotEmpty() }
        assertEquals(listOf("Auth-2001"), callback.validations)
        assertNull(viewModel.result.value)
        assertEquals("expired", MobileRDC.tempUserName)

        // Only the current password is set again; the new and confirm values from the first
        // attempt are reused.
        viewModel.setCurrentPassword("Expired#2023")
        viewModel.updatePassword()
        await { viewModel.result.value != null }
        assertEquals(viewModel.result.value, MobileRDC.securityToken)
        // On success the temp user and company become userName and company, and tempUserName is
        // cleared to an empty string.
        assertEquals(listOf("expired", "SIERRA", ""), listOf(MobileRDC.userName, MobileRDC.company, MobileRDC.tempUserName))
        assertTrue(MobileRDC.isSaveLoginInfo)
    }
}
