package com.evsara.versant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evsara.versant.ResourceIds;

/**
 * Typed handles for vrm_debug_view, the draggable VRM debug panel: its frame, close button, session counters and log list.
 */
public abstract class VrmDebugViewBinding extends ViewDataBinding {
  @NonNull
  public final View closeVrmDebug;

  @NonNull
  public final TextView faceMatchedCount;

  @NonNull
  public final TextView faceUnmatchedCount;

  @NonNull
  public final TextView multiFaceTargetCount;

  @NonNull
  public final TextView noFaceTargetCount;

  @NonNull
  public final TextView poseBoundsExceedCount;

  @NonNull
  public final TextView sessionKey;

  @NonNull
  public final View sessionStateView;

  @NonNull
  public final TextView sessionStatus;

  @NonNull
  public final View vrmAggregatedInfoView;

  @NonNull
  public final FrameLayout vrmDebugView;

  @NonNull
  public final View vrmDebugViewFrame;

  @NonNull
  public final RecyclerView vrmLogView;

  protected VrmDebugViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View closeVrmDebug, TextView faceMatchedCount, TextView faceUnmatchedCount, TextView multiFaceTargetCount, TextView noFaceTargetCount, TextView poseBoundsExceedCount, TextView sessionKey, View sessionStateView, TextView sessionStatus, View vrmAggregatedInfoView, FrameLayout vrmDebugView, View vrmDebugViewFrame, RecyclerView vrmLogView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeVrmDebug = closeVrmDebug;
    this.faceMatchedCount = faceMatchedCount;
    this.faceUnmatchedCount = faceUnmatchedCount;
    this.multiFaceTargetCount = multiFaceTargetCount;
    this.noFaceTargetCount = noFaceTargetCount;
    this.poseBoundsExceedCount = poseBoundsExceedCount;
    this.sessionKey = sessionKey;
    this.sessionStateView = sessionStateView;
    this.sessionStatus = sessionStatus;
    this.vrmAggregatedInfoView = vrmAggregatedInfoView;
    this.vrmDebugView = vrmDebugView;
    this.vrmDebugViewFrame = vrmDebugViewFrame;
    this.vrmLogView = vrmLogView;
  }

  @NonNull
  public static VrmDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VrmDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VrmDebugViewBinding>inflateInternal(inflater, ResourceIds.layout.vrm_debug_view, root, attachToRoot, component);
  }

  @NonNull
  public static VrmDebugViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VrmDebugViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VrmDebugViewBinding>inflateInternal(inflater, ResourceIds.layout.vrm_debug_view, null, false, component);
  }

  public static VrmDebugViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VrmDebugViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (VrmDebugViewBinding)bind(component, view, ResourceIds.layout.vrm_debug_view);
  }
}
