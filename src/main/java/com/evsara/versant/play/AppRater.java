package com.evsara.versant.play;

import K1.j_2;

import android.app.Activity;

import n2.a_2;
import n2.b_2;
import n2.c_2;

public class AppRater {
    private final b_2 reviewManagerFactory;
    private final Activity activity;

    public AppRater(Activity activity){
        this.activity = activity;
        reviewManagerFactory = c_2.a(activity);
    }

    private void startReview(a_2 reviewInfo){
        // The returned task's completion listener does nothing, so the outcome of the review flow
        // is never inspected.
        j_2<Void> reviewFlow = reviewManagerFactory.b(activity, reviewInfo);
        reviewFlow.b(task -> {

        });
    }
    /**
     * Review info is requested first; the flow starts only when task.n() is true, and otherwise
     * nothing happens.
     */
    public void requestReview(){
        j_2<a_2> info = reviewManagerFactory.a();
        info.b(
                task -> {
                    if(task.n()) {
                        startReview(task.k());
                    }
                }
        );
    }
}
