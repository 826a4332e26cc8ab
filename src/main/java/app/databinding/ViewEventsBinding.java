/*
 * Gives typed access to the views of the view_events layout: a LinearLayout root holding a
 * RelativeLayout header and a RecyclerView of events. inflate() builds the layout and passes its
 * root to bind(), which looks up both children by ID and wraps them. The constructor is private,
 * so every instance comes from bind(), and its final fields always refer to the views it was built
 * from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

/**
 * Binding for view_events, the event list of a reviewed check.
 */
public final class ViewEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout eventsHeaderLayout;

  @NonNull
  public final RecyclerView eventsList;

  private ViewEventsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout eventsHeaderLayout, @NonNull RecyclerView eventsList) {
    this.rootView = rootView;
    this.eventsHeaderLayout = eventsHeaderLayout;
    this.eventsList = eventsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards only when asked, so the root
    // still gets LayoutParams from parent and bind() always receives the layout's own root, not
    // the parent.
    View root = inflater.inflate(R.layout.view_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // The labelled block exits on the first child that is missing, and id still holds the ID that
    // failed. For example, if events_list is absent, id is R.id.events_list and the exception
    // names that resource.
    missingId: {
      id = R.id.eventsHeaderLayout;
      RelativeLayout eventsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException here
      // instead of the missing-view error.
      return new ViewEventsBinding((LinearLayout) rootView, eventsHeaderLayout, eventsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
