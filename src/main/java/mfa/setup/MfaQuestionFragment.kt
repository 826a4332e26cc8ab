/*
 * Collects answers to three security questions during multi-factor setup and submits them through
 * a shared view model. newInstance stores an MFADetail as JSON in the arguments, and onViewCreated
 * reads it back to build an activity-scoped MfaViewModel and observe its detail LiveData. Each
 * emission splits the questions across three spinners. Each selection and each answer edit is
 * passed to the view model, and the action button's enabled state is recomputed from isValid().
 * Submitting puts the button into a progress state, and the two error callbacks clear that state
 * and show a dialog.
 */
package mfa.setup

import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.MfaCollectFragmentBinding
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
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.launch

/**
 * Both IWebServiceError callbacks act only while the action button is showing progress, so they
 * respond only to a submit that is still pending.
 */
class MfaQuestionFragment : Fragment(), IWebServiceError {

    companion object {
        /**
         * Argument key for the JSON form of the MFADetail, written by newInstance and read in
         * onViewCreated.
         */
        private const val MFA = "MFA"

        /**
         * The detail is passed as a Gson JSON string in the arguments bundle, so a recreated
         * fragment can parse it again in onViewCreated.
         */
        fun newInstance(mfa: MFADetail): MfaQuestionFragment {
            val fragment = MfaQuestionFragment()
            val arguments = Bundle().apply {
                putString(MFA, Gson().toJson(mfa))
            }

            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: MfaCollectFragmentBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Assigned in onViewCreated before the detail observer is registered, and every spinner and
     * text listener that uses it is attached from that observer.
     */
    private lateinit var viewModel: MfaViewModel

    /**
     * A null or empty question list returns early, leaving all three spinners without an adapter
     * or listeners.
     */
    private fun onDetailLoaded(mfaDetail: MFADetail) {
        val questions = mfaDetail.questions
        if (!questions.isNullOrEmpty()) {
            // The question pool is split evenly across the three spinners
            val chunkSize = questions.count() / 3
            // 9 questions give chunkSize 3 and three groups of 3. 10 questions give groups of 3,
            // 3, 3 and 1, and the fourth group is never shown. With one or two questions, too few
            // to split, each spinner offers them all.
            val groups = if (chunkSize > 0) questions.chunked(chunkSize) else List(3) { questions }
            // When there are at least three questions, chunked yields at least three groups. For
            // example, 5 questions give chunkSize 1 and five single-question groups, so each
            // spinner gets one question and the last two are unused.
            setupFirstSpinner(groups[0])
            setupSecondSpinner(groups[1])
            setupThirdSpinner(groups[2])
        }
    }

    /**
     * The adapter holds only the question texts. The listener maps the selected text back to its
     * MFAQuestion, so when two questions share a text, the first one in the list is always chosen.
     * Android spinners also report their initial selection, so the first entry reaches the view
     * model without any user action.
     */
    private fun setupFirstSpinner(questions: List<MFAQuestion>) {
        val adapter = ArrayAdapter(
            requireContext(), R.layout.custom_multi_line_spinner_default,
            questions.map { it.question }
        )
        adapter.setDropDownViewResource(R.layout.custom_multi_line_spinner_item)

        requireBinding.question1Spinner.apply {
            this.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The selected text comes from this same list, so first always finds a match
                    // and does not throw.
                    val question = questions.first { it.question == selectedItem.toString() }
                    viewModel.selectFirstQuestion(question)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        requireBinding.question1Answer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit. It stores this answer and then re-checks validity across all
            // three answers to enable or disable the button.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateFirstAnswer(s.toString())
                requireBinding.actionButton.isEnabled = viewModel.isValid()
            }

        })
    }

