// Stand-in: the capture SDK's view binding for its NFC reader screen (a device part), written by
// hand as the app's own bindings are; the layout holds no views that are looked up.
package com.lanlazo.misnap.workflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lanlazo.misnap.workflow.R;

/**
 * Binding for misnap_fragment_nfc_reader.
 */
public final class MisnapFragmentNfcReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MisnapFragmentNfcReaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MisnapFragmentNfcReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.misnap_fragment_nfc_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root gets past the cast in this stub and gives a binding whose getRoot is null, whereas
   * generated view bindings throw NullPointerException in bind for a null root.
   */
  @NonNull
  public static MisnapFragmentNfcReaderBinding bind(@NonNull View rootView) {
    // With no child lookups, only the root's type can fail: ClassCastException.
    return new MisnapFragmentNfcReaderBinding((FrameLayout) rootView);
  }
}
