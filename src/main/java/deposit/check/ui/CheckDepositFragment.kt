/*
 * Lets the user build one check deposit: a front and a back image, an amount, optional data fields
 * and an optional customer, then submits it through an activity-scoped CheckDepositViewModel. Each
 * image comes either from the MiSnap capture workflow or from the gallery picker, depending on the
 * bypassMisnap resource. Both paths end in setCapturedImage, which sends the Base64 string to the
 * view model. The field useCase is set by the tap handlers before launching and is read when the
 * result returns, so it decides which side gets the image. The view model's item state flows back
 * through updateCheckState, which enables the deposit button and shows the customer; service
 * errors come in through the IWebServiceError callbacks, which end the button's progress state and
 * show dialogs.
 */
package deposit.check.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentAddCheckBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.workflow.MiSnapFinalResult
import com.lanlazo.misnap.workflow.MiSnapWorkflowActivity
import com.lanlazo.misnap.workflow.MiSnapWorkflowError
import com.lanlazo.misnap.workflow.MiSnapWorkflowStep
import com.lanlazo.misnap.workflow.fragment.DocumentAnalysisFragment
import errors.CaptureException
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.telvatra.rdc.ui.MobileRDC
import eps.jackhenry.rdc.ui.check.Check
import eps.jackhenry.rdc.ui.check.create.AssociateCustomerActivity
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckDepositFragment: Fragment(), IWebServiceError
{
    // The check is stored as JSON under the key "Check" in the fragment arguments, so it survives
    // recreation; onViewCreated reads it back with Check.fromJson under the same key.
    companion object CheckDepositFactory
    {
        fun create(check: Check): CheckDepositFragment
        {
            val bundle = Bundle()
            bundle.putString("Check",check.toJson())
            val fragment = CheckDepositFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Read from a string resource in onViewCreated; when true, both capture buttons open the
    // gallery picker instead of the capture workflow.
    private var bypassMisnap = false
    private var showFdic = false

    private lateinit var viewModel: CheckDepositViewModel

    // Only the gallery picker is debounced. Because lastLaunchTime starts at 0, the first tap
    // always passes the check.
    private val launchDebounceMs = 1000L
    private var lastLaunchTime = 0L

    // An exclusive upper bound: the button stays disabled when the amount equals or exceeds this
    // value, and also when it is zero or less.
    private var maxAmount = BigDecimal("21474836.47")

    // All three launchers are registered as field initializers because registerForActivityResult
    // must be called before the fragment reaches STARTED.
    private val customerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCustomerResult(it)
    }

    private val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPhotoPicked(it)
    }

    private val misnapLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMiSnapResult(it)
    }

    // Shared between launch and result. For example, a tap on the back button sets CHECK_BACK, and
    // the image that returns later is passed to setCheckBack and drawn in the back layout.
    private var useCase = MiSnapSettings.UseCase.CHECK_FRONT

    private var binding: FragmentAddCheckBinding? = null
    // Valid only between onCreateView and onDestroyView; outside that window the !! throws.
    private fun requireBinding(): FragmentAddCheckBinding = binding!!

    // A cancelled picker leaves the current customer unchanged. On success the "Customer" extra is
    // parsed with Gson and pushed to the view model, and the item-state observer then redraws the
    // customer row.
    private fun onCustomerResult(result: ActivityResult)
    {
        if (result.resultCode == Activity.RESULT_OK)
        {
            val json = result.data!!.getStringExtra("Customer")
            val customer = Gson().fromJson(json, Customer::class.java)
            viewModel.selectCustomer(customer)
        }
    }

    private fun onPhotoPicked(result: ActivityResult)
    {
        if (result.resultCode == Activity.RESULT_OK && result.data != null)
        {
            // The image is decoded at full size, recompressed as JPEG at quality 100, and
            // Base64-encoded with NO_WRAP so the string has no line breaks. The descriptor is
            // closed once the image is decoded; a file that is not an image is left out.
            val uri: Uri = result.data!!.data!!
            // Opened read-only; the use block below closes the descriptor even if decoding throws.
            val fileDescriptor = requireContext().contentResolver.openFileDescriptor(uri, "r")!!
            val image = fileDescriptor.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) } ?: return
            val outputStream = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            val base64Encoded: String = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
            val imageDrawable = BitmapDrawable(resources, image)

            setCapturedImage(imageDrawable, base64Encoded)
        }
    }

    private fun launchGalleryPicker()
    {
        // Ignore repeated taps within the debounce interval
        val currentTime = System.currentTimeMillis()
        // Example: taps at 5000 ms and 5600 ms differ by 600, which is under 1000, so the second
        // tap is ignored; a tap at 6100 ms passes. The timestamp is updated before the launch, so
        // a failed launch still starts the interval.
        if (currentTime - lastLaunchTime < launchDebounceMs)
            return
        
        lastLaunchTime = System.currentTimeMillis()
        
        try
        {
            val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // Carries the name of the side being captured, either CHECK_FRONT or CHECK_BACK.
            pickIntent.putExtra("CheckSide",useCase.name)
            imageLauncher.launch(pickIntent)
        }
        catch (ex: Exception)
        {
        }
    }

    private fun launchMiSnapWorkflow()
    {
        try
        {
            // Uses the license held by MobileRDC with automatic capture, enhanced manual mode and
            // a document analysis step whose review condition is NEVER. The captured images are
            // not read from the returned intent; onMiSnapResult collects them from
            // MiSnapWorkflowActivity.Result.
            val settings = MiSnapSettings(useCase,MobileRDC.miSnapLicense!!)
            settings.analysis.document.trigger = MiSnapSettings.Analysis.Document.Trigger.AUTO
            settings.analysis.document.enableEnhancedManual = true
            settings.workflow.add(getString(R.string.misnapWorkflowDocumentAnalysisFlowDocumentAnalysisFragmentLabel), DocumentAnalysisFragment.buildWorkflowSettings(reviewCondition = DocumentAnalysisFragment.ReviewCondition.NEVER))

            misnapLauncher.launch(MiSnapWorkflowActivity.buildIntent(requireActivity(), MiSnapWorkflowStep(settings)))
        }
        catch (ex: Exception)
        {

        }
    }

    // The check parameter is the one parsed from the arguments and is used only to open the
    // customer picker; state is the live item from the view model. Once state.isNew is false, the
    // progress spinner is removed and the enabled flag is not recomputed.
    private fun updateCheckState(check: Check, state: Check)
    {
        if (!state.isNew)
        {
            requireBinding().actionButton.hideProgress(R.string.deposit_check)
        }
        else
            requireBinding().actionButton.isEnabled = !state.checkFront.isNullOrEmpty() && !state.checkBack.isNullOrEmpty() &&
                    state.item.amount > BigDecimal.ZERO && state.item.amount < maxAmount && state.item.dataFields.all {
                // Regex.matches needs the whole value to match. Example: a required field with the
                // pattern \d+ fails on "12a" and passes on "12". An optional field passes when it
                // is empty, when it matches, or when it has no pattern.
                if (it.isRequired)
                    !it.value.isNullOrEmpty() && ((it.validation.isNotEmpty() && Regex(
                        it.validation).matches(it.value)) || it.validation.isEmpty())
                else
                    (it.value.isNullOrEmpty() || (it.validation.isNotEmpty() && Regex(
                        it.validation).matches(it.value))) || it.validation.isEmpty()
            }

        // Reset on every update, in both customer branches.
        requireBinding().selectedCustomer.dataLayout.visibility = View.GONE
        if (state.item.customer != null)
        {
            requireBinding().associateCustomerButton.visibility = View.GONE
            requireBinding().removeCustomerButton.visibility = View.VISIBLE
            requireBinding().selectedCustomer.root.visibility = View.VISIBLE
            val customer = state.item.customer!!
            // A missing name part becomes an empty string; a null last name gives "Ann " with a
            // trailing space.
            val name = String.format("%s %s", customer.firstName ?: "", customer.lastName ?: "")
            requireBinding().selectedCustomer.nameText.text = name
            // INVISIBLE keeps the row's space. The ID is shown only when isUuid
            // returns false.
            requireBinding().selectedCustomer.bankingIdText.visibility = View.INVISIBLE
            if (!MobileRDC.isUuid(customer.homeBankingId))
            {
                requireBinding().selectedCustomer.bankingIdText.visibility = View.VISIBLE
                requireBinding().selectedCustomer.bankingIdText.text = customer.homeBankingId
            }
            // The click listeners are reassigned on each state emission; each assignment replaces
            // the previous one.
            requireBinding().removeCustomerButton.setOnClickListener { clearCustomer(it) }
        }
        else
        {
            requireBinding().associateCustomerButton.visibility = View.VISIBLE
            requireBinding().removeCustomerButton.visibility = View.GONE
            requireBinding().selectedCustomer.root.visibility = View.GONE
            requireBinding().associateCustomerButton.setOnClickListener { openAssociateCustomer(check,it) }
        }
    }

    private fun clearCustomer(view: View)
    {
        viewModel.selectCustomer(null)
    }

    private fun openAssociateCustomer(check: Check, view: View)
    {
        val intent = Intent(context, AssociateCustomerActivity::class.java)
        // Both images are cleared before serializing, which keeps the large Base64 strings out of
        // the intent extras. Those extras cross Binder, which limits their size.
        val check = check.copy(checkFront = null, checkBack =  null)
        intent.putExtra("Check",check.toJson())
        customerLauncher.launch(intent)
    }

    // useCase must be set before the launch, because the result handlers read it to route the
    // image.
    private fun onFrontCaptureClick(view: View)
    {
        useCase = MiSnapSettings.UseCase.CHECK_FRONT
        if (!bypassMisnap)
            launchMiSnapWorkflow()
        else
            launchGalleryPicker()
    }

    private fun onBackCaptureClick(view: View)
    {
        useCase = MiSnapSettings.UseCase.CHECK_BACK
        if (!bypassMisnap)
            launchMiSnapWorkflow()
        else
            launchGalleryPicker()
    }

    // Runs on every settings emission. When data entry is on, the data fields fragment in the
    // container is replaced; otherwise the associate-customer container is hidden, and the data
    // fields container is left untouched.
    private fun showDataFields(check: Check,it: GetSettingsResponse)
    {
        if (it.showDataEntry)
        {
            childFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_data_fields_container,
                    DataFieldsFragment.newInstance(check)
                )
                commit()
            }
        }
        else
        {
            requireBinding().associateCustomerContainer.visibility = View.GONE
        }
    }

    // The spinner is cleared by updateCheckState once the item is no longer new, or by onError and
    // onValidationError, which act only while progress is active.
    private fun onSubmitClick(view: View)
    {
        requireBinding().actionButton.showProgress {
            buttonText =  getString(R.string.depositing)
            this.progressRadiusPx = 30
            progressColor = requireBinding().actionButton.currentTextColor
        }

        viewModel.addItem()
    }

    private fun onMiSnapResult(result: ActivityResult)
    {
        // The result parameter is not read; results come from the static
        // MiSnapWorkflowActivity.Result list. A success that is not a DocumentSession is skipped,
        // and of the error results only a license error is reported.
        for (it in MiSnapWorkflowActivity.Result.getResults())
        {
            when (it)
            {
                is MiSnapWorkflowStep.Result.Success ->
                {
                    val miSnapResult = it.result as? MiSnapFinalResult.DocumentSession ?: continue
                    val fullJpeg = miSnapResult.jpegImage
                    // The workflow's JPEG bytes are encoded as delivered, unlike the gallery path,
                    // which decodes and recompresses the image.
                    val base64Encoded = Base64.encodeToString(miSnapResult.jpegImage, Base64.NO_WRAP)
                    val imageDrawable = BitmapDrawable(resources, BitmapFactory.decodeByteArray(fullJpeg, 0, fullJpeg.size))

                    setCapturedImage(imageDrawable, base64Encoded)
                }
                is MiSnapWorkflowStep.Result.Error ->
                {
                    if (it.errorResult.error is MiSnapWorkflowError.License)
                    {
                        val exitDialog =
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false).setMessage("An error was detected with the image capture license. Please contact your Financial Institution. = ${it.errorResult.error}")
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }



                        val dialog = exitDialog.create()

                        dialog.show()
                    }
                }
            }
        }
        // Cleared after processing so the next launch does not see these results again.
        MiSnapWorkflowActivity.Result.clearResults()
    }

    // The image becomes the layout background, and the button's text and icon are removed so it
    // shows through. Only CaptureException from the view model setters is caught; any other
    // exception propagates.
    private fun setCapturedImage(imageDrawable: BitmapDrawable, base64Encoded: String)
    {
        try
        {
            if (useCase == MiSnapSettings.UseCase.CHECK_FRONT)
            {
                requireBinding().frontImageLayout.background = imageDrawable
                requireBinding().frontImageButton.text = null
                (requireBinding().frontImageButton as MaterialButton).icon = null
                viewModel.setCheckFront(base64Encoded)
            }
            else
            {
                requireBinding().backImageLayout.background = imageDrawable
                requireBinding().backImageButton.text = null
                (requireBinding().backImageButton as MaterialButton).icon = null
                viewModel.setCheckBack(base64Encoded)
            }
        }
        catch (ex: CaptureException)
        {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentAddCheckBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to release the view tree.
        binding = null
    }

    // The message is matched ignoring case. On a match, a logout dialog is shown only if the host
    // implements ForcedLogoutListener, and the button progress is not cleared. Any other error is
    // shown only while a submit is in progress; otherwise it is dropped.
    override fun onError(error: String?)
    {
        // The IO launch only hops to Main, so all of this work runs on the main thread. Both
        // launches are in the view's lifecycleScope, so they are cancelled when the view is
        // destroyed, and none starts while there is no view.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {
            // UI work is switched to the main thread
            launch(Dispatchers.Main) {
                if (error.equals("Service is unavailable. Check your connection and try again.",true))
                {
                    val hostActivity = activity

                    if (hostActivity != null)
                    {
                        if (hostActivity is ForcedLogoutListener)
                        {
                            val dialog =
                                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                    .setMessage(error)
                                    .setPositiveButton("OK") { dialog, _ ->
                                        dialog.dismiss()
                                        // The dialog is dismissed before the host's logout runs.
                                        hostActivity.onLogout()
                                    }.create()

                            dialog.show()
                        }
                    }
                }
                else
                {
                    if (requireBinding().actionButton.isProgressActive())
                    {
                        requireBinding().actionButton.hideProgress(R.string.deposit_check)
                        val dialog =
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                .setMessage(error)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }.create()

                        dialog.show()
                    }
                }
            }
        }
    }

    // Follows the same flow as onError, except that the switch is a case-sensitive match on
    // error.code and the dialog shows error.message.
    override fun onValidationError(error: ValidationResult)
    {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.IO) {
            // UI work is switched to the main thread
            launch(Dispatchers.Main) {
                if (error.code == "Auth-5201")
                {
                    val hostActivity = activity

                    if (hostActivity != null)
                    {
                        if (hostActivity is ForcedLogoutListener)
                        {
                            val dialog =
                                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                    .setMessage(error.message)
                                    .setPositiveButton("OK") { dialog, _ ->
                                        dialog.dismiss()
                                        hostActivity.onLogout()
                                    }.create()

                            dialog.show()
                        }
                    }
                }
                else
                {
                    if (requireBinding().actionButton.isProgressActive())
                    {
                        requireBinding().actionButton.hideProgress(R.string.deposit_check)
                        val dialog =
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                .setMessage(error.message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }.create()

                        dialog.show()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Kotlin's String.toBoolean returns true only for "true" in any letter case; any other
        // resource value gives false.
        bypassMisnap = getString(R.string.bypassMisnap).toBoolean()

        showFdic = getString(R.string.showFDIC).toBoolean()
        if (showFdic)
        {
            requireBinding().fdicLogo.visibility =View.VISIBLE
            requireBinding().fdicInsured.visibility = View.VISIBLE
        }
        else
        {
            requireBinding().fdicLogo.visibility =View.GONE
            requireBinding().fdicInsured.visibility = View.GONE
        }

        val check = Check.fromJson(requireArguments().getString("Check")!!)

        // The view model is scoped to the activity. The factory, with its check and the activity as
        // error listener, is used only if no instance exists yet for that activity; the activity
        // outlives this fragment and hands each error on to the fragments it shows.
        viewModel = ViewModelProvider(requireActivity(),CheckViewModelFactory(getString(R.string.web_service), requireActivity() as IWebServiceError,check)).get(CheckDepositViewModel::class.java)
        // Each settings emission re-runs showDataFields with the check from the arguments.
        viewModel.settings.observe(viewLifecycleOwner) {
            showDataFields(check,it)
        }

        // Registers the button with the progress-button library, which showProgress, hideProgress
        // and isProgressActive rely on; this has to run before the first submit.
        bindProgressButton(requireBinding().actionButton)
        requireBinding().actionButton.setOnClickListener { onSubmitClick(it) }


        // Observed with viewLifecycleOwner so updates stop when the view is destroyed and
        // requireBinding is never reached without a view.
        viewModel.getItemState().observe(viewLifecycleOwner) {
            updateCheckState(check, it)
        }

        requireBinding().frontImageButton.setOnClickListener {
            onFrontCaptureClick(it)
        }

        requireBinding().backImageButton.setOnClickListener {
            onBackCaptureClick(it)
        }

        // The amount field and its layout are handed, together with the view model, to
        // bindCurrencyFormatter.
        requireBinding().amount.bindCurrencyFormatter(requireBinding().amountLayout, viewModel)
    }
}
