/*
 * Runs the multi-factor authentication screen. It reads an MFADetail sent as JSON in the "MFA"
 * extra, shows the setup or question fragment depending on its status, and shows a lock dialog for
 * Blocked or Failed. MfaViewModel's LiveData then drives navigation: a later Blocked detail opens
 * the lock dialog, and a non-empty result loads settings before moving to the home screen. Web
 * service errors reported to this activity are passed on to the hosted fragments through
 * IWebServiceError, and the cancel menu item returns to login.
 */
package eps.telvatra.rdc.ui.authentication.mfa

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bankofthesierra.rdc.R
import com.google.gson.Gson
import app.databinding.HeaderBinding
import app.databinding.MfaActivityBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.home.HomeActivity
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAStatus
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import mfa.MfaQuestionFragment
import app.rdc.viewmodel.SettingsViewModel
import app.rdc.viewmodel.SettingsViewModelFactory
import mfa.setup.MfaSetupFragment
import verification.MfaViewModel
import verification.MfaViewModelFactory

class MFAActivity : AppCompatActivity(), IWebServiceError {
    private lateinit var binding: MfaActivityBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var viewModel : MfaViewModel
    private lateinit var homeViewModel : SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while MFA
        // answers are on screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = MfaActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        headerBinding = HeaderBinding.inflate(layoutInflater)
        // Clearing the title leaves only the custom header view in the action bar.
        title = null
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setCustomView(headerBinding.root)

        val detail = Gson().fromJson(intent.getStringExtra("MFA"), MFADetail::class.java)
        val factory = MfaViewModelFactory(getString(R.string.web_service), detail, this);
        viewModel = ViewModelProvider(this, factory)[MfaViewModel::class.java]

        // Blocked and Failed already get the lock dialog below, so detail updates are only
        // observed for the other statuses.
        if (detail.status != MFAStatus.Blocked && detail.status != MFAStatus.Failed) {
            viewModel.mfaDetail().observe(this, ::dispatchDetail)
        }
        viewModel.mfaResult().observe(this, ::dispatchResult)

        val transaction = supportFragmentManager.beginTransaction()

        if (detail.status == MFAStatus.Collect) {
            transaction.replace(
                R.id.fragment_container,
                MfaSetupFragment.newInstance(detail)
            )
            headerBinding.headerText.text = getString(R.string.mfa_setup)
        } else if (detail.status == MFAStatus.Challenge) {
            transaction.replace(
                R.id.fragment_container,
                MfaQuestionFragment.newInstance(detail)
            )
            headerBinding.headerText.text = getString(R.string.mfa_challenge)
        } else if (detail.status == MFAStatus.Blocked || detail.status == MFAStatus.Failed) {
            showAccountLocked()
        }

        // For Blocked or Failed, no fragment is placed, so this commits an empty transaction and
        // the container stays empty behind the dialog.
        transaction.commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?) : Boolean {
        menuInflater.inflate(R.menu.cancel_menu, menu)

        return true
    }

    /**
     * Only nav_cancel is handled here; every other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        return when (item.itemId) {
            R.id.nav_cancel -> {
                returnToLogin()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The dialog is not cancelable, so OK is its only exit, and that exit always leads to the
     * login screen.
     */
    private fun showAccountLocked()
    {
        lifecycleScope.launch(Default) {
            launch(Main) {
                val alert = MaterialAlertDialogBuilder(this@MFAActivity, R.style.AlertDialogTheme)
                alert.setCancelable(false)
                    .setMessage(getString(R.string.account_locked_message))
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()

                        val intent = Intent(this@MFAActivity, LoginActivity::class.java)

                        // With CLEAR_TOP, if LoginActivity is already in the task, the activities
                        // above it are removed instead of a new login being stacked on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        // The result is set before finish() so that a caller started for a result
                        // receives RESULT_OK.
                        setResult(RESULT_OK, intent)
                        startActivity(intent)
                        finish()
                    }
                    .create()
                    .show()
            }
        }
    }

    private fun returnToLogin() {
        val intent = Intent(this@MFAActivity, LoginActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        setResult(RESULT_OK, intent)
        startActivity(intent)
        finish()
    }

    /**
     * Navigation waits for the settings LiveData to emit, so the home screen opens only after
     * settings have arrived. Because finish() ends this activity's lifecycle, the observer is
     * removed after the first emission.
     */
    private fun openHome() {
        val intent = Intent(this@MFAActivity, HomeActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val factory = SettingsViewModelFactory(getString(R.string.web_service), this);
        // homeViewModel is only assigned here, so it stays uninitialized until a non-empty MFA
        // result arrives.
        homeViewModel = ViewModelProvider(this, factory)[SettingsViewModel::class.java];

        // Settings are loaded before the home screen is opened
        val settings = homeViewModel.settings
        settings.observe(this) {
            startActivity(intent)
            finish()
        }
    }

    /**
     * The error is delivered on the main thread because the fragments may update their views in
     * response.
     */
    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch(Default) {
            launch(Main) {
                supportFragmentManager.fragments.forEach {
                    (it as IWebServiceError?)?.onValidationError(error)
                }
            }
        }
    }

    override fun onError(message: String?) {
        lifecycleScope.launch(Default) {
            launch(Main) {
                supportFragmentManager.fragments.forEach {
                    (it as IWebServiceError?)?.onError(message)
                }
            }
        }
    }

    /**
     * Only a Blocked update triggers the dialog; all other statuses are ignored here.
     */
    private fun dispatchDetail(detail: MFADetail) {
        if (detail.status == MFAStatus.Blocked) {
            showAccountLocked()
        }
    }

    private fun dispatchResult(result: String?) {
        // A null or empty result is ignored. A value such as "ok" sets RESULT_OK with an empty
        // Intent and then starts loading settings for the home screen.
        if (result?.isNotEmpty() == true) {
            setResult(RESULT_OK, Intent())
            openHome()
        }
    }
}
