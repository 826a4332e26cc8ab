/*
 * Gives typed fields for the deposits fragment layout: a create button, a history section with a
 * list, header and empty-state message, an open-deposit area, and a swipe container. inflate
 * creates the layout unattached, attaches it on request, and passes it to bind. bind searches ten
 * children by id in a fixed order. For open_deposit it builds a nested DepositListItemBinding from
 * the found view instead of storing the view itself. The first missing id stops the search with a
 * NullPointerException naming that resource. contentLayout and the root are one RelativeLayout
 * object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Built only by bind, so each field refers to a view found under one root view.
 */
public final class DepositsFragmentBinding implements ViewBinding
{
    @NonNull
    public final Button createDepositButton;
    /**
     * contentLayout has no lookup of its own: bind reuses the cast root, making this the same
     * object as getRoot.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout depositHistoryLayout;
    @NonNull
    public final RecyclerView depositsList;
    @NonNull
    public final TextView historyHeader;
    @NonNull
    public final RelativeLayout historyHeaderLayout;
    @NonNull
    public final LinearLayout noHistoryLayout;
    @NonNull
    public final TextView noHistoryMessage;
    /**
     * A nested binding created from the open_deposit view. The children of that included item are
     * reached through it, not through fields of this class.
     */
    @NonNull
    public final DepositListItemBinding openDepositBinding;
    @NonNull
    public final RelativeLayout openDepositLayout;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    
    /**
     * Twelve arguments in fixed order; bind passes root both first and third. Reordering the
     * parameters requires the same change to the call in bind.
     */
    private DepositsFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button createDepositButton, @NonNull final RelativeLayout contentLayout, @NonNull final RelativeLayout depositHistoryLayout, @NonNull final RecyclerView depositsList, @NonNull final TextView historyHeader, @NonNull final RelativeLayout historyHeaderLayout, @NonNull final LinearLayout noHistoryLayout, @NonNull final TextView noHistoryMessage, @NonNull final DepositListItemBinding openDepositBinding, @NonNull final RelativeLayout openDepositLayout, @NonNull final SwipeRefreshLayout swipeContainer) {
        this.rootLayout = rootLayout;
        this.createDepositButton = createDepositButton;
        this.contentLayout = contentLayout;
        this.depositHistoryLayout = depositHistoryLayout;
        this.depositsList = depositsList;
        this.historyHeader = historyHeader;
        this.historyHeaderLayout = historyHeaderLayout;
        this.noHistoryLayout = noHistoryLayout;
        this.noHistoryMessage = noHistoryMessage;
        this.openDepositBinding = openDepositBinding;
        this.openDepositLayout = openDepositLayout;
        this.swipeContainer = swipeContainer;
    }
    
    @NonNull
    public static DepositsFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.button_create_deposit;
        final Button createDepositButton = ViewBindings.findChildViewById(view, id);
        // Each nested check leads either deeper or to the throw. If no_history is missing, for
        // example, id equals R.id.no_history when the throw runs, and no_history_message onward is
        // never searched.
        if (createDepositButton != null) {
            // The cast runs only once the create button is found. A root of another type that does
            // contain that button fails here with ClassCastException instead of the missing-view
            // error.
            final RelativeLayout root = (RelativeLayout)view;
            id = R.id.deposit_history_layout;
            final RelativeLayout depositHistoryLayout = ViewBindings.findChildViewById(view, id);
            if (depositHistoryLayout != null) {
                id = R.id.depositsList;
                final RecyclerView depositsList = ViewBindings.findChildViewById(view, id);
                if (depositsList != null) {
                    id = R.id.history_header;
                    final TextView historyHeader = ViewBindings.findChildViewById(view, id);
                    if (historyHeader != null) {
                        id = R.id.history_header_layout;
                        final RelativeLayout historyHeaderLayout = ViewBindings.findChildViewById(view, id);
                        if (historyHeaderLayout != null) {
                            id = R.id.no_history;
                            final LinearLayout noHistoryLayout = ViewBindings.findChildViewById(view, id);
                            if (noHistoryLayout != null) {
                                id = R.id.no_history_message;
                                final TextView noHistoryMessage = ViewBindings.findChildViewById(view, id);
                                if (noHistoryMessage != null) {
                                    id = R.id.open_deposit;
                                    // Looked up as a plain View because only the nested binding
                                    // needs its concrete type.
                                    final View openDeposit = ViewBindings.findChildViewById(view, id);
                                    if (openDeposit != null) {
                                        // The nested bind receives only the open_deposit view, so
                                        // its searches stay inside that subtree. It runs before
                                        // open_deposit_layout and swipe_container are looked up.
                                        final DepositListItemBinding openDepositBinding = DepositListItemBinding.bind(openDeposit);
                                        id = R.id.open_deposit_layout;
                                        final RelativeLayout openDepositLayout = ViewBindings.findChildViewById(view, id);
                                        if (openDepositLayout != null) {
                                            id = R.id.swipe_container;
                                            final SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(view, id);
                                            if (swipeContainer != null) {
                                                // Reached only after all lookups, including the
                                                // open_deposit one, returned non-null.
                                                return new DepositsFragmentBinding(root, createDepositButton, root, depositHistoryLayout, depositsList, historyHeader, historyHeaderLayout, noHistoryLayout, noHistoryMessage, openDepositBinding, openDepositLayout, swipeContainer);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id that was looked up, and getResourceName converts it to a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static DepositsFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false returns the inflated layout itself, using parent only for layout
        // params, so bind searches the right root.
        final View root = inflater.inflate(R.layout.fragment_deposits, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
