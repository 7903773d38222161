package androidx.emoji2.text;

/** Stands for emoji2's EmojiCompat.MetadataRepoLoader under its R8 name (g = load). */
public interface i {
  void g(org.chromium.support_lib_boundary.util.a callback);
}
