/*
 * Collects a credential id and a security code. Each edit updates the view model's copy, and the
 * action button is enabled only while OtpAuthViewModel.isReadyToSubmit holds. A tap shows progress
 * on the button and calls authenticate(), and from then on the button's progress state marks a
 * submit as pending. The first answer ends that state through showMessage: a new OTP detail that
 * is not Blocked becomes the invalid-code message, and a web-service error becomes a dialog with
 * its own text.
 */
package otp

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
import app.databinding.OtpRegisterBinding
import app.otp.OtpAuthViewModel
import app.otp.OtpAuthViewModelFactory
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.OTPStatus
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * OTP registration input: the credential id and the security code of the user's authenticator.
 * Shown by OtpRegistrationFragment's register button; a token from the server ends the flow
 * through the activity-scoped OtpAuthViewModel.
 */
class OtpRegisterFragment : Fragment(), IWebServiceError {

    companion object {
        /** The detail travels as JSON under the "OTP" key, as in the other OTP fragments. */
        fun newInstance(otp: OTPDetail): OtpRegisterFragment {
            return OtpRegisterFragment().apply {
                arguments = Bundle().apply {
                    putString("OTP", Gson().toJson(otp))
                }
            }
        }
    }

    private lateinit var viewModel: OtpAuthViewModel
    /**
     * binding is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws at the !!.
     */
    private val binding: OtpRegisterBinding get() = _binding!!
    private var _binding: OtpRegisterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = OtpRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the detail that newInstance wrote. A fragment created without it fails here.
        val otpDetail = Gson().fromJson(requireArguments().getString("OTP")!!, OTPDetail::class.java)
        // Scoped to the activity, so the factory and this fragment as error callback take effect
        // only if no OtpAuthViewModel exists yet; otherwise the existing model is reused.
        viewModel =
            ViewModelProvider(requireActivity(), OtpAuthViewModelFactory(getString(R.string.web_service), otpDetail!!, this))
                .get(OtpAuthViewModel::class.java)

        // The observers are tied to the view lifecycle, so they stop with the view and are not
        // registered twice when the view is recreated.
        viewModel.otpData.observe(viewLifecycleOwner) { handleOtpDetail(it) }
        // A non-empty token only sets the view model's progress flag; a null or empty token is
        // ignored.
        viewModel.tokenData.observe(viewLifecycleOwner) { token ->
            if (!token.isNullOrEmpty()) viewModel.setProgressData(true)
        }

        // Each edit passes the whole text to the view model and recomputes the button, so
        // deletions can disable it again.
        binding.credentialId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setCredentialId(s.toString())
                binding.actionButton.isEnabled = viewModel.isReadyToSubmit
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.securityCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSecurityCode(s.toString())
                binding.actionButton.isEnabled = viewModel.isReadyToSubmit
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Registers the button with the progress-button library, which the showProgress and
        // hideProgress calls below rely on.
        bindProgressButton(binding.actionButton)

        binding.actionButton.setOnClickListener {
            // handleOtpDetail and showMessage test this progress state to tell whether a submit is
            // pending. The spinner takes the button's current text colour.
            binding.actionButton.showProgress {
                buttonText = "Registering OTP credentials"
                progressRadiusPx = 30
                progressColor = (it as Button).currentTextColor
            }
            // The result comes back later, through otpData, tokenData or the error callbacks.
            viewModel.authenticate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old views be collected while the fragment itself lives
        // on.
        _binding = null
    }

    /**
     * Errors follow the same pending-submit rule as replies. A null message is passed on
     * unchanged.
     */
    override fun onError(message: String?) {
        showMessage(message)
    }

    override fun onValidationError(error: ValidationResult) {
        showMessage(error.message)
    }

    /** A reply during a submit that is not Blocked means the code was not accepted. */
    private fun handleOtpDetail(detail: OTPDetail?) {
        // Example: during a submit, a detail with status Blocked shows nothing here, while any
        // other status, or a null detail, shows invalid_security_code. With no submit pending,
        // such as when observing starts and the current value is delivered, nothing is shown.
        if (binding.actionButton.isProgressActive() && detail?.status != OTPStatus.Blocked) {
            showMessage(getString(R.string.invalid_security_code))
        }
    }

    /** Ends a pending submit and shows the message; nothing is shown when no submit is pending. */
    private fun showMessage(message: String?) {
        // The check and the dialog run on Main. The coroutine belongs to the fragment's lifecycle
        // scope, so it is cancelled if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // Testing progress first also keeps out a second dialog: hideProgress ends the
                // pending state, so a later reply to the same submit shows nothing.
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.register)
                    // The dialog cannot be cancelled, so the user has to tap OK to go on.
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        }
    }
}
