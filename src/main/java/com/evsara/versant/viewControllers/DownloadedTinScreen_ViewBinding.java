/*
 * Looks up the DownloadedTinScreen's views by resource id and stores each one in a field of that
 * screen. The delete and cancel views also get debounced click listeners that call the screen's
 * onClickDelete and onClickCancel. All binding happens in the constructor, and unbind undoes it by
 * nulling every field it set and detaching both listeners. Utils.findRequiredView fails when an id
 * is absent from the source view, so the layout must contain every listed id.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class DownloadedTinScreen_ViewBinding implements Unbinder {
  private DownloadedTinScreen target;

  /**
   * Holds the delete view separately so unbind can still detach its listener after target.delete
   * has been nulled.
   */
  private View view7f0a00a8;

  private View view7f0a007a;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs or the required lookups fail.
   */
  public DownloadedTinScreen_ViewBinding(DownloadedTinScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadedTinScreen_ViewBinding(final DownloadedTinScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPreDownloadedTinCount = Utils.findRequiredViewAsType(source, R.id.downloaded_count, "field 'tvPreDownloadedTinCount'", TextView.class);
    target.refresh = Utils.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.tinList = Utils.findRequiredViewAsType(source, R.id.downloaded_tin_List, "field 'tinList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClickDelete'");
    view7f0a00a8 = target.delete;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
    // onClickDelete once rather than twice.
    view7f0a00a8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClickCancel'");
    view7f0a007a = target.cancel;
    // Same debounced wiring for cancel; the saved reference in view7f0a007a is what unbind later
    // uses to clear it.
    view7f0a007a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.actions = Utils.findRequiredView(source, R.id.actions, "field 'actions'");
    target.deleteAll = Utils.findRequiredView(source, R.id.delete_all, "field 'deleteAll'");
    target.deleteSelected = Utils.findRequiredView(source, R.id.delete_selected, "field 'deleteSelected'");
    target.headerView = Utils.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    DownloadedTinScreen target = this.target;
    // Because target is cleared below, a second unbind finds null and throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvPreDownloadedTinCount = null;
    target.refresh = null;
    target.tinList = null;
    target.emptyView = null;
    target.delete = null;
    target.cancel = null;
    target.actions = null;
    target.deleteAll = null;
    target.deleteSelected = null;
    target.headerView = null;
    target.bottomView = null;

    // The listeners are removed through the saved view references because the target's own fields
    // were already nulled above.
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
  }
}
