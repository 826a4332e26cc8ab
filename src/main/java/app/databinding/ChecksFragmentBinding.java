/*
 * Gives typed access to the views of the checks fragment layout through final fields, so callers
 * skip repeated id lookups. inflate builds the layout without attaching it, adds it to the parent
 * when asked, and passes the root to bind. bind searches for each required child by id in a fixed
 * order and creates the instance only once all of them are found. The first missing child stops
 * the search with a NullPointerException that names its resource. contentLayout and the root are
 * the same RelativeLayout object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Only bind creates instances, so each field refers to a view found under one root.
 */
public final class ChecksFragmentBinding implements ViewBinding
{
    @NonNull
    public final Button addCheckButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final View checksDivider;
    @NonNull
    public final RelativeLayout checksHeaderLayout;
    @NonNull
    public final RecyclerView checksList;
    @NonNull
    public final TextView header;
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    
    /**
     * Private, so bind is the only caller, and it calls only after every lookup has returned a
     * non-null view.
     */
    private ChecksFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button addCheckButton, @NonNull final RelativeLayout contentLayout, @NonNull final View checksDivider, @NonNull final RelativeLayout checksHeaderLayout, @NonNull final RecyclerView checksList, @NonNull final TextView header, @NonNull final SwipeRefreshLayout swipeContainer) {
        this.rootLayout = rootLayout;
        this.addCheckButton = addCheckButton;
        this.contentLayout = contentLayout;
        this.checksDivider = checksDivider;
        this.checksHeaderLayout = checksHeaderLayout;
        this.checksList = checksList;
        this.header = header;
        this.swipeContainer = swipeContainer;
    }
    
    @NonNull
    public static ChecksFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.button_add_check;
        final Button addCheckButton = ViewBindings.findChildViewById(view, id);
        // A null at this level or any nested level skips all later checks and falls through to the
        // throw. For example, if checks_divider is absent, id already equals R.id.checks_divider,
        // so the message names it and checksHeaderLayout through swipe_container are never
        // searched.
        if (addCheckButton != null) {
            // The cast runs only after the button is found. A root that is not a RelativeLayout
            // but does contain the button fails here with ClassCastException, not the missing-view
            // error.
            final RelativeLayout root = (RelativeLayout)view;
            id = R.id.checks_divider;
            final View checksDivider = ViewBindings.findChildViewById(view, id);
            if (checksDivider != null) {
                id = R.id.checksHeaderLayout;
                final RelativeLayout checksHeaderLayout = ViewBindings.findChildViewById(view, id);
                if (checksHeaderLayout != null) {
                    id = R.id.checksList;
                    final RecyclerView checksList = ViewBindings.findChildViewById(view, id);
                    if (checksList != null) {
                        id = R.id.header;
                        final TextView header = ViewBindings.findChildViewById(view, id);
                        if (header != null) {
                            id = R.id.swipe_container;
                            final SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(view, id);
                            if (swipeContainer != null) {
                                return new ChecksFragmentBinding(root, addCheckButton, root, checksDivider, checksHeaderLayout, checksList, header, swipeContainer);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static ChecksFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout params
        // without attaching. The returned view is therefore the inflated layout itself, which is
        // what bind expects.
        final View root = inflater.inflate(R.layout.fragment_checks, parent, false);
        // When attachToParent is true, parent must be non-null.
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
