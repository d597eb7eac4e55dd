/*
 * Completion listener for an in-app review request. On success it launches the review flow over
 * the fragment's activity with the returned ReviewInfo; otherwise it logs the task's exception.
 * The manager that made the request is also the one used to launch the flow.
 */
package listeners;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * When the review request completes, shows the review flow over the fragment's activity, or logs
 * why the request failed.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    private final ReviewManager manager;
    private final Fragment fragment;

    public ReviewFlowListener(ReviewManager manager, Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // requireActivity throws IllegalStateException if the fragment was detached before the
            // request completed.
            this.manager.launchReviewFlow(this.fragment.requireActivity(), task.getResult());
        } else {
            // A failure is only logged; nothing is shown to the user.
            Log.e("ReviewFlowListener", "In-app review request failed", task.getException());
        }
    }
}
