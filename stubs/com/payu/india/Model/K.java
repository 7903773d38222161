package com.payu.india.Model;

/**
 * Stands for OkHttp's RouteSelector (its address is private in OkHttp) under the short name that the app's copy of
 * its selectProxies (androidx.datastore.preferences.b) uses: [address] the address.
 */
public final class K {
  public final okhttp3.Address address;

  public K(okhttp3.Address address) {
    this.address = address;
  }
}
