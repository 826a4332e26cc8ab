/*
 * Shows one deposited check for review: its front and back images, amount, statuses, creation
 * time, associated customer and a delete button, with child fragments for its data fields and
 * events. onViewCreated rebuilds the Check from the JSON argument written by newInstance, gets an
 * activity-scoped CheckDepositViewModel through a factory given this fragment, and observes the
 * item state so each update is drawn by bindCheck. The Delete and Download buttons show a spinner
 * and call the view model; a new state or an error callback clears it. onError and
 * onValidationError hop to the main thread and show a dialog, logging out for specific failures.
 */
package app.check.review

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentReviewCheckBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import eps.telvatra.rdc.ui.ForcedLogoutListener
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import eps.telvatra.rdc.ui.MobileRDC
import eps.jackhenry.rdc.ui.check.Check
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements IWebServiceError so the view model factory can report service and validation failures
 * back to this screen.
 */
class ReviewCheckFragment : Fragment(), IWebServiceError {

    private var _binding: FragmentReviewCheckBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: CheckDepositViewModel
    private lateinit var check: Check

    /**
     * Redraws the whole screen from one item state and runs on every emission of the observed
     * state.
     */
    private fun bindCheck(check: Check) {
        // Any new state ends a pending delete's spinner and puts the Delete label back.
        binding.buttonDeleteCheck.hideProgress(R.string.delete)

        // When images are already loaded they are drawn and downloading is turned off; otherwise a
        // download is started automatically.
        if (check.checkImagesRead) {
            binding.buttonDownloadImages.hideProgress(R.string.empty)
            binding.buttonDownloadImages.isEnabled = false

            check.checkFront?.let {
                if (it.isNotEmpty()) {
                    // Images arrive as Base64 text, and the decoded bytes become the layout
                    // background. The click handler is attached only when an image string is
                    // present.
                    val imageByteArray = Base64.decode(it, Base64.NO_WRAP)
                    binding.frontImageLayout.background = BitmapDrawable(
                        resources,
                        BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                    )

                    // The front handler passes true to the activity listener, and the back handler
                    // passes false.
                    binding.frontImageLayout.setOnClickListener { v -> onFrontImageClick(check, v) }
                }
            }

            check.checkBack?.let {
                if (it.isNotEmpty()) {
                    val imageByteArray = Base64.decode(it, Base64.NO_WRAP)
                    binding.backImageLayout.background = BitmapDrawable(
                        resources,
                        BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                    )

                    binding.backImageLayout.setOnClickListener { v -> onBackImageClick(check, v) }
                }
            }
        } else {
            // A programmatic click runs onDownloadClick, which shows the spinner and calls
            // loadItemImages, exactly as a user tap would.
            binding.buttonDownloadImages.performClick()
        }

        // Uses the device locale's currency format, so in a US locale 12.5 shows as $12.50.
        binding.amount.text = NumberFormat.getCurrencyInstance().format(check.item.amount)
        binding.status.text = check.item.statusDescription
        binding.processingStatus.text = check.item.processingStatusDescription
        binding.tranRef.text = check.item.transactionReferenceNumber

        // The creation time comes from the first event whose description equals "Created" exactly.
        // If there is no such event, the field is left blank.
        val created : Date? = check.item.events.find{e -> e.description == "Created" }?.date
        binding.created.text = if (created != null) DateFormat.getDateTimeInstance().format(created) else ""

        // The included customer row's own header and divider are hidden here.
        binding.selectedCustomer.customerHeader.visibility = View.GONE
        binding.selectedCustomer.customerDivider.visibility = View.GONE

        check.item.customer?.let { customer ->
            binding.associateCustomerContainer.visibility = View.VISIBLE
            // Objects.toString turns a null name part into an empty string, so a customer with
            // only a first name shows that name followed by a space.
            binding.selectedCustomer.customerName.text =
                String.format("%s %s", Objects.toString(customer.firstName, ""), Objects.toString(customer.lastName, ""))
            // INVISIBLE keeps the row's space. The id is shown only when it is not a generated
            // GUID.
            binding.selectedCustomer.homeBankingId.visibility = View.INVISIBLE
            if (!MobileRDC.isUuid(customer.homeBankingId)) {
                binding.selectedCustomer.homeBankingId.visibility = View.VISIBLE
                binding.selectedCustomer.homeBankingId.text = customer.homeBankingId
            }
        } ?: run {
            binding.associateCustomerContainer.visibility = View.GONE
        }

        // Deleting is offered only while both the batch and the item are open.
        if (check.batch.isOpen && check.item.isOpen()) {
            binding.buttonDeleteCheck.visibility = View.VISIBLE
        } else {
            binding.buttonDeleteCheck.visibility = View.GONE
        }
    }

    /**
     * The spinner takes its colour from the tapped button's text colour and shows the deleting
     * label until a new state or an error resets it.
     */
    private fun onDeleteClick(view: View) {
        binding.buttonDeleteCheck.showProgress {
            buttonText = getString(R.string.deleting)
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }

        viewModel.deleteItem()
    }

