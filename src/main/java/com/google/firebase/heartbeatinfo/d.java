/*
 * Answers every call with success and null, whatever its method or arguments, so even an unknown
 * method never gets not-implemented.
 */
package com.google.firebase.heartbeatinfo;

import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.MethodCall;

/** Handler chosen by {@link #kind}; 27 = the "flutter/backgesture" channel's default handler, which answers every call with null. */
public final class d implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {
  public final int kind;

  public d(int kind) {
    this.kind = kind;
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    result.success(null);
  }
}
