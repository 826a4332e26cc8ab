/*
 * Collects a security code for a one-time-password check and drives an activity-scoped view model
 * that performs it. The OTP detail travels into the fragment as JSON in its arguments and is
 * handed to the view model factory along with this fragment as the error callback. Typing updates
 * the view model and enables the submit button. A click shows a spinner and starts authentication.
 * The spinner is ended by the otpData observer or by the error callbacks, each of which shows a
 * dialog.
 */
package otp.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.OtpValidateBinding
import app.otp.OtpAuthViewModel
import app.otp.OtpAuthViewModelFactory
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.OTPStatus
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OtpFragment : Fragment(), IWebServiceError {

    companion object {
        /**
         * The detail is stored as a Gson JSON string under the "OTP" key, which onViewCreated
         * reads back and parses into an OTPDetail.
         */
        fun newInstance(otp: OTPDetail): OtpFragment {
            return OtpFragment().apply {
                arguments = Bundle().apply {
                    putString("OTP", Gson().toJson(otp))
                }
            }
        }
    }

    private lateinit var viewModel: OtpAuthViewModel
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding: OtpValidateBinding get() = _binding!!
    private var _binding: OtpValidateBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = OtpValidateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //grab our data from our arguments
        val otpJson = requireArguments().getString("OTP")!!
        val otpDetail = Gson().fromJson(otpJson, OTPDetail::class.java)

        // The provider is scoped to the activity, so the factory runs only when no
        // OtpAuthViewModel exists there yet. A later fragment instance therefore reuses the first
        // one's detail and error callback.
        viewModel =
            ViewModelProvider(requireActivity(), OtpAuthViewModelFactory(getString(R.string.web_service), otpDetail!!, this))
                .get(
                    OtpAuthViewModel::class.java
                )

        //observe the OTP detail and the token from the view model
        viewModel.otpData.observe(viewLifecycleOwner) { handleOtpDetail(it) }
        viewModel.tokenData.observe(viewLifecycleOwner) { handleToken(it) }

        //attach to our security code field
        binding.securityCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSecurityCode(s.toString())
                // Every edit recomputes the button state, so submit stays disabled until the view
                // model reports the code is ready.
                binding.actionButton.isEnabled = viewModel.isReadyToSubmit
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // This registers the button with the progress-button library so the later showProgress and
        // hideProgress calls can swap its content.
        bindProgressButton(binding.actionButton)

        binding.actionButton.setOnClickListener {
            onActionClick(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps destroyed views from being held; callbacks arriving
        // afterwards must not touch binding.
        _binding = null
    }

    override fun onError(message: String?) {
        // If the fragment has no view, there is no view lifecycle owner and the error is dropped.
        // The dialog appears only while a submit spinner is active, so errors with no pending
        // request are silent.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.submit)
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        }
    }

    /**
     * The same flow as onError, but the dialog text comes from the ValidationResult's message.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.submit)
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        }
    }

    private fun showInvalidCodeDialog() {
        // This shows the dialog on the main thread with no progress check; the caller has already
        // ended the spinner.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                    .setMessage(getString(R.string.invalid_security_code))
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }.create().show()
            }
        }
    }

    private fun handleOtpDetail(detail: OTPDetail?) {
        // This reacts only to results of a pending submit. A Blocked status leaves the spinner
        // running, and any other status ends it and reports an invalid code.
        if (binding.actionButton.isProgressActive()) {
            when (detail!!.status) {
                OTPStatus.Blocked -> Unit
                else -> {
                    binding.actionButton.hideProgress(R.string.submit)
                    showInvalidCodeDialog()
                }
            }
        }
    }

    private fun handleToken(token: String?) {
        // Null and empty tokens are ignored; any other text sets progressData.
        when (token) {
            null -> Unit
            "" -> Unit
            else -> viewModel.setProgressData(true)
        }
    }

    private fun onActionClick(button: View) {
        // The spinner has a 30 px radius and takes its colour from the button's current text
        // colour.
        binding.actionButton.showProgress {
            buttonText = "Validating OTP credentials"
            progressRadiusPx = 30
            progressColor = (button as Button).currentTextColor
        }

        // The result arrives asynchronously through otpData, tokenData or the IWebServiceError
        // callbacks.
        viewModel.authenticate()
    }

}
