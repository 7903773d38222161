/*
 * Checks how a set of name and version pairs becomes one user-agent string of name/version
 * entries, joined by single spaces and with no trailing separator.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.Test;

public class UserAgentTest {

  @Test
  public void joinsLibraryVersionsWithSpacesAndNoTrailingSeparator() {
    Set<a> versions = new LinkedHashSet<>();
    versions.add(new a("core", "1.0"));
    versions.add(new a("kt", "1.9"));
    // An equal pair is added again, yet the expected string lists core once; LinkedHashSet keeps
    // insertion order, so core comes before kt.
    versions.add(new a("core", "1.0"));

    assertEquals("core/1.0 kt/1.9", new b(versions, null).javaSDKVersionUserAgent);
    assertEquals("", b.toUserAgent(Collections.emptySet()));
    assertEquals("LibraryVersion{libraryName=kt, version=1.9}", new a("kt", "1.9").toString());
  }
}
