/*
 * Immutable pair of a library name and its version, used as one user-agent entry; equality and
 * hash code both use both fields, so duplicate entries count once in a hash-based Set.
 */
package com.google.firebase.platforminfo;

/** Represents an entry in user-agent. */
public final class a {
  public final String libraryName;
  public final String version;

  public a(String libraryName, String version) {
    this.libraryName = libraryName;
    // Only version is rejected when null here.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof a) {
      a that = (a) o;
      return this.libraryName.equals(that.libraryName) && this.version.equals(that.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return androidx.privacysandbox.ads.adservices.java.internal.a.appendToString(
        new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version, "}");
  }
}
