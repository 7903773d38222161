package androidx.core.location;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Stands for core's R8 outlines over the API 31 ContentInfo.Builder (ContentInfoCompat.BuilderCompat31Impl's calls). */
public final class g {
  private g() {}

  /** new ContentInfo.Builder(clip, source) */
  public static ContentInfo.Builder g(ClipData clip, int source) {
    return new ContentInfo.Builder(clip, source);
  }

  /** setFlags */
  public static void m(ContentInfo.Builder builder, int flags) {
    builder.setFlags(flags);
  }

  /** setLinkUri */
  public static void n(ContentInfo.Builder builder, Uri linkUri) {
    builder.setLinkUri(linkUri);
  }

  /** setExtras */
  public static void o(ContentInfo.Builder builder, Bundle extras) {
    builder.setExtras(extras);
  }
}