    /**
     * Same pattern as the first spinner, bound to the second spinner and answer field and to the
     * view model's second-question setters.
     */
    private fun setupSecondSpinner(questions: List<MFAQuestion>) {
        val adapter = ArrayAdapter(
            requireContext(), R.layout.custom_multi_line_spinner_default,
            questions.map { it.question }
        )
        adapter.setDropDownViewResource(R.layout.custom_multi_line_spinner_item)

        requireBinding.question2Spinner.apply {
            this.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val question = questions.first { it.question == selectedItem.toString() }
                    viewModel.selectSecondQuestion(question)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        requireBinding.question2Answer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateSecondAnswer(s.toString())
                requireBinding.actionButton.isEnabled = viewModel.isValid()
            }
        })
    }

    /**
     * Same pattern again, for the third spinner, the third answer field and the view model's
     * third-question setters.
     */
    private fun setupThirdSpinner(questions: List<MFAQuestion>) {
        val adapter = ArrayAdapter(
            requireContext(), R.layout.custom_multi_line_spinner_default,
            questions.map { it.question }
        )
        adapter.setDropDownViewResource(R.layout.custom_multi_line_spinner_item)

        requireBinding.question3Spinner.apply {
            this.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val question = questions.first { it.question == selectedItem.toString() }
                    viewModel.selectThirdQuestion(question)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        requireBinding.question3Answer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateThirdAnswer(s.toString())
                requireBinding.actionButton.isEnabled = viewModel.isValid()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = MfaCollectFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Any later call to requireBinding throws until a new view is
        // created.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each spinner's default background is replaced with the AppCompat edit-text drawable.
        requireBinding.question1Spinner.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.abc_edit_text_material)
        requireBinding.question2Spinner.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.abc_edit_text_material)
        requireBinding.question3Spinner.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.abc_edit_text_material)

        val gson = Gson()
        // The !! assumes the fragment was built through newInstance. Without the MFA argument this
        // line throws.
        val mfaDetail = gson.fromJson(requireArguments().getString(MFA)!!, MFADetail::class.java)

        // The cast requires the hosting activity to implement IWebServiceError, otherwise it
        // throws ClassCastException.
        val factory = MfaViewModelFactory(
            getString(R.string.web_service),
            mfaDetail!!,
            requireActivity() as IWebServiceError
        )

        // The view model is scoped to the activity, so it is shared with other fragments there. If
        // one already exists, the factory is not used and this mfaDetail is ignored. Its errors go
        // to the activity, which outlives this fragment and hands them on.
        viewModel = ViewModelProvider(requireActivity(), factory)[MfaViewModel::class.java]

        // The observer is tied to this view's lifecycle, so it stops when the view is destroyed.
        viewModel.mfaDetail()
            .observe(viewLifecycleOwner) { onDetailLoaded(it) }

        // Registers the button with the progress-button helpers before showProgress and
        // hideProgress are used on it in the submit and error paths.
        bindProgressButton(requireBinding.actionButton)
        requireBinding.actionButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Replaces the button text with a progress indicator drawn in the button's current text color,
     * with a 30-pixel radius. The error callbacks check this progress state.
     */
    private fun onSubmitClicked(v: View) {
        requireBinding.actionButton.showProgress {
            buttonText = getString(R.string.submitting_question_and_answers)
            progressColor = (v as Button).currentTextColor
            progressRadiusPx = 30
        }

        viewModel.submit()
    }

    /**
     * If no view exists, the lifecycle owner is null and the error is dropped. The coroutine
     * belongs to the view's lifecycle scope, so it is cancelled when the view is destroyed.
     */
    override fun onError(errorMessage: String?) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            // The dialog and the button must be touched on the UI dispatcher
            launch(Dispatchers.Main) {
                requireBinding.actionButton.apply {
                    if (isProgressActive()) {
                        // Restores the submit label. The progress check above then fails for any
                        // later error, so a single submit shows at most one dialog.
                        hideProgress(R.string.submit)

                        // The dialog is not cancelable and closes only through its OK button.
                        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(errorMessage)
                            .setPositiveButton("OK") { dialogInterface, _ -> dialogInterface.dismiss() }
                            .create()

                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * Same flow as onError, but the dialog message comes from the ValidationResult.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            // The dialog and the button must be touched on the UI dispatcher
            launch(Dispatchers.Main) {
                requireBinding.actionButton.apply {
                    if (isProgressActive()) {
                        hideProgress(R.string.submit)

                        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialogInterface, _ -> dialogInterface.dismiss() }
                            .create()

                        dialog.show()
                    }
                }
            }
        }
    }
}
