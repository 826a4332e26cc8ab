/*
 * Shows a deposit history screen, with data taken from an activity-scoped view model. Each loaded
 * list is split into the first open deposit, shown in a card, and the closed deposits, shown in a
 * RecyclerView through the nested adapter. Tapping the card, a row or the create button starts
 * DepositActivity with a deposit as JSON under the "Deposit" extra. An OK result sends the
 * returned deposit back to the view model. Refreshes run on resume and on swipe, and onError and
 * onValidationError report failures in non-cancelable dialogs, some of which log the user out
 * through ForcedLogoutListener.
 */
package app.deposit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.DepositListItemBinding
import app.databinding.DepositsFragmentBinding
import com.bankofthesierra.rdc.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.deposit.Deposit
import eps.telvatra.rdc.ui.deposit.DepositActivity
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.regex.Pattern

class DepositListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, IWebServiceError {
    /**
     * Assigned in onViewCreated, which runs before onResume calls onRefresh, so it is set before
     * its first use.
     */
    private lateinit var viewModel: DepositBatchesViewModel
    private lateinit var depositsAdapter: DepositsAdapter
    /**
     * Created once per view in onViewCreated and handed to the list on every load.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var _binding: DepositsFragmentBinding? = null

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, before it is started. The card, the rows and the create button all share this one
     * launcher and its callback.
     */
    private val depositLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onDepositResult(it) }

    /**
     * Only RESULT_OK is handled, and a cancelled result changes nothing. On OK, the result intent
     * and its "Deposit" extra are asserted non-null, so a missing extra throws. The deposit is
     * parsed from JSON and handed to the view model to add or replace.
     */
    private fun onDepositResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data!!
            val depositString = data.getStringExtra("Deposit")!!
            viewModel.addOrUpdateDeposit(Deposit.fromJson(depositString))
        }
    }

    /**
     * Matches the whole string against five hex groups of 8, 4, 4, 4 and 12 digits in either case.
     * Each brace is optional on its own, so "{123e4567-e89b-12d3-a456-426614174000}" matches, and
     * so does the same value with only the opening brace.
     */
    private fun isUuid(batchNumber: String): Boolean {
        val uuidStringPattern =
            "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$"
        return Pattern.matches(uuidStringPattern, batchNumber);
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * A null list leaves every view unchanged, including a running refresh spinner. A non-null
     * list rebuilds the adapter from scratch instead of updating the existing one.
     */
    private fun onDepositsLoaded(deposits: List<Deposit>?) {
        if (deposits != null) {
            binding.swipeContainer.isRefreshing = false
            // find returns the first open deposit, so only that one can appear in the card.
            val openDeposit = deposits.find { it.batch.isOpen }
            if ( openDeposit == null )
                showNewDepositButton()
            else
                showOpenDeposit(openDeposit)
            val closedDeposits = deposits.filterNot { it.batch.isOpen }

            depositsAdapter = DepositsAdapter(closedDeposits)
            depositsAdapter.onItemClick = {
                val intent = Intent(activity, DepositActivity::class.java)
                intent.putExtra("Deposit", it.toJson())
                depositLauncher.launch(intent)
            }
            // Tests the full list, not only closed deposits. With one open deposit and no closed
            // ones, the message stays hidden and the list is empty.
            if ( deposits.isEmpty() )
                binding.noHistoryLayout.visibility = View.VISIBLE
            else
                binding.noHistoryLayout.visibility = View.INVISIBLE

            // The batch number is shown as the deposit name only when it is non-empty and is not a
            // UUID, so generated identifiers stay hidden. For example, "Payroll" is shown, while
            // "123e4567-e89b-12d3-a456-426614174000" is not. The card is reused across loads, so
            // the name is hidden first, as the list rows do.
            binding.openDepositBinding.depositName.visibility = View.INVISIBLE
            if ( openDeposit != null && openDeposit.batch.batchNumber.isNotEmpty() && !isUuid(openDeposit.batch.batchNumber) ) {
                binding.openDepositBinding.depositName.visibility = View.VISIBLE
                binding.openDepositBinding.depositName.setText( openDeposit.batch.batchNumber)
            }
            binding.depositsList.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = depositsAdapter
            }
        }
    }

    /**
     * Hides the card and makes it unclickable, so that only one of the card and the button is
     * offered. The listener is set again on each load, which replaces the earlier one.
     */
    private fun showNewDepositButton() {
        this.binding.openDepositBinding.root.visibility = View.INVISIBLE
        this.binding.openDepositBinding.root.isClickable = false
        this.binding.createDepositButton.isEnabled = true
        this.binding.createDepositButton.visibility = View.VISIBLE
        this.binding.createDepositButton.setOnClickListener(this::onNewDepositClicked)
    }

    /**
     * The button is disabled at once and re-enabled 1000 ms later through a main-thread handler.
     * This stops a quick double tap from starting two deposit activities. A new Deposit() is
     * serialized as the starting data.
     */
    private fun onNewDepositClicked(view: View) {
        this.binding.createDepositButton.isEnabled = false
        val intent = Intent(view.context, DepositActivity::class.java)
        intent.putExtra("Deposit", Deposit().toJson())
        depositLauncher.launch(intent)
        Handler(Looper.getMainLooper()).postDelayed({
            this.reEnableNewButton()
        }, 1000)
    }

    private fun reEnableNewButton() {
        this.binding.createDepositButton.isEnabled = true
    }

    /**
     * Fills the card from the batch in the same way the adapter fills a row, except that the
     * divider is removed and the icon is tinted black instead of by status.
     */
    private fun showOpenDeposit(deposit: Deposit) {
        this.binding.createDepositButton.visibility = View.INVISIBLE
        this.binding.createDepositButton.isEnabled = false
        this.binding.openDepositBinding.root.visibility = View.VISIBLE
        this.binding.openDepositBinding.root.isClickable = true
        binding.openDepositBinding.depositAmount.text = NumberFormat.getCurrencyInstance().format(deposit.batch.totalAmount)
        // The count is rounded up to a whole number, so 2.3 shows as "3". The plural "s" is
        // dropped only when totalCount is one, whatever its scale ("1" or "1.00").
        binding.openDepositBinding.depositCheckCount.text = resources.getString(
            R.string.deposit_check_count_format, deposit.batch.totalCount.setScale(0, RoundingMode.UP).toString(), if ( deposit.batch.totalCount.compareTo(BigDecimal.ONE) != 0 ) "s" else ""
        )
        binding.openDepositBinding.depositStatus.text = deposit.batch.statusDescription
        binding.openDepositBinding.locationName.text = deposit.batch.locationName
        binding.openDepositBinding.divider.visibility = View.GONE
        binding.openDepositBinding.statusImage.setImageResource(DepositsAdapter.StatusStyle.statusIcon(deposit.batch.status))
        DrawableCompat.setTint(binding.openDepositBinding.statusImage.drawable, Color.BLACK)
        // Uses the first event described as "Opened". If there is no such event, or its date is
        // null, the date text is cleared so a value from an earlier load does not remain.
        val deviceOpenEvent = deposit.batch.events.find { it.description == "Opened" };
        if ( deviceOpenEvent?.date != null )
            binding.openDepositBinding.depositDate.text = DateFormat.format("MM/dd/yyyy", deviceOpenEvent.date);
        else
            binding.openDepositBinding.depositDate.text = ""
        // The listener captures this deposit, so each load replaces it with one bound to the
        // current open deposit.
        this.binding.openDepositBinding.root.setOnClickListener(){ view ->
            onOpenDepositClicked(deposit, view)
        }
    }

    /**
     * Disables the card for 1000 ms, as the create button does, so repeated taps within that time
     * do not start another activity. This toggles isEnabled, which is separate from the
     * isClickable flag set by showOpenDeposit and showNewDepositButton.
     */
    private fun onOpenDepositClicked(openDeposit: Deposit, view: View) {
        this.binding.openDepositBinding.root.isEnabled = false
        val intent = Intent(activity, DepositActivity::class.java)
        intent.putExtra("Deposit", openDeposit.toJson())
        depositLauncher.launch(intent)
        Handler(Looper.getMainLooper()).postDelayed({
            this.reEnableOpenButton()
        }, 1000)

    }

    private fun reEnableOpenButton() {
        this.binding.openDepositBinding.root.isEnabled = true
    }

    /**
     * Called by the swipe listener and by onResume. The empty-history message is hidden until
     * onDepositsLoaded decides again from the new list.
     */
    override fun onRefresh() {
        binding.swipeContainer.isRefreshing = true
        viewModel.refresh()
        this.binding.noHistoryLayout.visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root view itself.
        _binding = DepositsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Once the binding is cleared, any later use of binding throws, including handler callbacks
     * still pending from the click methods.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Uses the view lifecycle scope, so nothing happens when there is no view and the work is
     * cancelled when the view is destroyed. The Default coroutine only starts an inner Main
     * coroutine, because views must be touched on the main thread.
     */
    override fun onError(message: String?) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // The spinner is stopped for every message, before a dialog is chosen.
                if ( binding.swipeContainer.isRefreshing)
                    binding.swipeContainer.isRefreshing = false
                // The comparison ignores case. A null message never matches and goes to the plain
                // dialog.
                if (message.equals("Service is unavailable. Check your connection and try again.",true )) {
                    // The logout dialog is shown only when the activity implements
                    // ForcedLogoutListener. Otherwise this message produces no dialog.
                    activity?.let { activity ->
                        if (activity is ForcedLogoutListener) {
                            var dlg = MaterialAlertDialogBuilder( requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(message)
                                .setPositiveButton("OK", { di, id ->
                                    di.dismiss()
                                    activity.onLogout()
                                })
                                .create()
                            dlg.show()
                        }
                    }
                }
                else {
                    var dlg = MaterialAlertDialogBuilder( requireContext(), R.style.AlertDialogTheme)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK", { di, id ->
                            di.dismiss()
                        })
                        .create()
                    dlg.show()
                }
            }
        }
    }

    /**
     * Reloads whenever the fragment returns to the foreground, including after DepositActivity
     * closes.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * Runs on the main thread inside the view lifecycle scope, as onError does. "Auth-5201" shows
     * a logout dialog and leaves the spinner as it is. Any other code is shown only while a
     * refresh is running, and only then is the spinner stopped. When no refresh is running, no
     * dialog is shown.
     */
    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                if (error.code == "Auth-5201") {
                    activity?.let { activity ->
                        if (activity is ForcedLogoutListener) {
                            var dlg = MaterialAlertDialogBuilder( requireContext(), R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage(error.message)
                                .setPositiveButton("OK", { di, id ->
                                    di.dismiss()
                                    activity.onLogout()
                                })
                                .create()
                            dlg.show()
                        }
                    }
                } else if ( binding.swipeContainer.isRefreshing ) {
                    binding.swipeContainer.isRefreshing = false
                    var dlg = MaterialAlertDialogBuilder( requireContext(), R.style.AlertDialogTheme )
                        .setCancelable(false)
                        .setMessage(error.message)
                        .setPositiveButton("OK", { d, id ->
                            d.dismiss()
                        })
                        .create()
                    dlg.show()
                }
            }
        }
    }

    /**
     * Starts the spinner and hides both the card and the button until the first load decides which
     * one to show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeContainer.isRefreshing = true
        this.binding.createDepositButton.visibility = View.INVISIBLE
        this.binding.createDepositButton.isEnabled = false
        this.binding.openDepositBinding.root.isClickable = false
        this.binding.openDepositBinding.root.visibility = View.INVISIBLE
        viewManager = LinearLayoutManager(requireContext())
        val app = requireActivity()
        val ws = getString(R.string.web_service);
        // The cast throws ClassCastException if the host activity does not implement
        // IWebServiceError. The web service value comes from a string resource.
        val vmFactory = DepositBatchesViewModelFactory(ws, app as IWebServiceError)
        // The ViewModel is scoped to the activity, so loaded batches survive this fragment's view
        // being recreated. The factory gets the activity as the error listener, which passes each
        // error on to the Deposits tab that is showing.
        viewModel = ViewModelProvider(app, vmFactory).get(DepositBatchesViewModel::class.java)

        // Observing with viewLifecycleOwner ties the callbacks to the view's lifetime, so they
        // stop once onDestroyView clears the binding.
        viewModel.getBatches().observe(viewLifecycleOwner) { onDepositsLoaded(it) }
        binding.swipeContainer.setOnRefreshListener(this)
        binding.swipeContainer.setColorSchemeResources(
            R.color.primaryColor,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )


    }

    /**
     * Holds a fixed list given at construction, so new data needs a new adapter. The fragment sets
     * onItemClick after construction and before clicks can arrive.
     */
    class DepositsAdapter(private val dataSource: List<Deposit>) :
        RecyclerView.Adapter<DepositsAdapter.DepositViewHolder>() {

        inner class DepositViewHolder(private val binding: DepositListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                itemView.setOnClickListener(this::onItemClicked)
            }

            private fun onItemClicked(view: View) {
                // Looks up the deposit at the holder's current position and passes it to
                // onItemClick, if that callback is set.
                onItemClick?.invoke(dataSource[adapterPosition])
            }

            fun bind(deposit: Deposit) {
                binding.depositAmount.text = NumberFormat.getCurrencyInstance().format(deposit.batch.totalAmount)
                binding.depositCheckCount.text = itemView.resources.getString(
                    R.string.deposit_check_count_format, deposit.batch.totalCount.setScale(0, RoundingMode.UP).toString(), if ( deposit.batch.totalCount.compareTo(BigDecimal.ONE) != 0 ) "s" else ""
                )
                binding.depositStatus.text = deposit.batch.statusDescription
                binding.locationName.text = deposit.batch.locationName
                // Holders are reused for other rows, so the name is hidden first. Without this, a
                // row could keep the name shown in an earlier row.
                binding.depositName.visibility = View.INVISIBLE
                if (deposit.batch.batchNumber.isNotEmpty() && !MobileRDC.isUuid(deposit.batch.batchNumber)) {
                    binding.depositName.visibility = View.VISIBLE
                    binding.depositName.text = deposit.batch.batchNumber
                }
                binding.statusImage.setImageResource(StatusStyle.statusIcon(deposit.batch.status))
                DrawableCompat.setTint(
                    binding.statusImage.drawable,
                    StatusStyle.statusColor(context!!, deposit.batch)
                )
                val deviceOpenEvent = deposit.batch.events.find { it.description == "Opened" };
                if (deviceOpenEvent?.date != null)
                    binding.depositDate.text = DateFormat.format("MM/dd/yyyy", deviceOpenEvent.date);
                else
                    binding.depositDate.text = ""
            }

        }

        /**
         * Captured from the parent of the most recently created holder and used only for the green
         * status color.
         */
        var context: Context? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
            context = parent.context
            val itemView = DepositListItemBinding.inflate( LayoutInflater.from(parent.context), parent, false )

            return DepositViewHolder(itemView)
        }

        var onItemClick : ((Deposit) -> Unit)? = null

        override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {
            holder.bind(dataSource[position])
        }

        override fun getItemCount() = dataSource.size

        companion object StatusStyle {
            /**
             * Maps a status to a tint color. Statuses 02, 05 and 08 use the app's green resource,
             * 03 and 09 use blue, 04, 06 and 07 use yellow, and 01 uses red. Any other status
             * returns 0, which as an ARGB color is fully transparent.
             */
            fun statusColor(context: Context, batch: Batch): Int {
                when (batch.status) {
                    "BatchStatus02",
                    "BatchStatus05",
                    "BatchStatus08" -> return ContextCompat.getColor(context, R.color.green )
                    "BatchStatus03",
                    "BatchStatus09" -> return Color.BLUE
                    "BatchStatus04",
                    "BatchStatus06",
                    "BatchStatus07" -> return Color.YELLOW
                    "BatchStatus01" -> return Color.RED
                }
                return 0
            }

            // Returns a drawable resource id for the batch status
            fun statusIcon(status: String) : Int {
                // Statuses 02, 03 and 06 share one icon, 05 and 04 share another, and 08 and 09
                // share a third. Status 07 and any status not listed get ic_unknown.
                return when (status) {
                    "BatchStatus02" -> R.drawable.ic_done_all
                    "BatchStatus05" -> R.drawable.ic_access_time
                    "BatchStatus08" -> R.drawable.ic_check_manual
                    "BatchStatus03" -> R.drawable.ic_done_all
                    "BatchStatus09" -> R.drawable.ic_check_manual
                    "BatchStatus04" -> R.drawable.ic_access_time
                    "BatchStatus06" -> R.drawable.ic_done_all
                    "BatchStatus07" -> R.drawable.ic_unknown
                    else -> R.drawable.ic_unknown
                }
            }
    }
    }

    companion object Factory {
        /**
         * Returns a new fragment with no arguments bundle. All data comes from the view model once
         * the view is created.
         */
        fun create(): DepositListFragment {
            return DepositListFragment()
        }
    }
}
