/*
 * Shows one customer for creating or editing, drawing all data from an activity-scoped
 * CustomerViewModel built from the Customer passed in as JSON in the fragment arguments. The
 * customer's fields are split into six category lists, each shown by a FieldAdapter, and user
 * edits, location, customer type and the required-only switch are sent back to the view model.
 * LiveData observers keep the save button's enabled state, the type toggle and the location
 * dropdown in step with the view model. When the fields finish loading, the download button is
 * clicked from code, which binds every section. Web-service errors come in through
 * IWebServiceError and are shown as dialogs on the main dispatcher, and some of them force a
 * logout through the activity.
 */
package customer.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DataFieldEntryItemBinding
import app.databinding.FragmentAddCustomerBinding
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.telvatra.rdc.ui.customer.CustomerViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import deposit.check.ui.bindValidation
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.CustomerType
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment passes itself to the view model factory, and it implements onError and
 * onValidationError from IWebServiceError.
 */
class CustomerFragment : Fragment(), IWebServiceError {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold the view
     * hierarchy after the view is gone.
     */
    private var binding: FragmentAddCustomerBinding? = null
    private lateinit var viewModel: CustomerViewModel
    /**
     * True when the customer has no customerReference. The save button uses it to choose between
     * createCustomer and updateCustomer.
     */
    private var isNewCustomer: Boolean = false

    /**
     * Each list gets its own manager because a RecyclerView LayoutManager can be attached to only
     * one RecyclerView at a time. They are assigned in onViewCreated, and binding a section
     * earlier would throw.
     */
    private lateinit var viewManagerName: RecyclerView.LayoutManager
    private lateinit var viewManagerAddress: RecyclerView.LayoutManager
    private lateinit var viewManagerContact: RecyclerView.LayoutManager
    private lateinit var viewManagerDL: RecyclerView.LayoutManager
    private lateinit var viewManagerFederal: RecyclerView.LayoutManager
    private lateinit var viewManagerOther: RecyclerView.LayoutManager

    /**
     * Category keys passed to viewModel.getFieldsForCategory. A key that returns no fields hides
     * its section.
     */
    private val nameLabel : String = "Name"
    private val addressLabel : String = "Address"
    private val contactLabel : String = "Contact"
    private val driverLicenseLabel : String = "Driver's License"
    private val federalLabel : String= "Federal"
    private val otherLabel : String = "Other"

    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView, so late
     * callbacks must not reach it then.
     */
    private fun getBinding(): FragmentAddCustomerBinding {
        return binding!!
    }

    /**
     * An empty list hides both the header and the list. Otherwise a new FieldAdapter is attached
     * on every call, so clicking download again replaces all the rows.
     */
    private fun bindFieldSection(data: List<DataField>, header: RelativeLayout, fieldsList: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        if (data.isEmpty()) {
            header.visibility = View.GONE
            fieldsList.visibility = View.GONE
            return
        } else {
            header.visibility = View.VISIBLE
            fieldsList.visibility = View.VISIBLE
        }

        // The adapter gets the view model so that each row can report edits through updateField.
        val adapter: FieldAdapter = FieldAdapter(viewModel, data)

        fieldsList.setHasFixedSize(true)
        fieldsList.layoutManager = layoutManager
        fieldsList.adapter = adapter
    }

