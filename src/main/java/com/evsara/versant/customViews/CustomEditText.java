/*
 * An AppCompatEditText whose copy, cut, select-all and paste menus, text selection, long press,
 * autofill and suggestions all follow one canCopyPaste flag. The constructors do not call init, so
 * the selection, long-press, autofill and menu settings only reach the view once setCanCopyPaste
 * has been called. isSuggestionsEnabled reads the flag directly, starting from its true default.
 */
package com.evsara.versant.customViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends androidx.appcompat.widget.AppCompatEditText {
    private boolean canCopyPaste = true;
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        setLongClickable(canCopyPaste);
        setTextIsSelectable(canCopyPaste);
        // setImportantForAutofill exists only from API level 26, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(canCopyPaste?IMPORTANT_FOR_AUTOFILL_AUTO:IMPORTANT_FOR_AUTOFILL_NO);
        }

        // The insertion menu appears at the cursor with no selection, where paste is offered;
        // returning false from onCreateActionMode keeps it from starting.
        setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return canCopyPaste;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return canCopyPaste;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return canCopyPaste;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // When copying is disabled, copy, cut and select-all are removed and false is
                // returned, so the selection menu does not start at all.
                if (!canCopyPaste) {
                    menu.removeItem(android.R.id.copy);
                    menu.removeItem(android.R.id.cut);
                    menu.removeItem(android.R.id.selectAll);
                }
                return canCopyPaste;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return canCopyPaste;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return canCopyPaste;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    boolean canPaste() {
        return canCopyPaste;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return canCopyPaste;
    }

    public void setCanCopyPaste(boolean canCopyPaste) {
        this.canCopyPaste = canCopyPaste;
        // The callbacks read the field each time they run, so re-registering them here together
        // with the view settings keeps everything in step with the new value.
        init();
    }
}