    /**
     * This spinner has no label because the button text is replaced with the empty string
     * resource.
     */
    private fun onDownloadClick(view: View) {
        binding.buttonDownloadImages.showProgress {
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }
        viewModel.loadItemImages()
    }

    private fun onFrontImageClick(check: Check, view: View) {
        // If the hosting activity does not implement CheckImageClickListener, the tap is ignored.
        if (activity is CheckImageClickListener) {
            (requireActivity() as CheckImageClickListener).onCheckImageClick(true, check)
        }
    }

    private fun onBackImageClick(check: Check, view: View) {
        if (activity is CheckImageClickListener) {
            (requireActivity() as CheckImageClickListener).onCheckImageClick(false, check)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReviewCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment holds no views after its view is destroyed,
        // while the fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check arrives as a JSON string written by toJson in newInstance. A missing argument
        // throws here.
        check = Check.fromJson(requireArguments().getString(CHECK_ARG)!!)

        // Registers both buttons with the progress-button library, which must happen before
        // showProgress or hideProgress is used on them.
        bindProgressButton(binding.buttonDeleteCheck)
        bindProgressButton(binding.buttonDownloadImages)

        binding.buttonDeleteCheck.setOnClickListener { onDeleteClick(it) }
        binding.buttonDownloadImages.setOnClickListener { onDownloadClick(it) }

        val activity = requireActivity()
        val factory = CheckViewModelFactory(getString(R.string.web_service), this, check)
        // The view model is scoped to the activity, so it is shared with other fragments there.
        // The factory, and with it this check and this error callback, is used only when no
        // instance exists yet.
        viewModel = ViewModelProvider(activity, factory)[CheckDepositViewModel::class.java]

        // Observing with the view lifecycle stops bindCheck from running after the view is gone.
        viewModel.getItemState().observe(viewLifecycleOwner) {
            bindCheck(it)
        }

        // data fields and events
        childFragmentManager.beginTransaction().apply {
            // replace rather than add, so recreating the view does not stack duplicate child
            // fragments.
            replace(R.id.fragment_data_fields_container, CheckFieldsFragment.newInstance(check))
            replace(R.id.fragment_events_container, CheckEventsFragment.newInstance(check))
        }.commit()
    }

    /**
     * May be called off the main thread. When no view exists, the scope is null and the error is
     * dropped.
     */
    override fun onError(message: String?) {

        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // Both spinners are reset whenever either one is active, because it is not known
                // which request failed.
                if (binding.buttonDeleteCheck.isProgressActive() || binding.buttonDownloadImages.isProgressActive()) {
                    binding.buttonDeleteCheck.hideProgress(R.string.delete)
                    binding.buttonDownloadImages.hideProgress(R.string.empty)
                }

                // The match ignores case, and a null message never matches. In that case the
                // dialog appears only if the activity implements ForcedLogoutListener.
                if (message.equals("Service is unavailable. Check your connection and try again.", ignoreCase = true)) {
                    activity?.let { activity ->
                        (activity as? ForcedLogoutListener)?.let { listener ->
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    // Logout happens only after the user acknowledges the
                                    // non-cancelable dialog.
                                    listener.onLogout()
                                }
                                .create().show()
                        }
                    }
                } else {
                    // Any other message gets a plain dialog that cannot be cancelled by tapping
                    // outside it.
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }
        }
    }

    /**
     * Follows the same threading and lifecycle rules as onError.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // This code forces a logout dialog whether or not a spinner is active.
                if (error.code == "Auth-5201") {
                    activity?.let { activity ->
                        (activity as? ForcedLogoutListener)?.let { listener ->
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(error.message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    listener.onLogout()
                                }
                                .create().show()
                        }
                    }
                } else {
                    // For other codes, the dialog is shown only while a request's spinner is
                    // active, so a validation error with no pending action is not shown.
                    if (binding.buttonDeleteCheck.isProgressActive() || binding.buttonDownloadImages.isProgressActive()) {
                        binding.buttonDeleteCheck.hideProgress(R.string.delete)
                        binding.buttonDownloadImages.hideProgress(R.string.empty)

                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create().show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The Bundle key for the serialized check that onViewCreated reads back.
         */
        private const val CHECK_ARG = "Check"

        /**
         * The check travels as JSON in the arguments, so it survives fragment recreation and is
         * parsed again in onViewCreated.
         */
        fun newInstance(check: Check): ReviewCheckFragment {
            return ReviewCheckFragment().apply {
                arguments = Bundle().apply {
                    putString(CHECK_ARG, check.toJson())
                }
            }
        }
    }

    /**
     * Implemented by the hosting activity to open a full image. front is true for the front side.
     */
    interface CheckImageClickListener {
        fun onCheckImageClick(front: Boolean, check: Check)
    }
}
