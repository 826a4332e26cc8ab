/*
 * Shows the registration expiry date of an OTP record and lets the user either go on to register
 * it or cancel through the shared view model. The record arrives as Gson JSON under the "OTP"
 * argument key, written by newInstance and read back in onViewCreated. Register replaces this
 * screen with OtpRegisterFragment. Cancel puts a spinner on its button and calls authenticate().
 * The fragment passes itself to the view model factory as the error listener, and its two error
 * callbacks clear that spinner and show a dialog.
 */
package otp

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import app.databinding.OtpFragmentBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.otp.OtpAuthViewModel
import app.otp.OtpAuthViewModelFactory

class OtpRegistrationFragment : Fragment(), IWebServiceError {
    private lateinit var viewModel: OtpAuthViewModel

    private var _binding: OtpFragmentBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    /**
     * No addToBackStack call is made, so Back does not bring this screen back. The commit is
     * scheduled rather than run at once, so the title is set before the new fragment appears.
     */
    private fun openOtpInput(otp: OTPDetail,view: View){
        this.activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, OtpRegisterFragment.newInstance(otp))
            ?.commit()

        activity?.actionBar?.title=(getString(R.string.otp_register))
    }

    private fun handleCancelClick(view: View) {
        // The cast assumes the clicked view is a Button. The only caller passes the cancel
        // button's own view, and the spinner takes on its text colour.
        binding.cancelButton.showProgress {
            buttonText = "Authenticating..."
            progressRadiusPx = 30
            progressColor = (view as Button).currentTextColor
        }

        viewModel.authenticate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OtpFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The inner Main launch runs the binding and dialog calls on the UI thread. The dialog only
     * appears if the cancel spinner is still showing, so an error with no pending cancel changes
     * nothing.
     */
    override fun onError(message: String?) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {

                // hideProgress restores the button's text from R.string.no.
                if (binding.cancelButton.isProgressActive()) {
                    binding.cancelButton.hideProgress(R.string.no)

                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Same flow as onError, but the dialog shows the validation result's message.
     */
    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                if (binding.cancelButton.isProgressActive()) {
                    binding.cancelButton.hideProgress(R.string.no)
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

            // Throws if the argument is missing, so the fragment must be created through
            // newInstance or given the same "OTP" key.
            val otpJson = requireArguments().getString("OTP")!!
            val otp =Gson().fromJson(otpJson, OTPDetail::class.java)



        // The view model is scoped to the activity.
        viewModel = ViewModelProvider(requireActivity(),
                OtpAuthViewModelFactory(getString(R.string.web_service),otp, this@OtpRegistrationFragment))
            .get(OtpAuthViewModel::class.java)

            // The built text is wrapped in literal quotes, with a line break before the bold
            // expiry date.
            val newText ="\"The registration period for you will expire on<br/> <b>" +otp.registrationExpirationDate+"</b>\""
            // Legacy HTML parsing; the date is bold and on its own line.
            binding.expirationText.text= Html.fromHtml(newText, Html.FROM_HTML_MODE_LEGACY);

        binding.registerButton.setOnClickListener {view: View ->
            run{
                openOtpInput(otp,view)
            }
        }

        // Empty or null tokens are ignored. Any other token sets the view model's progress flag to
        // true.
        viewModel.tokenData.observe(viewLifecycleOwner) { token ->
            if (token.isNullOrEmpty()) {
                return@observe
            }
        viewModel.setProgressData(true)
        }


        // Registers the cancel button with the progress-button library before its click handler
        // can call showProgress.
        bindProgressButton(binding.cancelButton)

        binding.cancelButton.setOnClickListener {
            handleCancelClick(it)
        }


    }

    companion object {

        /** Factory for OtpRegistrationFragment */
        fun newInstance(otp: OTPDetail): OtpRegistrationFragment {
            // Stores the record as JSON under the same "OTP" key that onViewCreated parses, so the
            // fragment gets a deserialised copy of the record.
            return OtpRegistrationFragment().apply {
                arguments = Bundle().apply {
                 putString("OTP",Gson().toJson(otp))
               }
            }
        }
    }
}
