/*
 * Runs the one-time-password step of sign-in. It reads an OTPDetail from the JSON "OTP" extra,
 * builds an OtpAuthViewModel from it and, by the detail's status, puts a registration or
 * validation fragment in the container. A Blocked or Failed status leads to a non-cancelable
 * dialog whose OK button returns to LoginActivity. When progressData emits true, a
 * SettingsViewModel is created and its first settings emission starts HomeActivity and finishes
 * this activity. Web service error callbacks that reach the activity are passed on the main thread
 * to the attached fragments.
 */
package eps.telvatra.rdc.ui.authentication.otp

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bankofthesierra.rdc.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import app.databinding.HeaderBinding
import app.databinding.OtpActivityBinding
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.home.HomeActivity
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.OTPStatus
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import otp.OtpRegistrationFragment
import app.otp.OtpAuthViewModel
import app.otp.OtpAuthViewModelFactory
import otp.ui.OtpFragment
import app.rdc.viewmodel.SettingsViewModel
import app.rdc.viewmodel.SettingsViewModelFactory

class OTPActivity : AppCompatActivity(), IWebServiceError {

    private lateinit var binding: OtpActivityBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var viewModel: OtpAuthViewModel
    private lateinit var homeViewModel: SettingsViewModel

    private fun navigateToLogin() {
        val intent = Intent(this@OTPActivity, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TOP reuses an existing LoginActivity and drops the activities above
        // it. RESULT_OK is set before finish() so the caller still receives a result.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        setResult(RESULT_OK, intent)
        startActivity(intent)
        finish()
    }

    private fun showRegistrationExpiredDialog() {
        // The inner launch moves the dialog work to the main thread, where views must be built.
        // lifecycleScope cancels the work if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // Because the dialog is not cancelable, tapping OK is the only way out of it, and
                // that always leads to navigateToLogin().
                MaterialAlertDialogBuilder(this@OTPActivity, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(getString(R.string.otp_registration_expired))
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                        navigateToLogin()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Handle if the view model gets a blocked status.
     */
    private fun handleBlockedDetail(detail: OTPDetail) {
        // Only Blocked reacts here; otpData emissions with any other status are ignored.
        if (detail.status == OTPStatus.Blocked) {
            showRegistrationExpiredDialog()
        }
    }

    /**
     * Handle if the validation is successful.
     */
    private fun handleValidationSuccess(isValid: Boolean) {
        // A false value leaves the user on the current fragment so they can try again.
        if (isValid) {
            setResult(RESULT_OK, Intent())
            loadSettingsAndOpenHome()
        }
    }

    /**
     * Load the settings, then open the home activity.
     */
    private fun loadSettingsAndOpenHome() {
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val baseUrl = getString(R.string.web_service)
        val provider = SettingsViewModelFactory(baseUrl, this@OTPActivity)
        homeViewModel = ViewModelProvider(this@OTPActivity, provider)[SettingsViewModel::class.java]
        // Any emission opens home, including a null one, because startIntentAndFinish does not
        // read the settings value.
        val settingObserver = Observer<GetSettingsResponse?> { startIntentAndFinish(homeIntent, it) }
        homeViewModel.settings.observe(this@OTPActivity, settingObserver)
    }

    private fun startIntentAndFinish(homeIntent: Intent, settings: GetSettingsResponse?) {
        // finish() removes this screen, so pressing back from home does not return to the OTP
        // step.
        startActivity(homeIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Device Security: Prevent Android screenshots
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = OtpActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerBinding = HeaderBinding.inflate(layoutInflater)

        title = null
        // Showing only the custom header view, with title set to null just above, hides the
        // default title text. The non-null assertions require a theme that provides an action bar.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setCustomView(headerBinding.root)

        // The caller must put an OTPDetail serialized as JSON under the "OTP" extra. Gson builds
        // the object from that string.
        val otpDetail: OTPDetail =
            Gson().fromJson(intent.getStringExtra("OTP"), OTPDetail::class.java)

        val baseUrl: String = getString(R.string.web_service)
        val provider = OtpAuthViewModelFactory(baseUrl, otpDetail, this@OTPActivity)
        viewModel = ViewModelProvider(this@OTPActivity, provider)[OtpAuthViewModel::class.java]

        // Watch for the status becoming blocked.
        if (otpDetail.status != OTPStatus.Blocked && otpDetail.status != OTPStatus.Failed) {
            // This observer is skipped when the detail starts as Blocked or Failed. In that case
            // the dialog is already shown below, so a second one is avoided.
            viewModel.otpData.observe(this@OTPActivity) { handleBlockedDetail(it!!) }
        }
        // progressData emitting true means validation succeeded. That result then drives settings
        // loading and navigation to home.
        viewModel.progressData.observe(this@OTPActivity) { handleValidationSuccess(it!!) }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (otpDetail.status == OTPStatus.Registration) {
            fragmentTransaction.replace(
                R.id.fragment_container,
                OtpRegistrationFragment.newInstance(otpDetail)
            )
            headerBinding.headerText.text = getString(R.string.otp_register)
        } else if (otpDetail.status == OTPStatus.Validation) {
            fragmentTransaction.replace(R.id.fragment_container, OtpFragment.newInstance(otpDetail))
            headerBinding.headerText.text = getString(R.string.otp_validate)
        } else if (otpDetail.status == OTPStatus.Blocked || otpDetail.status == OTPStatus.Failed) {
          // For Blocked or Failed no fragment is added, and the transaction commits with nothing
          // in it. Any other status leaves both the container and the header text unchanged.
          showRegistrationExpiredDialog()
            headerBinding.headerText.text = getString(R.string.otp_register)
        }
        fragmentTransaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.cancel_menu, menu)
        return true
    }

    override fun onValidationError(error: ValidationResult) {
        // Service callbacks may arrive on any thread. Fragments update views, so the forwarding is
        // moved to the main thread first.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // Each attached fragment is cast to IWebServiceError and given the same error.
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as IWebServiceError?)?.onValidationError(error)
                }
            }
        }
    }


    override fun onError(message: String?) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as IWebServiceError?)?.onError(message)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // nav_cancel comes from cancel_menu and abandons OTP by returning to login. Other items,
        // including the up arrow, are handled by the superclass.
        if (item.itemId == R.id.nav_cancel) {
            navigateToLogin()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
