package com.google.firebase.platforminfo;

import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.plugin.common.MethodCall;

/**
 * Holder chosen by {@link #a}, with {@link #b_2} as its object: 21 = the localization channel's handler, 22 = the
 * platform-views channel's handler, 24 = the mouse-cursor handler (b_2 the DispatchHandler of MouseCursorPlugin),
 * 25 = geolocator's location-service listener (b_2 the Result); webview's finalization listener keeps the
 * registrar in b_2; 16 = image results for a screen (the card scheme's logo on the card-entry screen, b_2 the EmiFragment).
 */
public final class c implements io.flutter.plugin.common.MethodChannel.MethodCallHandler, com.payu.base.listeners.OnFetchImageListener {
  public final int a;
  public final Object b_2;

  public c(int kind, Object target) {
    this.a = kind;
    this.b_2 = target;
  }

  /** Location service enabled or not, for Dart's isLocationServiceEnabled. */
  public void a(boolean enabled) {
    ((e) b_2).success(enabled);
  }

  /** MouseCursorPlugin: shows the system cursor of the given kind on the view. */
  public void activateSystemCursor(String kind) {
    io.flutter.plugin.mouse.MouseCursorViewDelegate view = (io.flutter.plugin.mouse.MouseCursorViewDelegate) ((DispatchHandler) b_2)._this;
    int type;
    switch (kind) {
      case "click":
        type = android.view.PointerIcon.TYPE_HAND;
        break;
      case "text":
        type = android.view.PointerIcon.TYPE_TEXT;
        break;
      case "forbidden":
        type = android.view.PointerIcon.TYPE_NO_DROP;
        break;
      case "none":
        type = android.view.PointerIcon.TYPE_NULL;
        break;
      default:
        type = android.view.PointerIcon.TYPE_ARROW;
    }
    view.setPointerIcon(view.getSystemPointerIcon(type));
  }

  @Override
  public void onMethodCall(MethodCall call, e result) {
    result.notImplemented();
  }

  @Override
  public void onImageGenerated(com.payu.base.models.ImageDetails imageDetails) {
    android.widget.ImageView logo = ((com.payu.ui.view.fragments.EmiFragment) b_2).getIvCardSchemeLayout();
    if (logo != null) {
      logo.setImageBitmap(imageDetails == null ? null : (android.graphics.Bitmap) imageDetails.getImage());
    }
  }
}
