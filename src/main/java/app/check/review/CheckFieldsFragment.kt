/*
 * Shows a check's data fields as a scrolling list of label and value rows. newInstance stores the
 * check as JSON under the "Check" argument, and onViewCreated parses it back. onViewCreated then
 * hides the header and list when the check has no fields, and gets a view model scoped to the
 * activity. It rebuilds the list each time the model's item state emits. The view binding exists
 * only between onCreateView and onDestroyView.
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
import app.databinding.DataFieldViewItemBinding
import app.databinding.ViewDataFieldsBinding
import app.rdc.deposit.CheckDepositViewModel
import app.rdc.deposit.CheckViewModelFactory
import com.bankofthesierra.rdc.R
import eps.jackhenry.rdc.ui.check.Check
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError

class CheckFieldsFragment() : Fragment(), IWebServiceError {
    private var binding: ViewDataFieldsBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, because onDestroyView sets binding
     * back to null.
     */
    private val requireBinding get() = binding!!
    private lateinit var viewModel: CheckDepositViewModel
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var dataFieldsAdapter: RecyclerView.Adapter<*>

    /**
     * Backed by a fixed list: one row per DataField, and the count never changes after
     * construction.
     */
    class FieldsAdapter(private val dataSource: List<DataField>) :
        RecyclerView.Adapter<FieldsAdapter.FieldViewHolder>() {
        inner class FieldViewHolder(private val itemBinding: DataFieldViewItemBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(dataField: DataField) {
                itemBinding.dataFieldText.text = dataField.text
                itemBinding.dataFieldValue.text = dataField.value
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
            val binding = DataFieldViewItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FieldViewHolder(binding)
        }

        override fun getItemCount() = dataSource.size

        override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
            holder.bind(dataSource[position])
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ViewDataFieldsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The `!!` throws unless the arguments carry this key, which newInstance always sets.
        val jsonCheck = requireArguments().getString("Check")!!

        val check = Check.fromJson(jsonCheck)

        // Only hides the views: the observer below still attaches an adapter, which then holds an
        // empty list.
        if (check.item.dataFields.isEmpty()) {
            requireBinding.dataFieldsHeaderLayout.visibility = View.GONE
            requireBinding.dataFieldEntryList.visibility = View.GONE
        }

        viewManager = LinearLayoutManager(requireContext())
        // Scoped to the activity, so other fragments of the same activity get the same view model.
        // The factory and its arguments are used only if no instance exists yet.
        viewModel = ViewModelProvider(requireActivity(), CheckViewModelFactory(getString(R.string.web_service), this, check))
                .get(CheckDepositViewModel::class.java)
        // Tied to the view lifecycle, so no updates arrive after onDestroyView, when requireBinding
        // would throw.
        viewModel.getItemState().observe(viewLifecycleOwner){
            bindDataFields(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun bindDataFields(check: Check?) {
        // Each emission builds a new adapter instead of updating the old one. A null check throws
        // here.
        dataFieldsAdapter = FieldsAdapter(check!!.item.dataFields)
        requireBinding.dataFieldEntryList.apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = this@CheckFieldsFragment.dataFieldsAdapter
        }
    }

    override fun onError(response: String?) {
    }

    override fun onValidationError(error: ValidationResult) {
    }

    companion object {
        fun newInstance(check: Check) =
            CheckFieldsFragment().apply {
                arguments = Bundle().apply {
                    putString("Check", check.toJson())
                }
            }
    }
}
