package com.payu.india.Model;

/** Stands for an R8-merged holder of one value ([value]); the measurement backgrounding task holds its session manager in it. */
public final class ObjectHolder {
  public Object value;

  public ObjectHolder(Object value) {
    this.value = value;
  }
}
