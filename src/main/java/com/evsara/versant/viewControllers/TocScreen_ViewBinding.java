/*
 * Fills a TocScreen activity's view fields with views found under a source view, and sends clicks
 * on the start view to the screen's onStartTestAndMoveToTestSessionScreen method through a
 * debouncing listener. The constructor must run before the screen reads those fields. unbind nulls
 * the fields and detaches the listener, and works once per binding.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class TocScreen_ViewBinding implements Unbinder {
    private TocScreen target;
    /**
     * Kept apart from the screen's mStartButton so unbind can still remove the click listener
     * after that field is nulled.
     */
    private View startButtonView;
    /**
     * Searches from the window's decor view, so the layout must already be set or the required
     * lookups throw.
     */
    public TocScreen_ViewBinding(TocScreen target) { this(target, target.getWindow().getDecorView()); }
    public TocScreen_ViewBinding(final TocScreen target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'mTableLayout'", TableLayout.class);
        // The description names both the field and the click method and appears in the exception
        // thrown when the id is missing.
        View view = Utils.findRequiredView(source, R.id.start, "field 'mStartButton' and method 'onStartTestAndMoveToTestSessionScreen'");
        target.mStartButton = view;
        startButtonView = view;
        // The debouncing listener drops taps that arrive before the current click is handled, so a
        // fast double tap does not start the test twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) { target.onStartTestAndMoveToTestSessionScreen(clickedView); }
        });
        target.mTestNameLabel = Utils.findRequiredViewAsType(source, R.id.test_name_label, "field 'mTestNameLabel'", TextView.class);
        target.mTestDurationLabel = Utils.findRequiredViewAsType(source, R.id.testDurationLabel, "field 'mTestDurationLabel'", TextView.class);
        target.mTestDurationView = Utils.findRequiredView(source, R.id.testDurationLayout, "field 'mTestDurationView'");
    }
    @Override
    public void unbind() {
        TocScreen target = this.target;
        // target is nulled right after this check, so a second unbind always lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.title = null;
        target.mTableLayout = null;
        target.mStartButton = null;
        target.mTestNameLabel = null;
        target.mTestDurationLabel = null;
        target.mTestDurationView = null;
        startButtonView.setOnClickListener(null);
        startButtonView = null;
    }
}
