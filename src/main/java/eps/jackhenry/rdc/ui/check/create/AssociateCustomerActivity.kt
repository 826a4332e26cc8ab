/*
 * Lets the user search customers by account number, customer number or name, and returns the
 * chosen customer as Gson JSON in the "Customer" extra of a RESULT_OK result. onCreate needs a
 * "Check" extra, builds a CheckDepositViewModel from it and observes its customer list. onRefresh
 * runs on a swipe or the keyboard send action and calls searchCustomers with the current text and
 * searchType; onCustomersLoaded then rebuilds the list adapter. Tapping a row returns at once,
 * while the edit button or the add-customer menu item opens CustomerActivity and passes its
 * "Customer" reply on as this activity's result. Errors arrive through IWebServiceError and show
 * as dialogs only while the refresh spinner runs.
 */
package eps.jackhenry.rdc.ui.check.create

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.AssociateCustomerBinding
import app.databinding.CustomerListItemBinding
import app.databinding.HeaderBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import com.bankofthesierra.rdc.R
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eps.telvatra.rdc.ui.MobileRDC
import eps.jackhenry.rdc.ui.check.Check
import eps.telvatra.rdc.ui.customer.CustomerActivity
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

class AssociateCustomerActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener, IWebServiceError {

    private lateinit var binding : AssociateCustomerBinding
    private lateinit var headerBinding : HeaderBinding
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewModel: CheckDepositViewModel
    /**
     * Starts as AccountNumber, but onCreate checks radio_name, whose listener switches it to
     * CustomerName, so the first search is by name.
     */
    private var searchType = CheckDepositViewModel.SearchType.AccountNumber
    /**
     * Replaced on every result list by onCustomersLoaded; as a lateinit it stays unset until the
     * first list arrives.
     */
    private lateinit var customersAdapter: RecyclerView.Adapter<*>

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result -> handleActivityResult(result)
    }

    /**
     * Passes on the Customer JSON that CustomerActivity returned as this activity's own result and
     * finishes. Any other result code, such as a cancel, leaves the search screen open.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (RESULT_OK == result.resultCode) {
            val intent = Intent()
            // A RESULT_OK reply must carry a data intent, or the !! throws.
            intent.putExtra("Customer", result.data!!.getStringExtra("Customer"));
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Observer for the view model's customer list. It needs settings to be loaded already, because
     * allowUpdateCustomer decides whether rows show an edit button.
     */
    private fun onCustomersLoaded(customers: List<Customer>) {
        // Throws if settings has no value yet.
        val settingsResponse = viewModel.settings.value!!

        // Only shows the empty message; onRefresh hides it again before the next search.
        if (customers.isEmpty()) {
            binding.noResultsFound.visibility = View.VISIBLE
        }

        binding.swipeContainer.isRefreshing = false

        // A new adapter is built for each result list rather than updating the old one, so the
        // rows always match the latest search.
        val customerListAdapter = CustomersAdapter(customers, settingsResponse.allowUpdateCustomer, this)
        customersAdapter = customerListAdapter
        // A tapped row is returned as JSON in the same "Customer" extra that handleActivityResult
        // passes on, so the caller reads one format either way.
        customerListAdapter.itemClickListener = { customer ->
            val intent = Intent()
            val jsonString: String = Gson().toJson(customer)
            intent.putExtra("Customer", jsonString);
            setResult(RESULT_OK, intent)
            finish()
        }

        binding.searchListView.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = customersAdapter
        }
    }

    /**
     * Keeps searchType and the input's hint and helper text in step with the checked toggle
     * button. Uncheck events are ignored, so when one button replaces another only the newly
     * checked id changes state. Ids other than the three shown leave everything as it is.
     */
    private fun onSearchTypeChecked(group: MaterialButtonToggleGroup, checkedId:Int, isCheck:Boolean) {
        if (isCheck) {
            when (checkedId) {
                R.id.radio_account -> {
                    searchType = CheckDepositViewModel.SearchType.AccountNumber
                    binding.searchTextLayout.hint = this.getString(R.string.radio_account)
                    binding.searchTextLayout.helperText = this.getString(R.string.account_helper)
                }
                R.id.radio_customer -> {
                    searchType = CheckDepositViewModel.SearchType.CustomerNumber
                    binding.searchTextLayout.hint = this.getString(R.string.radio_customer)
                    binding.searchTextLayout.helperText = this.getString(R.string.customer_number_helper)
                }
                R.id.radio_name -> {
                    searchType = CheckDepositViewModel.SearchType.CustomerName
                    binding.searchTextLayout.hint = this.getString(R.string.radio_name)
                    binding.searchTextLayout.helperText = this.getString(R.string.customer_name_helper)
                }
            }
        }
    }

    /**
     * Treats the keyboard send action as a search and returns true to consume it. Other actions
     * return false so the default handling runs.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onRefresh()
            return true
        }
        return false
    }

    /**
     * Shows or hides the add-customer item from allowCreateCustomer; a null settings value leaves
     * the item as inflated.
     */
    private fun updateMenu(menu: Menu, settings: GetSettingsResponse?) {
        if (settings != null)
            menu.findItem(R.id.nav_add_customer).isVisible = settings.allowCreateCustomer
    }

    /**
     * Binds a fixed list of customers. The activity reference lets rows open the customer editor
     * through openCustomer.
     */
    class CustomersAdapter (
        private val dataSource: List<Customer>,
        private val allowUpdate: Boolean,
        private val activity: AssociateCustomerActivity )
        : RecyclerView.Adapter<CustomersAdapter.CustomerViewHolder>() {

        /**
         * Set by onCustomersLoaded after construction; while it is null, row taps do nothing.
         */
        var itemClickListener: ((Customer) -> Unit)? = null

        inner class CustomerViewHolder(private val binding: CustomerListItemBinding)
            : RecyclerView.ViewHolder(binding.root) {

            /**
             * The listener is attached once per holder and looks up the row through
             * adapterPosition at tap time, so a recycled holder reports the customer it currently
             * shows.
             */
            init {
                itemView.setOnClickListener {
                    itemClickListener?.invoke(dataSource[adapterPosition])
                }
            }

            fun bind(customer: Customer) {
                // Objects.toString turns a null name part into an empty string, so a customer with
                // only a last name shows a leading space rather than "null".
                val fullName = String.format("%s %s", Objects.toString(customer.firstName, ""), Objects.toString(customer.lastName, ""))
                binding.customerName.text = fullName
                // Reset to INVISIBLE first because holders are recycled; the id is shown only when
                // MobileRDC.isUuid returns false for it.
                binding.customerHomeBankingId.visibility = View.INVISIBLE
                if (!MobileRDC.isUuid(customer.homeBankingId)) {
                    binding.customerHomeBankingId.visibility = View.VISIBLE
                    binding.customerHomeBankingId.text = customer.homeBankingId
                }
                // The edit listener captures this customer, so rebinding replaces it with one for
                // the new row.
                if (allowUpdate) {
                    binding.customerEdit.visibility = View.VISIBLE
                    binding.customerEdit.setOnClickListener {
                        activity.openCustomer(customer)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
            val itemBinding = CustomerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CustomerViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return dataSource.size
        }

        override fun onBindViewHolder(customerViewHolder: CustomerViewHolder, index: Int) {
            customerViewHolder.bind(dataSource[index])
        }
    }

    /**
     * Shared by the edit button and the add menu item, which passes an empty Customer(). The reply
     * comes back through resultLauncher to handleActivityResult.
     */
    fun openCustomer(customer: Customer) {
        val intent = Intent(this, CustomerActivity::class.java)
        intent.putExtra("Customer", Gson().toJson(customer))
        resultLauncher.launch(intent)
    }

    /**
     * The spinner is set before searching so that onError and onValidationError, which act only
     * while it is refreshing, can report failures of this search. onCustomersLoaded clears it.
     */
    override fun onRefresh() {
        binding.swipeContainer.isRefreshing = true
        viewModel.searchCustomers(binding.searchText.text.toString(), searchType)
        binding.noResultsFound.visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and hides the window content in the recent apps view.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        binding = AssociateCustomerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The header layout is used as the action bar's custom view, so the title is cleared and
        // only DISPLAY_SHOW_CUSTOM is set.
        headerBinding = HeaderBinding.inflate(layoutInflater)
        title = null
        supportActionBar!!.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setCustomView(headerBinding.root)
        headerBinding.headerText.text = this.getString(R.string.associate_customer)

        // The starting intent must carry a "Check" JSON extra, or the !! throws before the view
        // model exists.
        val check = Check.fromJson(intent.getStringExtra("Check")!!)

        viewManager = LinearLayoutManager(this)

        val checkDepositViewModelFactory = CheckViewModelFactory(this.getString(R.string.web_service), this, check)
        viewModel = ViewModelProvider(this, checkDepositViewModelFactory)[CheckDepositViewModel::class.java]
        // Registered in onCreate, so results reach onCustomersLoaded whenever the activity is at
        // least started.
        viewModel.getCustomers().observe(this) { customers -> onCustomersLoaded(customers) }

        binding.searchGroup.addOnButtonCheckedListener { group, checkedId, isChecked -> onSearchTypeChecked(group, checkedId, isChecked)}
        // Checking radio_name after adding the listener runs onSearchTypeChecked, so the name hint
        // and the CustomerName search type apply from the start.
        binding.searchGroup.check(R.id.radio_name)
        binding.searchText.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        binding.swipeContainer.setOnRefreshListener(this)
        binding.swipeContainer.setColorSchemeResources(
            R.color.primaryColor,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.associate_customer_menu, menu)
        // The menu is updated on every settings change, since settings may still be null when the
        // menu is created.
        viewModel.settings.observe(this) { settings -> updateMenu(menu, settings)}
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_add_customer -> {
                openCustomer(Customer())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Switches to the main dispatcher before touching the views or showing the dialog.
     */
    override fun onError(response: String?) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main){
                // Only report the error while a search is still in progress
                if (binding.swipeContainer.isRefreshing) {
                    binding.swipeContainer.isRefreshing = false
                    // The dialog cannot be cancelled, so it closes only through its OK button.
                    val alertDialog = MaterialAlertDialogBuilder(this@AssociateCustomerActivity, R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(response)
                        .setPositiveButton("OK") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                        .create()
                    alertDialog.show()
                }
            }
        }
    }

    /**
     * Follows the same flow as onError but shows the ValidationResult's message.
     */
    override fun onValidationError(validationResult: ValidationResult) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main){
                // Only report the error while a search is still in progress
                if (binding.swipeContainer.isRefreshing) {
                    binding.swipeContainer.isRefreshing = false
                    val alertDialog = MaterialAlertDialogBuilder(this@AssociateCustomerActivity, R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(validationResult.message)
                        .setPositiveButton("OK") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                        .create()
                    alertDialog.show()
                }
            }
        }
    }
}
