package deposit.check.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DataFieldEntryItemBinding
import app.databinding.EnterDataFieldsFragmentBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eps.jackhenry.rdc.ui.check.Check
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows a button that downloads the deposit's data fields and, once they arrive, a list of
 * editable entries for them, backed by an activity-scoped CheckDepositViewModel. onViewCreated
 * restores the check from arguments and observes settings and item state. Settings with
 * showDataEntry click the button, whose handler shows a progress spinner and asks the view model
 * to load fields. An active spinner marks a pending load: handleItemState builds the list only
 * while it is active, and both error callbacks show a dialog only while it is active.
 */
class DataFieldsFragment : Fragment(),
    IWebServiceError {
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window, so view work must stay inside it.
     */
    private var binding: EnterDataFieldsFragmentBinding? = null
    private val requireBinding get() = binding!!

    private lateinit var viewModel: CheckDepositViewModel
    /**
     * Replaced with a new adapter each time a pending load finishes.
     */
    private lateinit var dataFieldsAdapter: RecyclerView.Adapter<*>
    /**
     * Set in onViewCreated before the observers are registered, so handleItemState can rely on it.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * The spinner colour follows the button's own text colour, and the active spinner is the state
     * the other handlers test.
     */
    private fun downloadDataFieldsClick(v: View) {
        val downloadButton = requireBinding.buttonDownloadDataFields
        downloadButton.showProgress {
            progressRadiusPx = 30
            progressColor = (v as Button).currentTextColor
        }
        viewModel.loadDataFields()
    }
    private fun handleSettings(settings: GetSettingsResponse?) {
        // A programmatic click runs the same path as a user tap, so showDataEntry starts the
        // download automatically.
        if(settings!!.showDataEntry){
            requireBinding.buttonDownloadDataFields.performClick()
        }
    }

    private fun handleItemState(check: Check?) {
        // The list is built only while the spinner is active, so a repeated item-state emission
        // after the spinner is hidden leaves the existing list alone. The spinner is hidden
        // whenever fields are read.
        if(check!!.dataFieldsRead){
            if(requireBinding.buttonDownloadDataFields.isProgressActive()) {
                val dataFields = check.item.dataFields
                dataFieldsAdapter = DataFieldAdapter(viewModel, dataFields)
                with(requireBinding.dataFieldEntryList) {
                    // setHasFixedSize tells RecyclerView that item changes do not alter the list's
                    // own size.
                    setHasFixedSize(true)
                    layoutManager = viewManager
                    adapter = dataFieldsAdapter
                }
            }
            requireBinding.buttonDownloadDataFields.hideProgress(R.string.empty)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EnterDataFieldsFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param check Check item to read.
         * @return A new instance of fragment DataFieldsFragment.
         */
        fun newInstance(check: Check): DataFieldsFragment {
            val fragment = DataFieldsFragment()
            val args = Bundle()
            // The key must match the one onViewCreated reads; the check travels as JSON text in
            // the Bundle.
            args.putString("Check", check.toJson())
            fragment.arguments = args
            return fragment
        }
    }

    override fun onError(error: String?) {
        // Runs in the view's lifecycle scope, so nothing happens when no view exists and the work
        // is cancelled when the view is destroyed; UI calls happen in the nested Main launch.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default){
            launch(Dispatchers.Main) {
                // Only an error arriving while a download is pending hides the spinner and shows a
                // non-cancelable dialog closed by OK; any other error is dropped here.
                if (requireBinding.buttonDownloadDataFields.isProgressActive()) {
                    requireBinding.buttonDownloadDataFields.hideProgress(R.string.empty)
                    val dialog =
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error)
                            .setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                    dialog.show()
                }
            }
        }
    }

    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default){
            launch(Dispatchers.Main) {
                // Same handling as onError, showing the ValidationResult's message.
                if (requireBinding.buttonDownloadDataFields.isProgressActive()) {
                    requireBinding.buttonDownloadDataFields.hideProgress(R.string.empty)
                    val dialog =
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
                            .setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                    dialog.show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // requireArguments and the !! make newInstance the required way to create this fragment; a
        // missing "Check" entry throws.
        val selectedCheck = Check.fromJson(args.getString("Check")!!)
        val downloadButton = requireBinding.buttonDownloadDataFields
        // Registers the button once per view, before showProgress or hideProgress is used on it.
        bindProgressButton(downloadButton)
        downloadButton.setOnClickListener {
            downloadDataFieldsClick(it)
        }
        // use a linear layout manager
        viewManager = LinearLayoutManager(requireContext())

        // Activity-scoped, so fragments of one activity share the view model. The factory and its
        // check apply only when no instance exists yet. Errors go to the activity, which outlives
        // this fragment and hands them on.
        viewModel = ViewModelProvider(
            requireActivity(), CheckViewModelFactory(
                getString(R.string.web_service),
                requireActivity() as IWebServiceError,
                selectedCheck
            )
        ).get(CheckDepositViewModel::class.java)
        // LiveData hands its current value to a new observer, so settings that are already loaded
        // can start the automatic download at once; both observers stop with the view lifecycle.
        viewModel.settings.observe(viewLifecycleOwner, this::handleSettings)
        viewModel.getItemState().observe(viewLifecycleOwner, this::handleItemState)
    }

    /**
     * Builds one row per DataField in dataSource, in list order.
     */
    internal class DataFieldAdapter(
        private val viewModel: CheckDepositViewModel,
        private val dataSource: List<DataField>
    ) : RecyclerView.Adapter<DataFieldAdapter.DataFieldViewHolder>() {

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        inner class DataFieldViewHolder(private val binding: DataFieldEntryItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(dataField: DataField) {
                with(binding) {
                    dataFieldLayout.setHint(dataField.text)
                    // Each row's watcher sends every edit, as a copy of the field with the new
                    // value, to viewModel.updateDataField.
                    binding.dataField.bindValidation(dataFieldLayout,viewModel::updateDataField,dataField)
                }
            }
        }

        // Create new views (invoked by the layout manager)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataFieldViewHolder {
            // create a new view
            val binding = DataFieldEntryItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return DataFieldViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(holder: DataFieldViewHolder, position: Int) {
            // position indexes dataSource directly and stays within 0 until getItemCount.
            holder.bind(dataSource[position])
        }
    }
}
