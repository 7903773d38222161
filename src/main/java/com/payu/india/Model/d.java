package com.payu.india.Model;

import android.os.Handler;
import android.os.Looper;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * webview_flutter's instance manager: f = identifier to weak instance, g = identifier to strong instance,
 * i = weak reference to identifier, h = the queue of collected references; k (androidx.activity.l) drains h every
 * c ms on handler j and tells Dart through d's registrar; b stops it.
 */
public final class d {
  public boolean b;
  public final long c = 3000;
  public final com.google.firebase.platforminfo.c d;
  public final HashMap<Long, Object> f = new HashMap<>();
  public final HashMap<Long, Object> g = new HashMap<>();
  public final ReferenceQueue<Object> h = new ReferenceQueue<>();
  public final HashMap<Object, Long> i = new HashMap<>();
  public final Handler j = new Handler(Looper.getMainLooper());
  public final androidx.activity.l k = new androidx.activity.l(18, this);

  public d(com.google.firebase.platforminfo.c finalizationListener) {
    this.d = finalizationListener;
    j.postDelayed(k, c);
  }
}
