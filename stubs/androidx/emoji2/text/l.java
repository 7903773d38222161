package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stands for emoji2's BackgroundDefaultLoader.doLoad (R8 lambda, kind 0) on a device without the emoji font provider:
 * the callback is told the font can't be loaded and the loader's executor is shut down.
 */
public final class l implements Runnable {
  private final EmojiCompat.MetadataRepoLoaderCallback callback;
  private final ThreadPoolExecutor executor;

  public l(Object loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor, int kind) {
    this.callback = callback;
    this.executor = executor;
  }

  @Override
  public void run() {
    try {
      // This always fails, while emoji2 fails this way only when no font provider config is found.
      callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device."));
    } finally {
      executor.shutdown();
    }
  }
}
