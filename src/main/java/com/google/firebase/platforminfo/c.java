package com.google.firebase.platforminfo;

import com.mr.flutter.plugin.filepicker.e;
import com.payu.ui.view.fragments.DispatchHandler;
import io.flutter.plugin.common.MethodCall;

/**
 * Holder chosen by {@link #kind}, with {@link #target} as its object: 21 = the localization channel's handler, 22 = the
 * platform-views channel's handler, 24 = the mouse-cursor handler (target the DispatchHandler of MouseCursorPlugin),
 * 25 = geolocator's location-service listener (target the Result); webview's finalization listener keeps the
 * registrar in target; 16 = image results for a screen (the card scheme's logo on the card-entry screen, target the EmiFragment).
 */
public final class c implements io.flutter.plugin.common.MethodChannel.MethodCallHandler, com.payu.base.listeners.OnFetchImageListener {
  public final int kind;
  public final Object target;

  public c(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /** Location service enabled or not, for Dart's isLocationServiceEnabled. */
  public void onLocationServiceResult(boolean enabled) {
    ((e) target).success(enabled);
  }

  /** MouseCursorPlugin: shows the system cursor of the given kind on the view. */
  public void activateSystemCursor(String kind) {
    io.flutter.plugin.mouse.MouseCursorViewDelegate view = (io.flutter.plugin.mouse.MouseCursorViewDelegate) ((DispatchHandler) target).target;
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
    android.widget.ImageView logo = ((com.payu.ui.view.fragments.EmiFragment) target).getIvCardSchemeLayout();
    if (logo != null) {
      logo.setImageBitmap(imageDetails == null ? null : (android.graphics.Bitmap) imageDetails.getImage());
    }
  }
}
