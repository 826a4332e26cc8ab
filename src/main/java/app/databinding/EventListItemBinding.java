/*
 * Binds the event list item layout: inflate builds the tree from R.layout.event_list_item and
 * hands the root to bind. bind finds the divider, date and text views by id and reuses the
 * RelativeLayout root as eventLayout. A missing child ends bind with a NullPointerException naming
 * its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;

public final class EventListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView eventDate;

  /**
   * Same object as the root getRoot returns, set by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final TextView eventText;

  private EventListItemBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView eventDate, @NonNull RelativeLayout eventLayout,
      @NonNull TextView eventText) {
    this.rootView = rootView;
    this.divider = divider;
    this.eventDate = eventDate;
    this.eventLayout = eventLayout;
    this.eventText = eventText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    // parent only supplies layout parameters in the inflate call above; attaching here
    // dereferences it, so it must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if divider and event_date are found but event_text is not, id is left at
    // R.id.event_text and that name goes into the exception.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.event_date;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      RelativeLayout eventLayout = (RelativeLayout) rootView;

      id = R.id.event_text;
      TextView eventText = ViewBindings.findChildViewById(rootView, id);
      if (eventText == null) {
        break missingId;
      }

      return new EventListItemBinding((RelativeLayout) rootView, divider, eventDate, eventLayout,
          eventText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
