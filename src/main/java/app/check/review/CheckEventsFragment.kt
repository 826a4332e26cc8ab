/*
 * Shows the event history of one check. newInstance stores the check as JSON in the fragment
 * arguments, and onViewCreated decodes it to decide whether the list is shown at all. It then gets
 * the activity-scoped CheckDepositViewModel and rebuilds the list adapter from each item state it
 * emits. The binding exists only between onCreateView and onDestroyView, and every view access
 * goes through requireBinding.
 */
package app.check.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EventListItemBinding
import app.databinding.ViewEventsBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import com.bankofthesierra.rdc.R
import eps.jackhenry.rdc.ui.check.Check
import eps.jackhenry.rdc.ui.check.Check.Companion.toCheck
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import java.text.DateFormat

class CheckEventsFragment : Fragment(), IWebServiceError {

    companion object CheckEventsArgs {
        /**
         * The "Check" key written here must match the key read back in onViewCreated.
         */
        fun newInstance(check: Check) =
            CheckEventsFragment().apply {
                arguments = Bundle().apply {
                    putString("Check", check.toJson())
                }
            }
    }

    private var binding : ViewEventsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is null outside
     * that window.
     */
    private val requireBinding : ViewEventsBinding
        get() = binding!!

    private lateinit var eventsAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewModel : CheckDepositViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is required. A fragment not created through newInstance fails here.
        val check = requireArguments().getString("Check")!!.toCheck()
        // Visibility is set only here, from the check in the arguments. The observer below never
        // changes it.
        if(check.item.events.isEmpty()){
            requireBinding.eventsHeaderLayout.visibility = View.GONE
            requireBinding.eventsList.visibility = View.GONE
        }
        viewManager = LinearLayoutManager(requireContext())
        // The provider is scoped to the activity, so other fragments of the same activity share
        // this view model. The factory is used only if no instance exists yet, and it receives
        // this fragment as the error callback.
        viewModel = ViewModelProvider(
            requireActivity(),
            CheckViewModelFactory(getString(R.string.web_service), this, check)
        ).get(CheckDepositViewModel::class.java)

        // Observing with viewLifecycleOwner stops updates at onDestroyView, before binding is
        // cleared.
        viewModel.getItemState().observe(viewLifecycleOwner) { item ->
            eventsAdapter = EventsAdapter(item!!.item.events)

            requireBinding.eventsList.apply {
                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                setHasFixedSize(true)

                // use a linear layout manager
                layoutManager = viewManager

                // specify an viewAdapter
                adapter = eventsAdapter

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewEventsBinding.inflate(inflater,container,false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // live on.
        binding = null
    }

    override fun onError(info: String?) {
    }

    override fun onValidationError(error: ValidationResult) {
    }

    /**
     * Shows one row per Event, in the order of the given list.
     */
    class EventsAdapter(private val dataSource: List<Event>) :  RecyclerView.Adapter<EventsAdapter.EventViewHolder>() {

        override fun getItemCount() = dataSource.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            return EventViewHolder(EventListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
        }

        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
            holder.bindEvent(dataSource[position])
        }

        inner class EventViewHolder(private val itemBinding: EventListItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindEvent(event: Event) {
                // Formats the date in the default style of the device locale.
                itemBinding.eventDate.text = DateFormat.getDateTimeInstance().format(event.date)
                itemBinding.eventText.text = event.description
            }
        }
    }
}
