/*
 * Hosts the create and review screens for a deposit batch passed as JSON in the "Deposit" extra.
 * onCreate builds a BatchViewModel from that deposit. An empty deposit opens DepositFragment; a
 * non-empty one opens ReviewDepositFragment and refreshes the batches. An observer on the model's
 * batch switches the create screen to review once the batch gains content, and pressing back
 * returns the current batch as JSON. The bottom navigation leads home or to settings, the options
 * menu offers logout, and web service errors are passed on to the hosted fragments on the main
 * thread.
 */
package eps.telvatra.rdc.ui.deposit

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityDepositBinding
import app.databinding.HeaderBinding
import app.deposit.ReviewDepositFragment
import com.bankofthesierra.rdc.R
import deposit.batch.BatchViewModel
import deposit.batch.DepositViewModelFactory
import app.deposit.DepositFragment
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.telvatra.rdc.ui.home.HomeActivity
import eps.telvatra.rdc.ui.home.SettingsFragment
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DepositActivity : AppCompatActivity(), IWebServiceError, ForcedLogoutListener {

    private lateinit var binding: ActivityDepositBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var viewModel: BatchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityDepositBinding.inflate(layoutInflater)
        setContentView(binding.root)

        headerBinding = HeaderBinding.inflate(layoutInflater)

        title = null
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.customView = headerBinding.root

        // The !! makes a missing "Deposit" extra throw before any view model is built.
        val deposit = Deposit.fromJson(intent.getStringExtra("Deposit")!!)
        val factory = DepositViewModelFactory(getString(R.string.web_service), this, deposit)
        viewModel = ViewModelProvider(this, factory)[BatchViewModel::class.java]

        // Each batch emission is checked against the deposit parsed here, which
        // showReviewIfNotSaved also changes.
        viewModel.batch.observe(this) { batch ->
            showReviewIfNotSaved(deposit, this, batch)
        }

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            handleMenuItem(this, item)
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The empty flag decides the starting screen: the entry form for a new deposit, or the
        // review screen when the deposit already holds content.
        if (deposit.isEmpty)
        {
            fragmentTransaction.replace(R.id.fragment_container, DepositFragment.newInstance(deposit))
            headerBinding.headerText.text = getString(R.string.create_deposit)
        }
        else
        {
            fragmentTransaction.replace(R.id.fragment_container,  ReviewDepositFragment.newInstance(deposit))
            headerBinding.headerText.text = getString(R.string.review_deposit)
        }
        fragmentTransaction.commit()

        // A refresh is started only for a non-empty deposit, so an empty one starts without a web
        // service request.
        if (!deposit.isEmpty){
            viewModel.refreshBatches()
        }
    }

    /**
     * Any other item id is ignored, but true is still returned, so the tapped item is still shown
     * as selected.
     */
    private fun handleMenuItem(activity: DepositActivity, item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.nav_deposits -> {
                activity.openHome()
            }
            R.id.nav_settings -> {
                // Settings replaces the fragment inside this activity, and the header text changes
                // with it.
                activity.headerBinding.headerText.text = activity.getString(R.string.settings)
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, SettingsFragment.create())
                    .commit()
            }
        }

        return true
    }

    private fun openHome() {
        val i = Intent(this@DepositActivity, HomeActivity::class.java)
        // CLEAR_TOP closes any activities above an existing HomeActivity in the task, and finish
        // removes this screen as well.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
        finish()
    }

    /**
     * The result carries the view model's current batch, so the caller sees changes made here; the
     * !! throws if the batch has never had a value.
     */
    override fun onBackPressed() {
        val data = Intent()
        data.putExtra("Deposit", viewModel.batch.value!!.toJson())
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }

    override fun onError(error: String?) {
        lifecycleScope.launch (Dispatchers.Default) {
            // As in the other handler, the fragment calls run on the main dispatcher whatever
            // thread reported the error.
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

    /**
     * The menu inflated here supplies the nav_logout item handled in onOptionsItemSelected; every
     * other item, such as the up arrow, goes to the superclass.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.nav_logout -> {
                navigateToLogin()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun navigateToLogin() {
        val i = Intent(this@DepositActivity, LoginActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("Logout", true)
        // Setting the result just before finish hands the same logout intent to whatever started
        // this activity.
        setResult(RESULT_OK, i)
        startActivity(i)
        finish()
    }

    /**
     * deposit is the object parsed in onCreate. For example, if it starts empty and an emission
     * brings a non-empty batch, the review screen is shown once and deposit.isEmpty becomes false,
     * so later emissions change nothing. A deposit that starts non-empty never enters this branch.
     */
    private fun showReviewIfNotSaved(deposit: Deposit, activity: DepositActivity, batch: Deposit) {
        // switch to the review screen once the batch is no longer empty
        if (deposit.isEmpty && !batch.isEmpty) {
            deposit.isEmpty = false
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            // The review fragment is given the emitted batch, not the original deposit, so it
            // shows the batch's current contents.
            fragmentTransaction.replace(R.id.fragment_container, ReviewDepositFragment.newInstance(batch))
            activity.headerBinding.headerText.text = activity.getString(R.string.review_deposit)
            fragmentTransaction.commit()
        }
    }
}
