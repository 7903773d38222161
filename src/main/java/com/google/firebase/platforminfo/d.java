/*
 * Bundles unrelated callbacks in one class; kind, target and source are fixed at construction and
 * decide how each callback reads the two untyped fields. As a component factory, kind 0 builds an
 * entry a named by target from a value read off the application Context, chosen by the extractor's
 * kind, and other kinds run another component's factory inside a trace section. onHashGenerated
 * ignores kind, and onResponse branches only on kind 3.
 */
package com.google.firebase.platforminfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import androidx.core.view.g;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.payu.india.Model.TaskPostData;
import com.payu.india.Model.i;
import com.payu.india.Model.k;
import com.payu.india.Tasks.m;
import com.payu.ui.j;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.ShowPhonePeCallback;
import com.phonepe.intent.sdk.api.UserValidityCallback;

import java.util.HashMap;

public final class d implements ComponentFactory<Object>,
    com.payu.india.Interfaces.HashCallback, ShowPhonePeCallback {
  // Selects which of the combined callbacks this instance performs.
  public final int kind;
  /**
   * Untyped operands whose types depend on the method and kind; each method casts them without
   * checking.
   */
  public final Object target;
  public final Object source;

  public d(Object target, int kind, Object source) {
    this.kind = kind;
    this.target = target;
    this.source = source;
  }

  @Override
  public Object create(ComponentContainer container) {
    switch (kind) {
      // Any kind other than 0 delegates to the wrapped component's own factory, recording it as a
      // trace section named by target.
      default: {
        String libraryName = (String) target;
        Component<?> component = (Component<?>) source;

        try {
          Trace.beginSection(libraryName);
          return component.getFactory().create(container);
        } finally {
          Trace.endSection();
        }
      }
      case 0:
        Context appContext = container.get(Context.class);
        g extractor = (g) source;
        String returnVal = "";
        // Every branch yields an entry named by target. An unavailable value is reported as "".
        switch (extractor.kind) {
          default:
            String installerPackageName =
                appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
            if (installerPackageName != null) {
              // Spaces and slashes become underscores because toUserAgent uses them as separators;
              // for example "a b/c" becomes "a_b_c".
              returnVal = installerPackageName.replace(' ', '_').replace('/', '_');
            }
            break;
          case 2:
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            returnVal = applicationInfo == null ? "" : String.valueOf(applicationInfo.targetSdkVersion);
            return new a((String) target, returnVal);
          case 3:
            ApplicationInfo applicationInfo2 = appContext.getApplicationInfo();
            returnVal = applicationInfo2 == null ? "" : String.valueOf(applicationInfo2.minSdkVersion);
            return new a((String) target, returnVal);
          case 4:
            // Checks run in order and the first match wins, so a device reporting both TV and
            // watch features gives "tv"; the embedded feature is queried only on API 26 (O) and
            // later.
            int currentApi = Build.VERSION.SDK_INT;
            if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
              returnVal = "tv";
            } else if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
              returnVal = "watch";
            } else if (appContext.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
              returnVal = "auto";
            } else if (currentApi >= Build.VERSION_CODES.O && appContext.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
              returnVal = "embedded";
            }
            return new a((String) target, returnVal);
        }
        return new a((String) target, returnVal);
    }
  }

  @Override
  public void onHashGenerated(HashMap responseMap) {
    j holder = ((j) target);
    // Stores the response map under the key held in holder.first, then sets source's JSON as the
    // data of the single TaskPostData from holder.second and passes it to a new m task.
    i.getInstance().store((String) holder.first, responseMap);
    TaskPostData[] arr = new TaskPostData[1];
    String responseUrl = ((k) source).toJson();
    arr[0] = ((TaskPostData) holder.second);
    arr[0].setData(responseUrl);
    (new m()).execute(arr);
  }

  @Override
  public void onResponse(boolean response) {
    // Kind 3 pairs target and source with ShowPhonePeCallback. Every other kind treats them as a String and
    // a UserValidityCallback.
    switch (kind) {
      case 3:
        PhonePe.irjuc((jmjou.d) target, (ShowPhonePeCallback) source, response);
        break;
      default:
        PhonePe.irjuc((String) target, (UserValidityCallback) source, response);
    }
  }
}
