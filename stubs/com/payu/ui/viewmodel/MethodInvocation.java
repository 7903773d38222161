package com.payu.ui.viewmodel;

/** Stand-in for the Flutter engine's MethodCall: a method name and its arguments. */
public final class MethodInvocation {
  public final String method;
  public final Object arguments;

  public MethodInvocation(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }
}
