/*
 * Asks the Google Play in-app review API for review info and, when that request succeeds, launches
 * the review flow on the activity held here. requestReview() is the entry point; startReview() is
 * reached only from its completion listener, with the ReviewInfo it returned.
 */
package com.evsara.versant.play;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class AppRater {
    private final ReviewManager reviewManager;
    private final Activity activity;

    public AppRater(Activity activity){
        this.activity = activity;
        // The manager is created once per AppRater and tied to the same activity later used to
        // launch the flow.
        reviewManager = ReviewManagerFactory.create(activity);
    }

    private void startReview(ReviewInfo reviewInfo){
        Task<Void> reviewFlow = reviewManager.launchReviewFlow(activity, reviewInfo);
        reviewFlow.addOnCompleteListener(task -> {

        });
    }
    /**
     * Review info is requested first; the flow starts only when the request succeeded, and otherwise
     * nothing happens.
     */
    public void requestReview(){
        Task<ReviewInfo> info = reviewManager.requestReviewFlow();
        info.addOnCompleteListener(
                task -> {
                    if(task.isSuccessful()) {
                        startReview(task.getResult());
                    }
                }
        );
    }
}