    /**
     * Fetches and binds the six categories in a fixed order, then stops the spinner that the
     * download click started.
     */
    private fun bindAllFieldSections() {
        var data = viewModel.getFieldsForCategory(nameLabel)
        bindFieldSection(data, getBinding().nameFieldsHeaderLayout, getBinding().nameFields, viewManagerName)

        data = viewModel.getFieldsForCategory(addressLabel)
        bindFieldSection(data, getBinding().addressFieldsHeaderLayout, getBinding().addressFields, viewManagerAddress)

        data = viewModel.getFieldsForCategory(contactLabel)
        bindFieldSection(data, getBinding().contactFieldsHeaderLayout, getBinding().contactFields, viewManagerContact)

        data = viewModel.getFieldsForCategory(driverLicenseLabel)
        bindFieldSection(data, getBinding().dlFieldsHeaderLayout, getBinding().dlFields, viewManagerDL)

        data = viewModel.getFieldsForCategory(federalLabel)
        bindFieldSection(data, getBinding().federalFieldsHeaderLayout, getBinding().federalFields, viewManagerFederal)

        data = viewModel.getFieldsForCategory(otherLabel)
        bindFieldSection(data, getBinding().otherFieldsHeaderLayout, getBinding().otherFields, viewManagerOther)

        getBinding().buttonDownloadCustomerFields.hideProgress(R.string.empty)
    }

    private fun resetAllFieldText() {
        resetFieldText(getBinding().nameFields)
        resetFieldText(getBinding().addressFields)
        resetFieldText(getBinding().contactFields)
        resetFieldText(getBinding().dlFields)
        resetFieldText(getBinding().federalFields)
        resetFieldText(getBinding().otherFields)
    }

