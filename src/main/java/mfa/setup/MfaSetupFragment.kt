/*
 * Shows the MFA setup intro screen for an MFADetail that arrives as JSON in the fragment
 * arguments. Tapping the next button swaps the activity's fragment_container to
 * MfaQuestionFragment for that same detail. The fragment must be created through newInstance,
 * because onViewCreated requires the "MFA" argument. Web service and validation errors are shown
 * as non-cancelable dialogs with an OK button.
 */
package mfa.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.MfaIntroFragmentBinding
import com.bankofthesierra.rdc.R
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MfaSetupFragment : Fragment(), IWebServiceError {
    private var _binding: MfaIntroFragmentBinding? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding =
            MfaIntroFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding destroyed views while it stays
        // alive without a view.
        _binding = null
    }

    override fun onError(message: String?) {
        // The dialog is built and shown on the Main dispatcher, and the scope cancels with the
        // fragment's lifecycle; requireContext still throws if the fragment is detached.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                val alertDialog =
                    builder.setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                alertDialog.show()
            }
        }
    }

    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                val alertDialog =
                    builder.setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                alertDialog.show()
            }
        }
    }

    private fun showNextStep(
        mfa: MFADetail?,
        view: View,
    ) {
        // The replace is committed without addToBackStack, so pressing back will not return to
        // this screen. A null mfa fails on the non-null assertion.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.fragment_container, MfaQuestionFragment.newInstance(mfa!!))
            ?.commit()

        activity?.actionBar?.title = getString(R.string.mfa_setup)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Fails with a NullPointerException unless the "MFA" key was set, as newInstance does.
        val mfaJson = requireArguments().getString("MFA")!!
        val mfa: MFADetail? = Gson().fromJson(mfaJson, MFADetail::class.java)

        binding.nextButton.setOnClickListener { view -> showNextStep(mfa, view) }
    }

    companion object {
        fun newInstance(mfa: MFADetail): MfaSetupFragment {
            val args = Bundle()
            // The detail is stored as a JSON string so it travels inside the Bundle and survives
            // fragment recreation.
            args.putString("MFA", Gson().toJson(mfa))

            val fragment = MfaSetupFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
