/*
 * Shows the add or update customer form for a Customer passed as JSON in the "Customer" extra and
 * sends the saved customer back to the caller. onCreate parses the customer and builds a
 * CustomerViewModel from the web service string, the activity itself and that customer. It then
 * watches the model's saved flag to finish with a result. Web service errors reaching the activity
 * are passed on to every hosted fragment on the main thread, and a forced logout sends the user to
 * LoginActivity.
 */
package eps.telvatra.rdc.ui.customer

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityCustomerBinding
import app.databinding.HeaderBinding
import com.bankofthesierra.rdc.R
import com.google.gson.Gson
import customer.ui.CustomerFragment
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.ForcedLogoutListener
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomerActivity : AppCompatActivity(), IWebServiceError, ForcedLogoutListener {

    private lateinit var binding: ActivityCustomerBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var viewModel: CustomerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the screen out of screenshots and blanks it in the recent apps list.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityCustomerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        headerBinding = HeaderBinding.inflate(layoutInflater)
        // Clearing the title and showing only the custom view lets the inflated header layout take
        // the place of the default action bar title.
        title = null
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.customView = headerBinding.root
        // Gson returns null for a null string, so a missing "Customer" extra makes the !! below
        // throw.
        val customer = Gson().fromJson(intent.getStringExtra("Customer"), Customer::class.java)

        val factory = CustomerViewModel.CustomerViewModelFactory(
            getString(R.string.web_service), this, customer!!)
        viewModel = ViewModelProvider(this, factory)[CustomerViewModel::class.java]

        // The observer runs on every saved value, but finishWithCustomer acts only on true.
        viewModel.getSaved().observe(this) {
                saved -> finishWithCustomer(this, saved)
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A null or empty customerReference is taken as a new customer, so it gets the "add"
        // header; any other value gets the "update" header.
        if(customer.customerReference.isNullOrEmpty()) {
            fragmentTransaction.replace(R.id.fragment_container,  CustomerFragment.newInstance(customer))
            headerBinding.headerText.text = getString(R.string.add_customer)
        } else {
            fragmentTransaction.replace(R.id.fragment_container,  CustomerFragment.newInstance(customer))
            headerBinding.headerText.text = getString(R.string.update_customer)
        }
        fragmentTransaction.commit()
    }

    private fun finishWithCustomer(activity: CustomerActivity, saved: Boolean) {
        if (saved) {
            val data = Intent()
            // The result holds the view model's current customer rather than the one from the
            // intent, under the same "Customer" key the caller used.
            data.putExtra("Customer", Gson().toJson(viewModel.getCustomer().value!!))
            activity.setResult(RESULT_OK, data)
            activity.finish()
        }
    }

    override fun onError(error: String?) {
        lifecycleScope.launch (Dispatchers.Default) {
            // The inner launch runs the fragment callbacks on the main dispatcher, so onError can
            // be called from any thread.
            launch(Dispatchers.Main) {
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as IWebServiceError?)?.onError(error)
                }
            }
        }
    }

    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch (Dispatchers.Default) {
            launch(Dispatchers.Main) {
                for (fragment in supportFragmentManager.fragments) {
                    (fragment as IWebServiceError?)?.onValidationError(error)
                }
            }
        }
    }

    override fun onLogout() {
        navigateToLogin()
    }

    private fun navigateToLogin() {
        val i = Intent(this@CustomerActivity, LoginActivity::class.java)
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task, and the
        // "Logout" extra tells the login screen it was reached through a logout.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("Logout", true)
        setResult(RESULT_OK, i)
        startActivity(i)
        finish()
    }
}
