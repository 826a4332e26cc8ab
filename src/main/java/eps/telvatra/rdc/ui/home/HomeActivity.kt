/*
 * Hosts the main screen: a custom action-bar header, a bottom navigation bar and a fragment
 * container that starts on the deposit list. onCreate shows a non-cancelable confirmation dialog
 * when the "Success" extra is true. It then wires the navigation so each item swaps the
 * container's fragment and retitles the header. Web service errors and validation errors are
 * forwarded on the main thread to the attached fragments, and a forced logout or the logout menu
 * item sends the user to LoginActivity.
 */
package eps.telvatra.rdc.ui.home

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.HeaderBinding
import app.databinding.MainActivityBinding
import app.deposit.DepositListFragment
import eps.telvatra.rdc.ui.ForcedLogoutListener
import com.bankofthesierra.rdc.R
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity(),
    IWebServiceError,
    ForcedLogoutListener {

    private lateinit var binding: MainActivityBinding
    private lateinit var headerBinding: HeaderBinding
    /**
     * Starts as false and also serves as the fallback when the "Success" extra is absent.
     */
    private var success: Boolean = false

    /**
     * Records the LoginActivity intent, with "Logout" set to true, as the result, starts it and
     * finishes this activity.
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
     * Has the DialogInterface click-listener shape; the button index i is ignored.
     */
    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Uses replace rather than add, so only one content fragment sits in the container. Ids other
     * than deposits and settings change nothing but still return true, which lets the navigation
     * bar show the item as selected.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_deposits -> {
                headerBinding.headerText.text = getString(R.string.deposit_header_text)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, DepositListFragment.create())
                    .commit()
            }
            R.id.nav_settings -> {
                headerBinding.headerText.text = getString(R.string.settings)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SettingsFragment.create())
                    .commit()
            }
        }
        return true
    }

    override fun onLogout() {
        logout()
    }

    /**
     * With an empty body and no super call, the back button does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerBinding = HeaderBinding.inflate(layoutInflater)
        title = null
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.customView = headerBinding.root
        headerBinding.headerText.text=getString(R.string.deposit_header_text)

        // The dialog appears only when the launching intent carried "Success" set to true; because
        // setCancelable is false, it closes only through the OK button.
        success=intent.getBooleanExtra("Success", success)
        if(success) {
            val alert = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setMessage(this.getString(R.string.password_changed))
                .setPositiveButton("OK"
                ) {di, i -> dismissDialog(di, i)}
                .create()
            alert.show()
        }
        binding.bottomNavigation.setOnItemSelectedListener {item->onNavItemSelected(item) }
        // Loads the deposit list as the first content, matching the header text set above.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, DepositListFragment.create())
            .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Forwards on the Main dispatcher inside lifecycleScope, so fragments are called on the main
     * thread and the work is dropped once the activity is destroyed.
     */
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
