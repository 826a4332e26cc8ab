/*
 * Shows the checks of one deposit in a pull-to-refresh list and lets the user open an existing
 * check or add a new one. The deposit arrives as JSON in the fragment arguments, and onViewCreated
 * builds two activity-scoped view models from it: the checks of one fill a freshly built adapter,
 * and the batch of the other decides whether the add button shows. A refresh turns the spinner on
 * and asks the items view model to reload, and results come back through the checks observer.
 * Failures come back through the IWebServiceError callbacks, which show dialogs on the main
 * thread, and some of those dialogs call the activity's logout. Returning from CheckActivity
 * refreshes both view models.
 */
package app.check.review

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.CheckListItemBinding
import app.databinding.ChecksFragmentBinding
import com.bankofthesierra.rdc.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import deposit.batch.BatchViewModel
import deposit.batch.DepositViewModelFactory
import eps.telvatra.rdc.ui.ForcedLogoutListener
import eps.jackhenry.rdc.ui.check.Check
import eps.jackhenry.rdc.ui.check.CheckActivity
import eps.telvatra.rdc.ui.deposit.Deposit
import telvatra.eps.mobile.rdc.models.Item
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is its own swipe listener and is also passed to both view model factories as the
 * error sink, so service failures arrive in onError and onValidationError.
 */
class DepositChecksFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, IWebServiceError {
    // Reloads the batch and its checks after returning from CheckActivity
    private val checkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        depositViewModel.refreshBatches()
        onRefresh()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if it is read
     * outside that window.
     */
    private var binding: ChecksFragmentBinding? = null
    private val requireBinding get() = binding!!

    /**
     * These lateinit fields are set in onViewCreated, so they are available from then on.
     * checksAdapter is replaced each time a non-null checks list arrives.
     */
    private lateinit var viewModel: ItemsViewModel
    private lateinit var checksAdapter: CheckListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var depositViewModel: BatchViewModel

