package org.chromium.support_lib_boundary.util;

/** Stands for emoji2's EmojiCompat.MetadataRepoLoaderCallback under its R8 name (m = onLoaded, l = onFailed). */
public abstract class a {
  public abstract void m(Object metadataRepo);

  public abstract void l(Throwable throwable);
}
