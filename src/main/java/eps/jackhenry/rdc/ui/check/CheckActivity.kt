/*
 * Hosts the screens for a single check. onCreate reads the check from the intent and creates the
 * activity-scoped CheckDepositViewModel through CheckViewModelFactory, with this activity as its
 * web-service error callback. It also watches the item state to close the screen. The header
 * follows the fragment shown: the base title while the back stack is empty and the images title
 * while the full-size image is pushed. Errors that reach this activity go on the main thread to
 * every shown fragment and child fragment that implements IWebServiceError, and a forced logout
 * returns to the login screen.
 */
package eps.jackhenry.rdc.ui.check

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.check.review.CheckActivityCallback
import app.check.review.CheckImageFragment
import app.check.review.ReviewCheckFragment
import app.databinding.ActivityCheckBinding
import app.databinding.HeaderBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import com.bankofthesierra.rdc.R
import deposit.check.ui.CheckDepositFragment
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One check of a deposit, passed as JSON under "Check": a new check is captured and submitted
 * (CheckDepositFragment), an existing one is reviewed (ReviewCheckFragment) and its images are
 * shown full size (CheckImageFragment). The screen closes once the check is added or deleted; the
 * caller reloads its list on any result.
 */
class CheckActivity : AppCompatActivity(), IWebServiceError, ForcedLogoutListener,
    ReviewCheckFragment.CheckImageClickListener {

    private lateinit var binding: ActivityCheckBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var viewModel: CheckDepositViewModel
    /**
     * Resource ID of the base header title. It becomes add_check for a new check and is applied
     * again whenever the back stack empties.
     */
    private var header = R.string.review_check

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the check images out of screenshots and the recent-apps thumbnail.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)

        headerBinding = HeaderBinding.inflate(layoutInflater)
        title = null
        supportActionBar!!.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.customView = headerBinding.root

        // The "Check" extra is required; without it the !! throws and the activity fails to start.
        val check = Check.fromJson(intent.getStringExtra("Check")!!)
        // Created here first, so the fragments share this instance and its web-service errors
        // come to this activity, which hands them on.
        val factory = CheckViewModelFactory(getString(R.string.web_service), this, check)
        // After a configuration change ViewModelProvider returns the stored model, so the factory
        // only runs the first time.
        viewModel = ViewModelProvider(this, factory)[CheckDepositViewModel::class.java]
        viewModel.getItemState().observe(this) { state ->
            if ((check.isNew && !state.isNew) || (check.item.isOpen() && !state.item.isOpen())) {
                finish()
            }
        }

        if (check.isNew) header = R.string.add_check
        headerBinding.headerText.text = getString(header)
        // Resets the header only when the last entry is popped. Pushing the image screen sets its
        // own header through showCheckImagesHeader.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) headerBinding.headerText.text = getString(header)
        }
        // replace() without addToBackStack makes the first screen the container's base, so Back
        // from it finishes the activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container,
                if (check.isNew) CheckDepositFragment.create(check) else ReviewCheckFragment.newInstance(check))
            .commit()
    }

    /**
     * Pushes the full-size image onto the back stack. Back returns to the review screen, and the
     * back-stack listener restores the header.
     */
    override fun onCheckImageClick(front: Boolean, check: Check) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, CheckImageFragment.newInstance(check, front))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Called by CheckImageFragment when it shows an image.
     */
    fun showCheckImagesHeader(callback: CheckActivityCallback) {
        headerBinding.headerText.text = getString(R.string.check_images)
    }

    /** The screens shown and their own fragments (the check's data fields), which take errors too. */
    private fun shownFragments() = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /**
     * Every shown screen and child screen that implements IWebServiceError gets the error and
     * decides what to show. When none is shown, the error goes nowhere.
     */
    override fun onError(error: String?) {
        // Fragments are only touched on Main. The image fragment takes no errors.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                for (fragment in shownFragments()) {
                    (fragment as? IWebServiceError)?.onError(error)
                }
            }
        }
    }

    /**
     * Follows the same route as onError, for a validation result from the server.
     */
    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                for (fragment in shownFragments()) {
                    (fragment as? IWebServiceError)?.onValidationError(error)
                }
            }
        }
    }

    /**
     * Opens the login screen with Logout set to true and closes this one. The same intent is also
     * set as this activity's result for its caller.
     */
    override fun onLogout() {
        val i = Intent(this@CheckActivity, LoginActivity::class.java)
        // CLEAR_TOP closes the activities above an existing login screen in the task, so Back does
        // not lead to the signed-out screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.putExtra("Logout", true)
        setResult(RESULT_OK, i)
        startActivity(i)
        finish()
    }
}
