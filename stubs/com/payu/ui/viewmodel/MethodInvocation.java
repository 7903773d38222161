package com.payu.ui.viewmodel;

import java.util.Map;

/** Stand-in for the Flutter engine's MethodCall: a method name and its arguments. */
public final class MethodInvocation {
  public final String method;
  public final Object arguments;

  public MethodInvocation(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /** The value under key when the arguments are a map, else null. */
  public Object argument(String key) {
    return arguments instanceof Map ? ((Map<?, ?>) arguments).get(key) : null;
  }
}
