/*
 * Shows a form for creating a deposit batch. The user picks a location and, when settings call for
 * it, types a batch number, then taps the action button. The Deposit arrives as JSON in the
 * fragment arguments and seeds an activity-scoped BatchViewModel. Its locations, settings and
 * batch LiveData fill the list, set the batch-number field's visibility and decide whether the
 * button is enabled. Input flows back to the view model through text watchers, and the
 * IWebServiceError callbacks reset the button and show dialogs, some ending in a logout on the
 * host activity.
 */
package app.deposit

import android.os.Bundle
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.CreateDepositFragmentBinding
import eps.telvatra.rdc.ui.ForcedLogoutListener
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eps.telvatra.rdc.ui.deposit.Deposit
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import deposit.batch.BatchViewModel
import deposit.batch.DepositViewModelFactory

/**
 * Passed to the view model factory as its error listener, so both error callbacks switch to
 * Dispatchers.Main before touching views.
 */
class DepositFragment : Fragment(), IWebServiceError {
    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep the old
     * view tree alive.
     */
    private var _binding: CreateDepositFragmentBinding? = null

    /**
     * Set in onViewCreated; the watchers and click handler use it, so they work only after that
     * call.
     */
    private lateinit var viewModel : BatchViewModel
    private lateinit var deposit : Deposit

    companion object Factory {
        /**
         * Serializes the deposit under the "Deposit" key; onViewCreated reads that same key back
         * with !!, so a fragment built any other way fails there.
         */
        fun newInstance(deposit: Deposit) : DepositFragment {
            val fragment = DepositFragment()
            val args = Bundle()
            args.putString("Deposit", deposit.toJson())
            fragment.arguments = args
            return fragment
        }
    }

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Called on each emission of viewModel.locations; the list shows names only, and the name is
     * the only link back to a Location.
     */
    private fun populateLocations(locations: List<Location>) {
        binding.locationInput.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.custom_simple_spinner_item,
                locations.map{ it.name }.toList()
            )
        )

        // Maps typed or picked text back to a Location by exact name. Text that matches no name
        // leaves the last chosen location in place.
        binding.locationInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // With duplicate names, first() picks the earliest match; for locations named
                // "Main" and "Main", the first one is sent.
                if (locations.any{it.name == s.toString()}) {
                    viewModel.setLocation(locations.first{ it.name == s.toString() })
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun afterTextChanged(s: Editable?) { }
        })

        binding.locationInput.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { }
            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        // Once locations arrive, the spinner started in onViewCreated is cleared and the indicator
        // button is disabled.
        binding.locationsLoading.hideProgress(R.string.empty)
        binding.locationsLoading.isEnabled = false
    }

    private fun applySettings(settings: GetSettingsResponse) {
        // INVISIBLE rather than GONE keeps the field's space in the layout while it is hidden.
        binding.batchNumberLayout.visibility =  if (settings.showCustomBatchId)  View.VISIBLE else View.INVISIBLE
        binding.batchNumberLayout.helperText = getString(R.string.required)
    }

    /**
     * Blocks repeat taps until an error callback restores clickability or updateActionState hides
     * the progress.
     */
    private fun onActionClicked(view: View) {
        (view as Button).isClickable = false

        binding.actionButton.showProgress {
            buttonText = getString(R.string.creating_deposit)
            progressRadiusPx = 30
            progressColor = view.currentTextColor
        }

        viewModel.createBatch()
    }

    /**
     * Runs on each batch emission and recomputes the error text and the enabled state from
     * scratch.
     */
    private fun updateActionState(deposit: Deposit) {
        // A non-empty deposit is taken as the end of the create request, so the spinner gives way
        // to the normal label.
        if (!deposit.isEmpty) binding.actionButton.hideProgress(R.string.create_deposit)

        // The batch number is required only while its field is visible; if the field is hidden and
        // the batch number is null, isValid is true.
        val isValid =
            binding.batchNumberLayout.visibility != View.VISIBLE ||
            !deposit.batch.batchNumber.isNullOrEmpty()

        binding.batchNumberLayout.error = if (isValid) null else getString(R.string.required)

        // Needs a location reference, plus a batch number when the field is visible. For example,
        // a reference "L1" with a visible field and an empty batch number leaves the button
        // disabled.
        binding.actionButton.isEnabled =
            !deposit.batch.locationReference.isNullOrEmpty() &&
                    (if (binding.batchNumberLayout.visibility == View.VISIBLE)
                        !deposit.batch.batchNumber.isNullOrEmpty()
                    else true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CreateDepositFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onError(errorMessage: String?) {
        // With no view lifecycle owner (view destroyed) the value is null and the error is dropped
        // without any dialog.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.create_deposit)
                    binding.actionButton.isClickable = true;
                }
                val alert : AlertDialog;
                // A case-insensitive match on this exact message is treated as a reason to log
                // out. If the activity is not a ForcedLogoutListener, no dialog appears.
                if (errorMessage.equals("Service is unavailable. Check your connection and try again.", true)) {
                    val activity = getActivity()
                    if (activity is ForcedLogoutListener){
                        alert = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(errorMessage)
                            .setPositiveButton(
                                "OK",
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                })
                            .create()
                        alert.show()
                    }
                }
                else {
                    alert = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(errorMessage)
                        .setPositiveButton(
                            "OK",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()
                            })
                        .create()
                    alert.show()
                }
            }
        }
    }

    /**
     * Unlike onError, the button is reset only in the non-auth branch, and only when a progress
     * spinner is showing.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {

                val alert : AlertDialog;
                // Only this code leads to the logout dialog; every other code goes to the else
                // branch.
                if (error.code == "Auth-5201") {
                    val activity = getActivity()
                    if (activity is ForcedLogoutListener){
                        alert = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton(
                                "OK",
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                })
                            .create()
                        alert.show()
                    }
                }
                else {
                    // Outside the "Auth-5201" case, the dialog is shown only while the action
                    // button shows progress.
                    if (binding.actionButton.isProgressActive()) {
                        binding.actionButton.hideProgress(R.string.create_deposit)
                        binding.actionButton.isClickable = true;
                        alert = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton(
                                "OK",
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                })
                            .create()
                        alert.show()
                    }
                }
            }
        }
    }

    /**
     * Order matters: binding exists by now, the deposit must be decoded before the factory is
     * built, and observers attach to viewLifecycleOwner so they stop at onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindProgressButton(binding.locationsLoading)
        binding.locationsLoading.showProgress {
            progressRadiusPx = 30
            progressColor = binding.locationsLoading.currentTextColor
        }

        deposit = Deposit.fromJson(requireArguments().getString("Deposit")!!)

        // Scoped to the activity, so the factory, with this fragment and deposit, is used only
        // when the activity has no BatchViewModel yet.
        viewModel = ViewModelProvider(
            requireActivity(),
            DepositViewModelFactory(
                getString(R.string.web_service),
                this,
                deposit)
        ).get(BatchViewModel::class.java)

        viewModel.locations.observe(this.viewLifecycleOwner) {
            populateLocations(it)
        }

        viewModel.getSettings().observe(this.viewLifecycleOwner) {
            applySettings(it)
        }

        bindProgressButton(binding.actionButton)
        binding.actionButton.setOnClickListener {
            onActionClicked(it)
        }

        viewModel.batch.observe(this.viewLifecycleOwner) {
            updateActionState(it)
        }

        // Sends the full field text on every change, so the batch observer and updateActionState
        // rerun on each keystroke.
        binding.batchNumberInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setBatchNumber(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun afterTextChanged(s: Editable?) { }
        })
    }
}