    /**
     * For each row that is currently laid out, sets the field to its own current text, which fires
     * the listeners attached to that EditText again. A position with no view holder, such as a row
     * off screen, returns null and is skipped.
     */
    private fun resetFieldText(recycleView: RecyclerView) {
        // An adapter is attached only by bindFieldSection, so a null adapter means the section was
        // never bound.
        if (recycleView.adapter == null) {
            return
        }

        // The inner launch on Main is queued, so the loop runs after the current click handler has
        // returned rather than inline.
        lifecycleScope.launch (Dispatchers.Default) {
            launch (Dispatchers.Main) {
                for (i in 0 until recycleView.adapter!!.itemCount) {
                    val vh =  recycleView.findViewHolderForAdapterPosition(i) as FieldAdapter.FieldViewHolder?
                    if (vh != null) {
                        val dataField = vh.getBinding().dataField
                        val currentText = dataField.text
                        dataField.setText(currentText)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the customer as Gson JSON under the key "Customer", which onViewCreated reads
         * back. Arguments survive recreation of the fragment.
         */
        fun newInstance(customer: Customer): CustomerFragment {
            var args = Bundle()
            args.putString("Customer", Gson().toJson(customer))
            val customerFragment = CustomerFragment()
            customerFragment.arguments = args
            return customerFragment
        }
    }

    /**
     * Shows one row per DataField, in the order given by the list.
     */
    class FieldAdapter(private val viewModel: CustomerViewModel, private val dataSource: List<DataField>) : RecyclerView.Adapter<FieldAdapter.FieldViewHolder>() {

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
            val itemBinding = DataFieldEntryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FieldViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
            holder.bind(dataSource[position])
        }

        /**
         * An inner class, so that bind can reach the adapter's viewModel.
         */
        inner class FieldViewHolder(itemBinding: DataFieldEntryItemBinding): RecyclerView.ViewHolder(itemBinding.root) {
            private val binding: DataFieldEntryItemBinding

            /**
             * Recycled holders are bound again for other fields, so bindValidation runs on every
             * bind and ties the row to the DataField now shown and to viewModel::updateField.
             */
            fun bind(dataField: DataField) {
                binding.dataFieldLayout.hint = dataField.text
                binding.dataField.setText(dataField.value)
                binding.dataField.bindValidation(binding.dataFieldLayout, viewModel::updateField, dataField)
            }
            init {
                this.binding = itemBinding
            }

            fun getBinding(): DataFieldEntryItemBinding {
                return binding
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddCustomerBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * The binding is cleared after super, and getBinding throws from here on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Uses the view lifecycle's scope. When no view exists the value is null and the error is
     * dropped.
     */
    override fun onError(response: String?) {
        // Views are only touched from the main dispatcher
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch (Dispatchers.Default) {
            launch (Dispatchers.Main) {
                // This message, compared without regard to case, shows a dialog that cannot be
                // cancelled, and its OK button logs out through ForcedLogoutListener. Any other
                // message is shown only while the save button's spinner is running, that is, while
                // a save is pending; otherwise nothing is shown.
                if (response.equals("Service is unavailable. Check your connection and try again.", ignoreCase = true)){
                    val activity = activity
                    if (activity != null) {
                        if (activity is ForcedLogoutListener) {
                            val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                .setMessage(response)
                                .setPositiveButton("OK") { dialog, which ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                }
                                .create()
                            dialog.show()
                        }
                    }
                } else if (getBinding().actionButton.isProgressActive()) {
                    // Stops the spinner and puts back the save label that showProgress replaced.
                    getBinding().actionButton.hideProgress(R.string.save)

                    val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                        .setMessage(response)
                        .setPositiveButton("OK") { dialog, which ->
                            dialog.dismiss()
                        }
                        .create()
                    dialog.show()
                }
            }
        }
    }

    /**
     * Follows the same flow as onError, but the logout case is chosen by error.code rather than by
     * the message text, and error.message is shown.
     */
    override fun onValidationError(error: ValidationResult) {
        // Views are only touched from the main dispatcher
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch (Dispatchers.Default) {
            launch (Dispatchers.Main) {
                if (error.code == "Auth-5201") {
                    val activity = activity
                    if (activity != null) {
                        if (activity is ForcedLogoutListener) {
                            val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                .setMessage(error.message)
                                .setPositiveButton("OK") { dialog, which ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                }
                                .create()
                            dialog.show()
                        }
                    }
                } else if (getBinding().actionButton.isProgressActive()) {
                    // Stops the spinner and puts back the save label that showProgress replaced.
                    getBinding().actionButton.hideProgress(R.string.save)

                    val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK") { dialog, which ->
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
        // Throws if the argument is missing, that is, if the fragment was not made through
        // newInstance.
        val json = args.getString("Customer")!!
        val gson = Gson()
        val customer = gson.fromJson(json, Customer::class.java)
        isNewCustomer = customer.customerReference.isNullOrEmpty()

        // The button has to be bound before it can show progress. The spinner keeps running until
        // the locations observer stops it.
        bindProgressButton(getBinding().locationsLoading)
        getBinding().locationsLoading.showProgress {
            progressRadiusPx = 30
            progressColor = getBinding().locationsLoading.currentTextColor
        }

        viewManagerName = LinearLayoutManager(requireContext())
        viewManagerAddress = LinearLayoutManager(requireContext())
        viewManagerContact = LinearLayoutManager(requireContext())
        viewManagerDL = LinearLayoutManager(requireContext())
        viewManagerFederal = LinearLayoutManager(requireContext())
        viewManagerOther = LinearLayoutManager(requireContext())

        // The factory and this customer are used only when the activity does not already hold a
        // CustomerViewModel.
        val factory = CustomerViewModel.CustomerViewModelFactory(getString(R.string.web_service), this, customer!!)
        // Scoped to the activity, so the ViewModel is shared across fragments of that activity and
        // survives this fragment's recreation. The factory and this customer are only used the
        // first time it is created. The observers below are tied to this view, so they stop when
        // it is destroyed and a new view does not add to them.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CustomerViewModel::class.java)

        // The download button must be bound before its click listener shows progress.
        bindProgressButton(getBinding().buttonDownloadCustomerFields)
        getBinding().buttonDownloadCustomerFields.setOnClickListener {
            getBinding().buttonDownloadCustomerFields.showProgress {
                progressRadiusPx = 30
                progressColor = (it as Button).currentTextColor
            }

            // Sections are bound before the text reset, so that resetFieldText finds adapters to
            // walk through.
            bindAllFieldSections()
            resetAllFieldText()
        }

        // Runs on every change to the customer. The save button is enabled only when fields are
        // loaded and no field is required but empty, or non-empty and failing its regex. For
        // example, validation "[0-9]+" with the value "12a" fails matches, so firstOrNull finds
        // that field and the button stays disabled. An empty validation string skips the regex
        // check.
        viewModel.getCustomer().observe(viewLifecycleOwner) {
            // Throws if getFieldsLoaded has no value yet.
            val isFieldsLoaded = viewModel.getFieldsLoaded().value!!
            getBinding().actionButton.isEnabled = if (isFieldsLoaded) viewModel.getFields().value!!.firstOrNull {
                (it.isRequired && it.value.isNullOrEmpty()) || (it.validation.isNotEmpty() && !it.value.isNullOrEmpty() && !Regex(it.validation).matches(it.value)) } == null else false
        }

        // A new observer receives the latest value, so a view that is created again with fields
        // already loaded also clicks download and binds every section again.
        viewModel.getFieldsLoaded().observe(viewLifecycleOwner) {
            if (it!!) {
                getBinding().buttonDownloadCustomerFields.performClick()
            }
        }

        // Observers are called once the view is started, which is after the toggle listener below
        // is attached, so checking a button here also calls setCustomerType.
        viewModel.getCustomerType().observe(viewLifecycleOwner) {
            when (it) {
                CustomerType.Business -> { getBinding().businessButton.isChecked = true }
                CustomerType.Individual -> { getBinding().individualButton.isChecked = true }
            }
        }

        // Fills the dropdown with location names and maps any text change back to a location by
        // its name.
        viewModel.getLocations().observe(viewLifecycleOwner) { locations ->
            getBinding().location.setAdapter(ArrayAdapter<String>(requireContext(), R.layout.custom_simple_spinner_item, locations!!.map { i -> i.name }.toMutableList()))
            getBinding().location.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The comparison is exact and case-sensitive, and the first location with that
                    // name wins. Text that matches no name leaves the view model's location
                    // unchanged.
                    val location = locations.firstOrNull { i -> i.name == s.toString() }
                    if (location != null) {
                        viewModel.setLocation(location)
                    }
                }
            })

            getBinding().location.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Loading is finished, so the spinner is stopped and the button is disabled.
            getBinding().locationsLoading.hideProgress(R.string.empty)
            getBinding().locationsLoading.isEnabled = false
            // Picks the location whose reference equals the customer's, or sets null when none
            // matches. Passing false stops the dropdown from filtering. The text change also
            // reaches the watcher attached above, which calls setLocation.
            getBinding().location.setText(locations.firstOrNull {i -> i.locationReference == viewModel.getCustomer().value!!.locationReference }?.name, false)
        }

        bindProgressButton(getBinding().actionButton)
        // The spinner started here is what the error callbacks check with isProgressActive to tell
        // that a save is pending.
        getBinding().actionButton.setOnClickListener {
            getBinding().actionButton.showProgress {
                progressColor = getBinding().actionButton.currentTextColor
                buttonText = getString(R.string.saving)
                progressRadiusPx = 30
            }

            if (isNewCustomer) { viewModel.createCustomer() }
            else { viewModel.updateCustomer() }
        }

        // Only one customer type can be checked at a time.
        getBinding().customerTypeToggle.isSingleSelection = true
        // Only checks are handled. The uncheck events that single selection fires are ignored.
        getBinding().customerTypeToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                if (checkedId == getBinding().individualButton.id) { viewModel.setCustomerType(CustomerType.Individual)}
                else if (checkedId == getBinding().businessButton.id) { viewModel.setCustomerType(CustomerType.Business)}
            }
        }

        // Each change of the switch is passed straight to setRequiredOnly.
        getBinding().requiredFieldsOnlySwitch.setOnCheckedChangeListener { buttonView, isChecked -> viewModel.setRequiredOnly(isChecked) }
    }
}
