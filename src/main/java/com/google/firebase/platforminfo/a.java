package com.google.firebase.platforminfo;

/** Represents an entry in user-agent. */
public final class a {
  public final String a_2;
  public final String b;

  /**
   * Only version is null-checked here; equals and hashCode dereference both fields.
   */
  public a(String libraryName, String version) {
    this.a_2 = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.b = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof a) {
      a that = (a) o;
      return this.a_2.equals(that.a_2) && this.b.equals(that.b);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Combines both fields, so entries equal under equals get equal hashes.
    return (a_2.hashCode() ^ 0xf4243) * 1000003 ^ b.hashCode();
  }

  @Override
  public final String toString() {
    return androidx.privacysandbox.ads.adservices.java.internal.a.m(
        new StringBuilder("LibraryVersion{libraryName=").append(a_2).append(", version="), b, "}");
  }
}
