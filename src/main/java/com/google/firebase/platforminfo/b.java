/*
 * Renders a set of user-agent entries into one string at construction and stores it with a
 * registrar that this class never reads.
 */
package com.google.firebase.platforminfo;

import java.util.Iterator;
import java.util.Set;

public final class b {

  public final String javaSDKVersionUserAgent;
  public final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

  public b(Set<a> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    this.javaSDKVersionUserAgent = toUserAgent(libraryVersions);
    this.gamesSDKRegistrar = registrar;
  }

  /** Joins the entries as "name/version" pairs separated by spaces. */
  public static String toUserAgent(Set<a> libraryVersions) {
    StringBuilder userAgent = new StringBuilder();
    // Iteration order of the set decides entry order; an empty set gives "". Example: (core, 1.0)
    // and (kt, 2.1) give "core/1.0 kt/2.1".
    for (Iterator<a> it = libraryVersions.iterator(); it.hasNext(); ) {
      a libraryVersion = it.next();
      userAgent.append(libraryVersion.libraryName);
      userAgent.append('/');
      userAgent.append(libraryVersion.version);

      // Space only between entries, never trailing.
      if (it.hasNext()) {
        userAgent.append(' ');
      }
    }
    return userAgent.toString();
  }
}
