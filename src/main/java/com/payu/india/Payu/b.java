/*
 * Answers Flutter's text-processing query by asking the PackageManager, which is held inside the
 * DispatchHandler target, for activities that accept ACTION_PROCESS_TEXT on plain text.
 */
package com.payu.india.Payu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.plugin.common.MethodCall;
import java.util.HashMap;

/**
 * Handler chosen by {@link #kind}; 23 = the "flutter/processtext" channel's handler: "ProcessText.queryTextActions"
 * lists the activities that process text (id = activity name, label); other calls are not implemented.
 */
public final class b implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {
  public final int kind;
  public final Object target;

  public b(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    if (!"ProcessText.queryTextActions".equals(call.method)) {
      result.notImplemented();
      return;
    }
    // The target must be a DispatchHandler whose own target is a PackageManager, or this cast
    // throws a ClassCastException.
    PackageManager packageManager = (PackageManager) ((DispatchHandler) target).target;
    Intent intent = new Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
    HashMap<String, String> actions = new HashMap<>();
    for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
      // Keyed by activity class name, so if two entries share a name, only the label seen last is
      // kept.
      actions.put(info.activityInfo.name, info.loadLabel(packageManager).toString());
    }
    result.success(actions);
  }
}
