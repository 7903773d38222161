package com.google.firebase.platforminfo;

import java.util.Iterator;
import java.util.Set;

public final class b {

  public final String a;
  public final GlobalLibraryVersionRegistrar b;

  public b(Set<a> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    this.a = a(libraryVersions);
    this.b = registrar;
  }

  /** Joins the entries as "name/version" pairs separated by spaces. */
  public static String a(Set<a> libraryVersions) {
    StringBuilder userAgent = new StringBuilder();
    for (Iterator<a> it = libraryVersions.iterator(); it.hasNext(); ) {
      a libraryVersion = it.next();
      userAgent.append(libraryVersion.a_2);
      userAgent.append('/');
      userAgent.append(libraryVersion.b);

      // The separator goes only between entries, so there is no trailing space. An empty set gives
      // "". For example, {("core","1.0"),("kt","1.9")} gives "core/1.0 kt/1.9", in set iteration
      // order.
      if (it.hasNext()) {
        userAgent.append(' ');
      }
    }
    return userAgent.toString();
  }
}
