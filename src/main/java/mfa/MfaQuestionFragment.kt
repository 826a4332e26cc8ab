/*
 * Shows a two-question challenge built from an MFADetail passed in as JSON through the fragment
 * arguments, and sends the typed answers through an activity-scoped MfaViewModel. newInstance
 * serialises the detail, onViewCreated reads it back, builds the view model with this fragment as
 * its error callback, and observes detailLiveData. Each answer edit updates the view model and
 * sets the submit button's enabled state from canSubmit. Pressing submit puts the button into
 * progress mode. The later detail, error and validation callbacks read that progress state to tell
 * a reply to a submission from a fresh set of questions.
 */
package mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import app.databinding.MfaChallengeFragmentBinding
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import verification.MfaViewModel
import verification.MfaViewModelFactory
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.MFAQuestion
import telvatra.eps.mobile.rdc.models.MFAStatus
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError

class MfaQuestionFragment: Fragment(), IWebServiceError {

    companion object MfaFragmentFactory {
        /**
         * Gson turns the detail into a JSON string under the key MFA, which onViewCreated decodes
         * with the same key, so renaming either side breaks the round trip.
         */
        fun newInstance(mfa: MFADetail): MfaQuestionFragment {
            val fragment = MfaQuestionFragment()
            val b = Bundle()
            val gson = Gson()
            b.putString("MFA", gson.toJson(mfa))
            fragment.arguments = b
            return fragment
        }
    }

    private lateinit var viewModel: MfaViewModel
    private var _binding: MfaChallengeFragmentBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gson = Gson()
        val detail = gson.fromJson(requireArguments().getString("MFA")!!, MFADetail::class.java)
        // The view model is keyed to the activity, so the factory arguments only take effect when
        // no MfaViewModel exists there yet; a later fragment in the same activity gets the
        // existing instance and its detail.
        viewModel = ViewModelProvider(requireActivity(), MfaViewModelFactory(getString(R.string.web_service), detail!!, this))[MfaViewModel::class.java]
        viewModel.detailLiveData.observe(viewLifecycleOwner) { onDetailLoaded(this, it) }
        val actionButton = binding.actionButton
        // The button must be bound here, before onSubmitClicked calls showProgress on it.
        bindProgressButton(actionButton)
        actionButton.setOnClickListener { onSubmitClicked(this, it) }
    }

    private fun bindFirstQuestion(question: MFAQuestion) {
        viewModel.firstQuestion = question
        binding.question1.text = question.question
        // Each edit copies the whole text into the view model and rechecks canSubmit, so the
        // button state follows both answers together.
        binding.question1Answer.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.firstAnswer = s.toString()
                binding.actionButton.isEnabled = viewModel.canSubmit()
            }
        })
    }

    private fun bindSecondQuestion(question: MFAQuestion) {
        viewModel.secondQuestion = question
        binding.question2.text = question.question
        binding.question2Answer.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.secondAnswer = s.toString()
                binding.actionButton.isEnabled = viewModel.canSubmit()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MfaChallengeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A detail that arrives while the button shows progress is treated as the reply to a
     * submission, unless its status is Blocked; any other arrival, including a Blocked reply, goes
     * on to bind questions.
     */
    private fun onDetailLoaded(fragment: MfaQuestionFragment, detail: MFADetail) {
        if (fragment.binding.actionButton.isProgressActive() &&
            detail.status != MFAStatus.Blocked) {
            // if the progress button is currently being used, then a submission has just been answered
            fragment.binding.actionButton.hideProgress(R.string.submit)
            showInvalidAnswersDialog()
        } else {
            // otherwise we just got a new question to ask
            if(!detail.questions.isNullOrEmpty()) {
                fragment.bindFirstQuestion(detail.questions[0])
                fragment.bindSecondQuestion(detail.questions[1])
            }
        }
    }

    private fun onSubmitClicked(fragment: MfaQuestionFragment, button: View) {
        // Progress stays active until a detail reply, onError or onValidationError hides it, and
        // that flag drives their branches.
        fragment.binding.actionButton.showProgress {
            buttonText = fragment.getString(R.string.submitting_answers)
            progressRadiusPx = 30
            // The cast holds because this listener is only set on actionButton, which is a Button.
            progressColor = (button as Button).currentTextColor
        }
        fragment.viewModel.submit()
    }

    fun showInvalidAnswersDialog() {
        // The outer coroutine only starts a child on the main thread, where the dialog is built
        // and shown.
        lifecycleScope.launch(Dispatchers.Default) {
            launch (Dispatchers.Main) {
                val dialog =
                    MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(getString(R.string.invalid_answers_message))
                        .setPositiveButton("OK") { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .create()
                dialog.show()
            }
        }
    }

    override fun onError(message: String?) {
        // Runs in the view lifecycle scope, so when no view exists nothing runs, and the coroutine
        // is cancelled once the view is destroyed.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch (Dispatchers.Main) {
                // only report the error while a submission is in progress
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.submit)
                    val dialog =
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("OK") { dialogInterface, _ ->
                                dialogInterface.dismiss()
                            }
                            .create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * Follows the same flow as onError, but the dialog text comes from the ValidationResult
     * message, and nothing is shown unless a submission is in progress.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch (Dispatchers.Main) {
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.submit)
                    val dialog =
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialogInterface, _ ->
                                dialogInterface.dismiss()
                            }
                            .create()
                    dialog.show()
                }
            }
        }
    }

}
