package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_mfa_intro. Unlike the other fragment bindings here, its root is a
 * ConstraintLayout and it has no contentLayout field.
 */
public final class MfaIntroFragmentBinding implements ViewBinding {
    @NonNull
    public final TextView mfaAnswer1;
    @NonNull
    public final TextView mfaAnswer2;
    @NonNull
    public final TextView mfaAnswer3;
    @NonNull
    public final TextView mfaQuestion1;
    @NonNull
    public final TextView mfaQuestion2;
    @NonNull
    public final TextView mfaQuestion3;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final ConstraintLayout rootLayout;

    private MfaIntroFragmentBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final TextView mfaAnswer1, @NonNull final TextView mfaAnswer2, @NonNull final TextView mfaAnswer3, @NonNull final TextView mfaQuestion1, @NonNull final TextView mfaQuestion2, @NonNull final TextView mfaQuestion3, @NonNull final MaterialButton nextButton, @NonNull final ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.mfaAnswer1 = mfaAnswer1;
        this.mfaAnswer2 = mfaAnswer2;
        this.mfaAnswer3 = mfaAnswer3;
        this.mfaQuestion1 = mfaQuestion1;
        this.mfaQuestion2 = mfaQuestion2;
        this.mfaQuestion3 = mfaQuestion3;
        this.nextButton = nextButton;
        this.scrollView = scrollView;
    }

    @NonNull
    public static MfaIntroFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.mfa_answer_1;
        // The three answer views are looked up before the three questions. This order decides
        // which id the error names when several are missing.
        final TextView textView = ViewBindings.findChildViewById(view, id);

        if (textView != null) {
            id = R.id.mfa_answer_2;
            final TextView textView2 = ViewBindings.findChildViewById(view, id);

            if (textView2 != null) {
                id = R.id.mfa_answer_3;
                final TextView textView3 = ViewBindings.findChildViewById(view, id);

                if (textView3 != null) {
                    id = R.id.mfa_question_1;
                    final TextView textView4 = ViewBindings.findChildViewById(view, id);

                    if (textView4 != null) {
                        id = R.id.mfa_question_2;
                        final TextView textView5 = ViewBindings.findChildViewById(view, id);

                        if (textView5 != null) {
                            id = R.id.mfa_question_3;
                            final TextView textView6 = ViewBindings.findChildViewById(view, id);

                            if (textView6 != null) {
                                id = R.id.next_button;
                                final MaterialButton materialButton = ViewBindings.findChildViewById(view, id);

                                if (materialButton != null) {
                                    id = R.id.scrollView;
                                    final ScrollView scrollView = ViewBindings.findChildViewById(view, id);

                                    if (scrollView != null) {
                                        // The root is cast only after all eight children are
                                        // found. A root of another class throws
                                        // ClassCastException.
                                        return new MfaIntroFragmentBinding((ConstraintLayout)view, textView, textView2, textView3, textView4, textView5, textView6, materialButton, scrollView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // If mfa_question_2 and next_button are both absent, the message names mfa_question_2.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MfaIntroFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // attachToRoot is false so bind receives the inflated root rather than the parent.
        final View inflate = layoutInflater.inflate(R.layout.fragment_mfa_intro, viewGroup, false);

        // A true flag needs a non-null viewGroup, since addView is called on it.
        if (b) {
            viewGroup.addView(inflate);
        }

        return bind(inflate);
    }

    /**
     * Typed as ConstraintLayout, matching the root cast in bind.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
