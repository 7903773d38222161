package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.embedding.engine.systemchannels.Configuration;

/**
 * Stand-in for the Flutter engine's TextInputPlugin on a view: its IME, autofill, input target, the client's
 * configuration, autofill configurations, editing state, last client rect and input-connection lock. It installs its
 * handler (jmjou.c) on the "flutter/textinput" channel (DispatchHandler mode 7).
 */
public final class TextInputPlugin {
  public final View view;
  public final InputMethodManager inputMethodManager;
  public final AutofillManager autofillManager;
  public androidx.appcompat.app.h inputTarget = new androidx.appcompat.app.h(0, Type.NO_TARGET);
  public Configuration configuration;
  public SparseArray<Configuration> autofillConfiguration;
  public ListenableEditingState editable = new ListenableEditingState();
  public Rect lastClientRect;
  public boolean inputConnectionLocked;

  public TextInputPlugin(View view, DispatchHandler textInputChannel) {
    this.view = view;
    this.inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    this.autofillManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? view.getContext().getSystemService(AutofillManager.class) : null;
    textInputChannel.channel = new jmjou.c(0, this);
  }

  /** Tells autofill that the current client's view was exited. */
  public void notifyViewExited() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autofillManager != null && configuration != null && configuration.autofill != null) {
      autofillManager.notifyViewExited(view, configuration.autofill.uniqueIdentifier.hashCode());
    }
  }

  /** Keeps the autofill configuration of the client, or none. */
  public void updateAutofillConfigurationIfNeeded(Configuration configuration) {
    if (configuration == null || configuration.autofill == null) {
      autofillConfiguration = null;
      return;
    }
    // Stores only the client's own configuration; Flutter's version walks its fields list, keeps
    // each field that has autofill, tells AutofillManager its value, and does nothing below API
    // 26.
    autofillConfiguration = new SparseArray<>();
    autofillConfiguration.put(configuration.autofill.uniqueIdentifier.hashCode(), configuration);
  }
}
