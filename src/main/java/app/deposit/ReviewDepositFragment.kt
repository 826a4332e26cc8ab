/*
 * Shows one deposit batch for review and lets the user close (submit) or delete it while its
 * checks are listed in a child fragment. The deposit comes in as JSON in the fragment arguments
 * and seeds an activity-scoped BatchViewModel. Its batch and isSaved LiveData drive the screen
 * through bindDeposit and onDepositClosed. The close and delete buttons show a progress spinner
 * and stop taking clicks until a new batch emission, a cancelled delete or an error callback
 * restores them. Errors whose message or code calls for it show a dialog whose OK asks the
 * activity to log out.
 */
package app.deposit

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.check.review.DepositChecksFragment
import app.databinding.FragmentReviewDepositBinding
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import deposit.batch.BatchViewModel
import deposit.batch.DepositViewModelFactory
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.telvatra.rdc.ui.deposit.Deposit
import eps.telvatra.rdc.ui.home.HomeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import java.math.RoundingMode
import java.text.DateFormat
import java.text.NumberFormat
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReviewDepositFragment : Fragment(), IWebServiceError {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws on the !! in the getter.
     */
    private var _binding: FragmentReviewDepositBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: BatchViewModel
    private lateinit var deposit: Deposit

    companion object {
        /**
         * The deposit travels as JSON under the "Deposit" key, which onViewCreated reads back, so
         * the fragment must be created through this method.
         */
        fun newInstance(deposit: Deposit): ReviewDepositFragment {
            val bundle = Bundle().apply {
                putString("Deposit", deposit.toJson())
            }
            val fragment = ReviewDepositFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Not cancelable, so the user must pick Yes or No, and No is the only path that restores the
     * delete button started by onDeleteDepositClicked.
     */
    private fun showDeleteConfirmation() {

        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(getString(R.string.delete_confirmation_title))
            .setMessage(getString(R.string.delete_confirmation_message))
            .setCancelable(false)
            .setPositiveButton("Yes") {
                    dialog, which -> onDeleteConfirmed(dialog, which)
            }
            .setNegativeButton("No") {
                    dialog, which  -> onDeleteCancelled(dialog, which)
            }
            .show()
    }

    /**
     * Asks the view model to delete the batch; the delete button keeps its spinner until a batch
     * emission or an error callback resets it.
     */
    private fun onDeleteConfirmed(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        viewModel.deleteBatch()
    }

    /**
     * Restores the delete button only if its spinner is still running, and makes it clickable
     * again.
     */
    private fun onDeleteCancelled(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
        if (binding.buttonDeleteDeposit.isProgressActive()) {
            binding.buttonDeleteDeposit.hideProgress(R.string.delete_deposit)
            binding.buttonDeleteDeposit.isClickable = true
        }
    }

    // true when the batch number is a GUID (optionally in braces)
    private fun isUuid(batchNumber: String): Boolean {
        // Pattern.matches needs the whole string to fit, and each brace is optional on its own; a
        // 36-character 8-4-4-4-12 hex string matches, while "Friday run" does not and is shown as
        // a deposit name.
        val pattern = "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})\$"
        return Pattern.matches(pattern, batchNumber)
    }

    /**
     * CLEAR_TOP with NEW_TASK brings up the home screen, and finishing the current activity takes
     * it off the back stack.
     */
    private fun navigateToHome() {
        val intent = Intent(activity, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
        activity?.finish()
    }

    /**
     * Reacts only to true; a false value from isSaved leaves the screen as it is.
     */
    private fun onDepositClosed(closed: Boolean) {
        if (closed) {
            navigateToHome()
            viewModel.refreshBatches()
        }
    }

    /**
     * Every batch emission ends any pending close or delete, so both spinners are cleared first,
     * and hideProgress resets each button to the given label.
     */
    private fun bindDeposit(deposit: Deposit) {

        binding.buttonDeleteDeposit.hideProgress(R.string.delete_deposit)
        binding.buttonCloseDeposit.hideProgress(R.string.submitting_deposit)

        val batchNumber = deposit.batch.batchNumber
        // Empty and GUID batch numbers are treated as having no user name, so the name field stays
        // in its default state.
        if (batchNumber.isNotEmpty()) {
            if (!isUuid(batchNumber)) {
                binding.depositNameLayout.visibility = View.VISIBLE
                binding.depositName.setText(deposit.batch.batchNumber)
            }
        }
        binding.amount.text = NumberFormat.getCurrencyInstance().format(deposit.batch.totalAmount)
        // setScale with UP rounds away from zero to a whole number, so a count of 2.1 shows as "3"
        // and 4.0 shows as "4".
        binding.checkCount.text = deposit.batch.totalCount.setScale(0, RoundingMode.UP).toString()
        binding.status.text = deposit.batch.statusDescription
        binding.location.text = deposit.batch.locationName

        // The creation time is the first event described as "Opened"; with no such event the field
        // is blanked.
        val openedEvent = deposit.batch.events.firstOrNull { it.description == "Opened" }
        val created = openedEvent?.date
        when (created) {
            null -> binding.created.setText("")
            else -> binding.created.setText(DateFormat.getDateTimeInstance().format(created))
        }

        // Only an open batch can be closed or deleted, so both buttons are hidden otherwise.
        if (deposit.batch.isOpen) {
            binding.buttonCloseDeposit.visibility = View.VISIBLE
            binding.buttonDeleteDeposit.visibility = View.VISIBLE
        } else {
            binding.buttonCloseDeposit.visibility = View.GONE
            binding.buttonDeleteDeposit.visibility = View.GONE
        }
    }

    private fun onCloseDepositClicked(view: View) {
        // The cast throws if the listener is ever attached to something other than a Button.
        view as Button
        // Blocks repeat taps while the request runs; the spinner takes the button's own text
        // color.
        view.isClickable = false
        binding.buttonCloseDeposit.showProgress {
            progressColor = view.currentTextColor
            progressRadiusPx = 30
            buttonText = getString(R.string.submitting_deposit)
        }
        // The result arrives later through isSaved and batch, or through an error callback that
        // re-enables the buttons.
        viewModel.closeBatch()
    }

    private fun onDeleteDepositClicked(view: View) {
        view as Button
        view.isClickable = false
        // The spinner starts before the confirmation dialog, so the button stays busy while the
        // user decides.
        binding.buttonDeleteDeposit.showProgress {
            progressColor = view.currentTextColor
            progressRadiusPx = 30
            buttonText = getString(R.string.delete_deposit)
        }
        showDeleteConfirmation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentReviewDepositBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onError(message: String?) {

        // Does nothing when no view lifecycle exists; the UI work runs on the main dispatcher
        // inside the launched coroutine.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {

            launch(Dispatchers.Main) {
                // A failed close or delete leaves a spinner running, so both buttons are reset and
                // made clickable again.
                if (binding.buttonDeleteDeposit.isProgressActive() || binding.buttonCloseDeposit.isProgressActive()) {
                    binding.buttonDeleteDeposit.hideProgress(R.string.delete_deposit)
                    binding.buttonCloseDeposit.hideProgress(R.string.submitting_deposit)
                    binding.buttonDeleteDeposit.isClickable = true
                    binding.buttonCloseDeposit.isClickable = true
                }

                // Matches case-insensitively; this message gets a dialog that logs out on OK,
                // shown only when the host activity is a ForcedLogoutListener, and nothing is
                // shown otherwise.
                if (message.equals("Service is unavailable. Check your connection and try again.", true)) {
                    activity?.let { activity ->
                        if (activity is ForcedLogoutListener) {
                            val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                }
                                .create()
                            alertDialog.show()
                        }
                    }
                } else {
                    // Any other message is shown in a plain dialog that only dismisses.
                    val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                    alertDialog.show()
                }
            }
        }
    }

    /**
     * Same main-thread dispatch as onError, keyed on the result code instead of the message text.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {

                // This code leads to the logout dialog without resetting the buttons, and only
                // when the activity is a ForcedLogoutListener.
                if (error.code == "Auth-5201") {
                    activity?.let { activity ->
                        if (activity is ForcedLogoutListener) {
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setMessage(error.message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                }
                                .setCancelable(false)
                                .show()
                        }
                    }
                } else {
                    // Other validation errors are shown only if a close or delete was in progress;
                    // otherwise the error passes silently.
                    if (binding.buttonDeleteDeposit.isProgressActive() || binding.buttonCloseDeposit.isProgressActive()) {
                        binding.buttonDeleteDeposit.hideProgress(R.string.delete_deposit)
                        binding.buttonCloseDeposit.hideProgress(R.string.submitting_deposit)
                        binding.buttonDeleteDeposit.isClickable = true
                        binding.buttonCloseDeposit.isClickable = true

                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") {
                                    dialog, _ -> dialog.dismiss()
                            }
                            .create()
                            .show()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was built without newInstance, since the argument would be
        // missing.
        deposit = Deposit.fromJson(requireArguments().getString("Deposit")!!)

        val webServiceUrl = getString(R.string.web_service)
        // The ViewModel is scoped to the activity, so the factory, with the activity as error
        // listener and this deposit, runs only when no instance exists yet. Later calls return the
        // existing one. The activity outlives this fragment and hands each error on to it.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                DepositViewModelFactory(
                    webServiceUrl,
                    requireActivity() as IWebServiceError,
                    deposit
                )
            ).get(BatchViewModel::class.java)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again on recreation.
        viewModel.isSaved.observe(viewLifecycleOwner) { onDepositClosed(it) }
        viewModel.batch.observe(viewLifecycleOwner) { bindDeposit(it) }
        // Registers each button with the progress library before any showProgress or hideProgress
        // call reaches it.
        bindProgressButton(binding.buttonCloseDeposit)
        bindProgressButton(binding.buttonDeleteDeposit)
        binding.buttonCloseDeposit.setOnClickListener { onCloseDepositClicked(it) }
        binding.buttonDeleteDeposit.setOnClickListener { onDeleteDepositClicked(it) }
        // replace rather than add, so a recreated view swaps in a fresh checks list instead of
        // stacking another one.
        childFragmentManager
            .beginTransaction().replace(R.id.fragment_checks_container, DepositChecksFragment.newInstance(deposit)).commit()
    }
}
