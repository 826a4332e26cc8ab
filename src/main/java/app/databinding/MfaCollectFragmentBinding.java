package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for fragment_mfa_collect: a help label plus three question spinners, each followed by an
 * answer field and its TextInputLayout.
 */
public final class MfaCollectFragmentBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView mfaHelp;
    /**
     * question_1 is a spinner here, while MfaChallengeFragmentBinding binds the same id as a
     * TextView. Each binding types the id by its own layout.
     */
    @NonNull
    public final AppCompatSpinner question1Spinner;
    @NonNull
    public final TextInputEditText question1Answer;
    @NonNull
    public final TextInputLayout question1AnswerLayout;
    @NonNull
    public final AppCompatSpinner question2Spinner;
    @NonNull
    public final TextInputEditText question2Answer;
    @NonNull
    public final TextInputLayout question2AnswerLayout;
    @NonNull
    public final AppCompatSpinner question3Spinner;
    @NonNull
    public final TextInputEditText question3Answer;
    @NonNull
    public final TextInputLayout question3AnswerLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final RelativeLayout rootLayout;

    private MfaCollectFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button actionButton, @NonNull final RelativeLayout contentLayout, @NonNull final TextView mfaHelp, @NonNull final AppCompatSpinner question1Spinner, @NonNull final TextInputEditText question1Answer, @NonNull final TextInputLayout question1AnswerLayout, @NonNull final AppCompatSpinner question2Spinner, @NonNull final TextInputEditText question2Answer, @NonNull final TextInputLayout question2AnswerLayout, @NonNull final AppCompatSpinner question3Spinner, @NonNull final TextInputEditText question3Answer, @NonNull final TextInputLayout question3AnswerLayout, @NonNull final ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.mfaHelp = mfaHelp;
        this.question1Spinner = question1Spinner;
        this.question1Answer = question1Answer;
        this.question1AnswerLayout = question1AnswerLayout;
        this.question2Spinner = question2Spinner;
        this.question2Answer = question2Answer;
        this.question2AnswerLayout = question2AnswerLayout;
        this.question3Spinner = question3Spinner;
        this.question3Answer = question3Answer;
        this.question3AnswerLayout = question3AnswerLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public static MfaCollectFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.action_button;
        final Button button = ViewBindings.findChildViewById(view, id);

        if (button != null) {
            // Cast only after action_button is found. A root that is not a RelativeLayout throws
            // ClassCastException instead of the missing-view error.
            final RelativeLayout root = (RelativeLayout)view;
            id = R.id.mfa_help;
            final TextView textView = ViewBindings.findChildViewById(view, id);

            if (textView != null) {
                id = R.id.question_1;
                // The result is cast to AppCompatSpinner at assignment. A layout that puts a plain
                // TextView under this id throws ClassCastException rather than reporting it
                // missing.
                final AppCompatSpinner appCompatSpinner = ViewBindings.findChildViewById(view, id);

                if (appCompatSpinner != null) {
                    id = R.id.question_1_answer;
                    final TextInputEditText textInputEditText = ViewBindings.findChildViewById(view, id);

                    if (textInputEditText != null) {
                        id = R.id.question_1_answer_layout;
                        final TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, id);

                        if (textInputLayout != null) {
                            id = R.id.question_2;
                            final AppCompatSpinner appCompatSpinner2 = ViewBindings.findChildViewById(view, id);

                            if (appCompatSpinner2 != null) {
                                id = R.id.question_2_answer;
                                final TextInputEditText textInputEditText2 = ViewBindings.findChildViewById(view, id);

                                if (textInputEditText2 != null) {
                                    id = R.id.question_2_answer_layout;
                                    final TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(view, id);

                                    if (textInputLayout2 != null) {
                                        id = R.id.question_3;
                                        final AppCompatSpinner appCompatSpinner3 = ViewBindings.findChildViewById(view, id);

                                        if (appCompatSpinner3 != null) {
                                            id = R.id.question_3_answer;
                                            final TextInputEditText textInputEditText3 = ViewBindings.findChildViewById(view, id);

                                            if (textInputEditText3 != null) {
                                                id = R.id.question_3_answer_layout;
                                                final TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(view, id);

                                                if (textInputLayout3 != null) {
                                                    id = R.id.scrollView;
                                                    final ScrollView scrollView = ViewBindings.findChildViewById(view, id);

                                                    if (scrollView != null) {
                                                        // The root fills both the root and contentLayout
                                                        // slots, so getRoot() and contentLayout are the same
                                                        // view.
                                                        return new MfaCollectFragmentBinding(root, button, root, textView, appCompatSpinner, textInputEditText, textInputLayout, appCompatSpinner2, textInputEditText2, textInputLayout2, appCompatSpinner3, textInputEditText3, textInputLayout3, scrollView);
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
            }
        }

        // Twelve lookups run in order, and id names the first that returned null. If every view
        // before question_2_answer_layout was found and that one was not, the message names
        // question_2_answer_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MfaCollectFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Inflating against the parent with attachToRoot false applies the parent's layout
        // parameters and still returns the inflated root for bind.
        final View inflate = layoutInflater.inflate(R.layout.fragment_mfa_collect, viewGroup, false);

        // viewGroup may be null only when b is false.
        if (b) {
            viewGroup.addView(inflate);
        }

        return bind(inflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
