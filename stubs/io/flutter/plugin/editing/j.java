package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.embedding.engine.systemchannels.s;

/**
 * Stand-in for the Flutter engine's TextInputPlugin on a view: a = view, b = IME, c = autofill, e = input target,
 * f = the client's configuration, g = autofill configurations, h = editing state, m = last client rect, p = the
 * input-connection lock. It installs its handler (jmjou.c) on the "flutter/textinput" channel (DispatchHandler mode 7).
 */
public final class j {
  public final View a;
  public final InputMethodManager b;
  public final AutofillManager c;
  public androidx.appcompat.app.h e = new androidx.appcompat.app.h(0, i.NO_TARGET);
  public s f;
  public SparseArray<s> g;
  public ListenableEditingState h = new ListenableEditingState();
  public Rect m;
  public boolean p;

  public j(View view, DispatchHandler textInputChannel) {
    this.a = view;
    this.b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    this.c = Build.VERSION.SDK_INT >= 26 ? view.getContext().getSystemService(AutofillManager.class) : null;
    textInputChannel.channel = new jmjou.c(0, this);
  }

  /** notifyViewExited for the current autofill client. */
  public void d() {
    if (Build.VERSION.SDK_INT >= 26 && c != null && f != null && f.j != null) {
      c.notifyViewExited(a, f.j.a_2.hashCode());
    }
  }

  /** Keeps the autofill configuration of the client, or none. */
  public void e(s configuration) {
    if (configuration == null || configuration.j == null) {
      g = null;
      return;
    }
    g = new SparseArray<>();
    g.put(configuration.j.a_2.hashCode(), configuration);
  }
}
