/*
 * Shows one HTML resource text (about, help or privacy policy) in a web view, picked by the
 * "Title" intent extra that also fills the custom header. onCreate builds the header, then
 * observes the merchant resources from SettingsViewModel and passes each emitted response to
 * updateContent. updateContent compares the header text with string resources to pick the field.
 * Web service errors and validation errors are forwarded on the main thread to the attached
 * fragments, and a forced logout or the logout menu item returns to LoginActivity.
 */
package eps.telvatra.rdc.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.AppInfoBinding
import app.databinding.HeaderBinding
import app.rdc.viewmodel.SettingsViewModel
import app.rdc.viewmodel.SettingsViewModelFactory
import eps.telvatra.rdc.ui.ForcedLogoutListener
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppInfoActivity : AppCompatActivity(),
    IWebServiceError,
    ForcedLogoutListener {

    private lateinit var binding: AppInfoBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var homeViewModel: SettingsViewModel

    /**
     * Starts LoginActivity with the "Logout" extra set to true, then finishes this screen;
     * CLEAR_TOP removes any activities above an existing LoginActivity in the task.
     */
    private fun logout() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("Logout", true)
        setResult(RESULT_OK, intent)
        startActivity(intent)
        finish()
    }

    /**
     * A null response leaves the web view as it is. A title matching none of the three strings
     * loads an empty page. For about, the "[VERSION_INFO]" placeholder is replaced by the version
     * string.
     */
    private fun updateContent(response: GetMerchantResourcesResponse?) {
        response?.let { rsp->
            val content = when (headerBinding.headerText.text) {
                getString(R.string.about) -> rsp.aboutText.replace("[VERSION_INFO]",getString(R.string.version))
                getString(R.string.help) -> rsp.helpText
                getString(R.string.privacy) -> rsp.mobilePrivacyPolicy
                else -> ""
            }
            binding.resourceText.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
    }

    override fun onLogout() {
        logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this screen out of screenshots and out of non-secure displays such as
        // the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = AppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerBinding = HeaderBinding.inflate(layoutInflater)
        title = null
        // The non-null assertions need a theme that supplies an action bar; without one, onCreate
        // throws.
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.customView = headerBinding.root
        // Must be set before the observer delivers data, since updateContent picks the text from
        // this header value.
        headerBinding.headerText.text = intent.getStringExtra("Title")

        val serviceUrl = getString(R.string.web_service)
        val appSettingsViewModelFactory = SettingsViewModelFactory(serviceUrl, this)
        homeViewModel =
            ViewModelProvider(this, appSettingsViewModelFactory)[SettingsViewModel::class.java]

        homeViewModel.merchantResources.observe(this) { resources ->
            updateContent(resources)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onError(message: String?) {
        // Hops from the Default dispatcher to a Main child so each fragment is called on the main
        // thread; lifecycleScope drops the work once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as IWebServiceError?)?.onError(message)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_logout -> {
                logout()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as IWebServiceError?)?.onValidationError(error)
                }
            }
        }
    }

}
