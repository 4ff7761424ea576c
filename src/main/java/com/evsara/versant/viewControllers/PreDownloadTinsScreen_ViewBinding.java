/*
 * Binds the PreDownloadTinsScreen's input field, counters, progress bar, list, empty-state views
 * and action views to its fields by resource id. The delete and cancel views also get debounced
 * click listeners that call onClickDelete and onClickCancel. unbind nulls all seventeen fields,
 * detaches both listeners through the saved view references and throws if called again. Every id
 * must be present in the source view and typed lookups must match their classes, or construction
 * fails.
 */
package com.evsara.versant.viewControllers;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsara.versant.R;

public class PreDownloadTinsScreen_ViewBinding implements Unbinder {
  private PreDownloadTinsScreen target;

  /**
   * Extra reference to the delete view so its listener can be cleared once target.delete is null.
   */
  private View view7f0a00a8;

  /**
   * Extra reference to the cancel view for the same reason.
   */
  private View view7f0a007a;

  /**
   * Binds against the decor view, so this must run after setContentView.
   */
  public PreDownloadTinsScreen_ViewBinding(PreDownloadTinsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreDownloadTinsScreen_ViewBinding(final PreDownloadTinsScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edTinOrBatch = Utils.findRequiredViewAsType(source, R.id.TINOrBatchKey, "field 'edTinOrBatch'", EditText.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.downloaded_count, "field 'tvDownloadCount'", TextView.class);
    target.pbHorizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar, "field 'pbHorizontalProgressBar'", ProgressBar.class);
    // btAddTinButton is bound as a TextView, so any layout view that extends TextView satisfies
    // the cast.
    target.btAddTinButton = Utils.findRequiredViewAsType(source, R.id.addTinBatchButton, "field 'btAddTinButton'", TextView.class);
    target.tinList = Utils.findRequiredViewAsType(source, R.id.download_test_List, "field 'tinList'", RecyclerView.class);
    // R.id.empty here is the app's own id, distinct from android.R.id.empty bound on the next
    // line; both must exist in the layout.
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.download = Utils.findRequiredView(source, R.id.download, "field 'download'");
    target.cancelDownload = Utils.findRequiredView(source, R.id.cancel_download, "field 'cancelDownload'");
    target.bottomActions = Utils.findRequiredView(source, R.id.bottom_actions, "field 'bottomActions'");
    target.topActions = Utils.findRequiredView(source, R.id.top_actions, "field 'topActions'");
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClickDelete'");
    view7f0a00a8 = target.delete;
    // Debounced, so rapid repeat taps on delete yield one onClickDelete call.
    view7f0a00a8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    target.deleteAll = Utils.findRequiredView(source, R.id.delete_all, "field 'deleteAll'");
    target.deleteSelected = Utils.findRequiredView(source, R.id.delete_selected, "field 'deleteSelected'");
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClickCancel'");
    view7f0a007a = target.cancel;
    // Cancel is wired the same way, to onClickCancel.
    view7f0a007a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.queuedText = Utils.findRequiredViewAsType(source, R.id.queued_text, "field 'queuedText'", TextView.class);
  }

  @Override
  public void unbind() {
    PreDownloadTinsScreen target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edTinOrBatch = null;
    target.tvDownloadCount = null;
    target.pbHorizontalProgressBar = null;
    target.btAddTinButton = null;
    target.tinList = null;
    target.emptyText = null;
    target.emptyView = null;
    target.download = null;
    target.cancelDownload = null;
    target.bottomActions = null;
    target.topActions = null;
    target.delete = null;
    target.deleteAll = null;
    target.deleteSelected = null;
    target.cancel = null;
    target.queuedText = null;

    // Detached after the fields are nulled, using the references stored during construction.
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
    view7f0a007a.setOnClickListener(null);
    view7f0a007a = null;
  }
}
