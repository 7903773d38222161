package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

/** Stands for emoji2's background-priority thread factory under its R8 name: threads named after the loader. */
public final class a implements ThreadFactory {
  private final String name;

  public a(String name) {
    this.name = name;
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread thread = new Thread(r, name);
    thread.setPriority(Thread.MIN_PRIORITY);
    return thread;
  }
}