    companion object {
        /**
         * The deposit is stored as JSON under the "Deposit" key, which onViewCreated reads back
         * with fromJson, so the key must match in both places.
         */
        fun newInstance(deposit: Deposit): DepositChecksFragment {
            val fragment = DepositChecksFragment()
            val bundle = Bundle()
            bundle.putString("Deposit", deposit.toJson())
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The spinner stays on until the checks observer receives a non-null list or an error callback
     * turns it off.
     */
    override fun onRefresh() {
        requireBinding.swipeContainer.isRefreshing = true
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChecksFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onError(message: String?) {
        // The view's lifecycleScope cancels this work when the view is destroyed, and none starts
        // while there is no view, so the cleared binding is never read.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            // UI work has to run on the main thread
            launch(Dispatchers.Main) {
                // The spinner is turned off before any dialog, so a failed reload does not leave
                // it spinning.
                if (requireBinding.swipeContainer.isRefreshing) requireBinding.swipeContainer.isRefreshing = false
                when {
                    // Only this exact message, compared without regard to case, leads to logout.
                    // Its dialog appears only when the host activity implements
                    // ForcedLogoutListener, and pressing OK logs out. Because the dialog cannot be
                    // cancelled, OK is the only way to close it.
                    message.equals("Service is unavailable. Check your connection and try again.", ignoreCase = true) -> {
                        activity?.let {
                            if (it is ForcedLogoutListener) {
                                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                    .setMessage(message)
                                    .setPositiveButton("OK") { d, _ ->
                                        d.dismiss()
                                        it.onLogout()
                                    }
                                    .create().apply {
                                        show()
                                    }
                            }

                        }
                    }
                    else -> {
                        // Any other message is shown in a non-cancellable dialog whose OK button
                        // only dismisses it.
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("OK") { d, _ ->
                                d.dismiss()
                            }
                            .create()
                            .apply { show() }
                    }
                }

            }
        }
    }

    override fun onValidationError(error: ValidationResult) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Default) {
            // UI work has to run on the main thread
            launch(Dispatchers.Main) {
                // Code Auth-5201 shows a dialog that logs out on OK, provided the host implements
                // ForcedLogoutListener. Any other code shows a dialog and stops the spinner only
                // while a refresh is in progress; otherwise nothing is displayed.
                when (error.code) {
                    "Auth-5201" -> activity?.let {
                        if (it is ForcedLogoutListener)
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                                .setMessage(error.message)
                                .setPositiveButton("OK") { d, _ ->
                                    d.dismiss()
                                    it.onLogout()
                                }
                                .create().apply {
                                    show()
                                }
                    }
                    else -> if (requireBinding.swipeContainer.isRefreshing) {
                        requireBinding.swipeContainer.isRefreshing = false
                        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(false)
                            .setMessage(error.message)
                            .setPositiveButton("OK") { d, _ ->
                                d.dismiss()
                            }
                            .create()
                            .apply { show() }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "Deposit" argument is required, and the !! throws if the fragment was built without
        // newInstance.
        val deposit = Deposit.fromJson(requireArguments().getString("Deposit")!!)
        viewManager = LinearLayoutManager(requireContext())
        // Both view models are scoped to the activity, so the factory and its deposit are used
        // only when no instance of that class exists there yet. Later fragments in the same
        // activity receive the existing instance.
        viewModel = ViewModelProvider(
            requireActivity(),
            ItemsViewModelFactory(
                getString(R.string.web_service),
                this,
                deposit
            )
        ).get(ItemsViewModel::class.java)

        depositViewModel = ViewModelProvider(
            requireActivity(),
            DepositViewModelFactory(
                getString(R.string.web_service),
                this,
                deposit
            )
        ).get(BatchViewModel::class.java)

        // The add button appears and is enabled only while the batch is open. INVISIBLE keeps its
        // layout space when the batch is closed.
        depositViewModel.batch.observe(viewLifecycleOwner) {
            if (it.batch.isOpen) {
                requireBinding.addCheckButton.visibility = View.VISIBLE
                requireBinding.addCheckButton.isEnabled = true
            } else {
                requireBinding.addCheckButton.visibility = View.INVISIBLE
                requireBinding.addCheckButton.isEnabled = false
            }
        }


        // A null list is ignored and leaves the spinner as it is. Each non-null list gets a new
        // adapter, and a tap sends the chosen check as JSON to CheckActivity through
        // checkLauncher, so returning from it triggers a refresh.
        viewModel.checks.observe(viewLifecycleOwner) { checks ->
            if (checks != null) {
                requireBinding.swipeContainer.isRefreshing = false;
                checksAdapter = CheckListAdapter(checks)
                checksAdapter.itemClickListener = { item ->
                    val intent = Intent(activity, CheckActivity::class.java)
                    intent.putExtra("Check", item.toJson());
                    checkLauncher.launch(intent)
                }

                requireBinding.checksList.run {
                    setHasFixedSize(true)
                    layoutManager = viewManager
                    adapter = checksAdapter
                }
            }
        }

        requireBinding.swipeContainer.setOnRefreshListener(this)
        requireBinding.swipeContainer.setColorSchemeResources(
            R.color.primaryColor,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )

        // The add button passes the deposit captured in onViewCreated on to openCheck.
        requireBinding.addCheckButton.setOnClickListener { openCheck(deposit, it) }

        // Loads the checks as soon as the view is ready.
        onRefresh()
    }

    /**
     * Starts CheckActivity with a new Check built from the deposit's batch. The launch goes
     * through checkLauncher, whose callback runs whatever the result code, so the batch and the
     * list reload after any return.
     */
    private fun openCheck(deposit: Deposit, view: View) {
        val intent = Intent(activity, CheckActivity::class.java)
        intent.putExtra("Check", Check(deposit.batch).toJson());
        checkLauncher.launch(intent)
    }

    /**
     * Displays a fixed list of checks. The context is captured from the parent in
     * onCreateViewHolder, which always runs before bind for a holder, and bind uses it to resolve
     * tint colors.
     */
    class CheckListAdapter(private val checks: List<Check>) :
        RecyclerView.Adapter<CheckListAdapter.CheckViewHolder>() {
        private var context: Context? = null

        override fun getItemCount(): Int = checks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
            val binding = CheckListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            context = parent.context
            return CheckViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
            holder.bind(checks[position])
        }

        var itemClickListener: ((Check) -> Unit)? = null

        inner class CheckViewHolder(private val binding: CheckListItemBinding) :
            RecyclerView.ViewHolder(binding.root), View.OnClickListener {
            init {
                binding.root.setOnClickListener(this)
            }

            override fun onClick(view: View?) {
                // The position is read when the tap happens, so it matches the row as currently
                // bound.
                itemClickListener?.invoke(checks[adapterPosition])
            }

            fun bind(item: Check) {
                // The amount is formatted as currency in the device's default locale.
                binding.checkAmount.text = NumberFormat.getCurrencyInstance().format(item.item.amount)
                binding.checkStatus.text = item.item.statusDescription

                binding.statusImage.setImageResource(getStatusIcon(item.item.status))
                // The tint comes from getStatusColor, so icon and color are chosen independently.
                // For example, ItemStatus12 gets the ic_done_all icon with a yellow tint.
                DrawableCompat.setTint(binding.statusImage.drawable, getStatusColor(context!!, item.item))

                // The date comes from the first event described as "Created". If no such event
                // exists, or it has no date, the text is cleared so a recycled row does not keep
                // the date of an earlier check.
                val createdEvent = item.item.events.firstOrNull { it.description == "Created" }
                createdEvent?.date?.let { binding.checkDate.text = DateFormat.format("MM/dd/yyyy", it) }
                    ?: run { binding.checkDate.text = "" }
            }
        }

        companion object CheckStatusStyles {
            /**
             * ItemStatus13 and ItemStatus12 share an icon, and any code not listed gets
             * ic_unknown.
             */
            fun getStatusIcon(status: String): Int {
                return when (status) {
                    "ItemStatus13", "ItemStatus12" -> R.drawable.ic_done_all
                    "ItemStatus09" -> R.drawable.ic_access_time
                    "ItemStatus05" -> R.drawable.ic_error
                    "ItemStatus04" -> R.drawable.ic_check_manual
                    else -> R.drawable.ic_unknown
                }
            }

            /**
             * Each listed status maps to a fixed color, except ItemStatus13, which uses the green
             * resource and so needs a context. Unlisted codes return 0, which as a color int is
             * fully transparent.
             */
            fun getStatusColor(context: Context, item: Item): Int {
                return when (item.status) {
                    "ItemStatus02" -> Color.RED
                    "ItemStatus04" -> Color.BLUE
                    "ItemStatus05" -> Color.RED
                    "ItemStatus07", "ItemStatus12" -> Color.YELLOW
                    "ItemStatus09" -> Color.RED
                    "ItemStatus13" -> ContextCompat.getColor(context, R.color.green)
                    "ItemStatus14" -> Color.RED
                    else -> 0
                }
            }
        }
    }
}
