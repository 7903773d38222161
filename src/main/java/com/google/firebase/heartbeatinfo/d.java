package com.google.firebase.heartbeatinfo;

import com.mr.flutter.plugin.filepicker.e;
import io.flutter.plugin.common.MethodCall;

/** Handler chosen by {@link #a}; 27 = the "flutter/backgesture" channel's default handler, which answers every call with null. */
public final class d implements io.flutter.plugin.common.MethodChannel.MethodCallHandler {
  public final int a;

  public d(int kind) {
    this.a = kind;
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    result.success(null);
  }
}
