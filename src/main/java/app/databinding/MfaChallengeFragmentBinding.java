/*
 * Gives typed fields for the MFA challenge layout: two questions, each with a TextView, an answer
 * input and that input's wrapper layout, plus an action button and a scroll view. inflate creates
 * the layout unattached, attaches it when asked, and passes the root to bind. bind searches eight
 * children by id in a fixed order and returns a binding only when each is found. Otherwise it
 * throws a NullPointerException naming the first missing id. The root RelativeLayout serves as
 * both rootLayout and contentLayout.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bankofthesierra.rdc.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * bind is the only creator, so every field refers to a view under one root.
 */
public final class MfaChallengeFragmentBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;
    /**
     * contentLayout is not looked up by id; bind passes the root here, so it equals getRoot.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView question1;
    @NonNull
    public final TextInputEditText question1Answer;
    @NonNull
    public final TextInputLayout question1AnswerLayout;
    @NonNull
    public final TextView question2;
    @NonNull
    public final TextInputEditText question2Answer;
    @NonNull
    public final TextInputLayout question2AnswerLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * bind passes root first and third, one object for two fields; reordering the parameters
     * requires changing that call.
     */
    private MfaChallengeFragmentBinding(@NonNull final RelativeLayout rootLayout, @NonNull final Button actionButton, @NonNull final RelativeLayout contentLayout, @NonNull final TextView question1, @NonNull final TextInputEditText question1Answer, @NonNull final TextInputLayout question1AnswerLayout, @NonNull final TextView question2, @NonNull final TextInputEditText question2Answer, @NonNull final TextInputLayout question2AnswerLayout, @NonNull final ScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.question1 = question1;
        this.question1Answer = question1Answer;
        this.question1AnswerLayout = question1AnswerLayout;
        this.question2 = question2;
        this.question2Answer = question2Answer;
        this.question2AnswerLayout = question2AnswerLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public static MfaChallengeFragmentBinding bind(@NonNull final View view) {
        // id holds the view currently looked up, so the error names the missing one
        int id = R.id.action_button;
        final Button actionButton = ViewBindings.findChildViewById(view, id);

        // On any null, control falls through all remaining levels to the throw. If
        // question_2_answer is missing, for example, id equals R.id.question_2_answer, and the
        // question_2_answer_layout and scrollView lookups never run.
        if (actionButton != null) {
            // The cast happens right after the action button is found. A root that is not a
            // RelativeLayout but contains action_button fails here with ClassCastException, not
            // the missing-view error.
            final RelativeLayout root = (RelativeLayout)view;
            id = R.id.question_1;
            final TextView question1 = ViewBindings.findChildViewById(view, id);

            if (question1 != null) {
                id = R.id.question_1_answer;
                final TextInputEditText question1Answer = ViewBindings.findChildViewById(view, id);

                if (question1Answer != null) {
                    id = R.id.question_1_answer_layout;
                    final TextInputLayout question1AnswerLayout = ViewBindings.findChildViewById(view, id);

                    if (question1AnswerLayout != null) {
                        id = R.id.question_2;
                        final TextView question2 = ViewBindings.findChildViewById(view, id);

                        if (question2 != null) {
                            id = R.id.question_2_answer;
                            final TextInputEditText question2Answer = ViewBindings.findChildViewById(view, id);

                            if (question2Answer != null) {
                                id = R.id.question_2_answer_layout;
                                final TextInputLayout question2AnswerLayout = ViewBindings.findChildViewById(view, id);

                                if (question2AnswerLayout != null) {
                                    id = R.id.scrollView;
                                    final ScrollView scrollView = ViewBindings.findChildViewById(view, id);

                                    if (scrollView != null) {
                                        // Reached only when all eight lookups returned views.
                                        return new MfaChallengeFragmentBinding(root, actionButton, root, question1, question1Answer, question1AnswerLayout, question2, question2Answer, question2AnswerLayout, scrollView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Resolves the integer left in id to its resource name so the message identifies the
        // absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MfaChallengeFragmentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false means the inflater returns the layout root itself, using parent only
        // for layout params, so bind receives the correct view.
        final View root = inflater.inflate(R.layout.fragment_mfa_challenge, parent, false);

        // A true flag needs a non-null parent.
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
