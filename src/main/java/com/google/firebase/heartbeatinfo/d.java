package com.google.firebase.heartbeatinfo;

import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.viewmodel.MethodInvocation;

/** Handler chosen by {@link #kind}; 27 = the "flutter/backgesture" channel's default handler, which answers every call with null. */
public final class d implements io.flutter.plugin.common.m {
  public final int kind;

  public d(int kind) {
    this.kind = kind;
  }

  @Override
  public void d(MethodInvocation call, e result) {
    result.c(null);
  }
}
