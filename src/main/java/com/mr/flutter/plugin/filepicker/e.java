package com.mr.flutter.plugin.filepicker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.s;

import com.payu.ui.view.fragments.DispatchHandler;

import java.nio.ByteBuffer;

public final class e {
  // Selects which of the combined reply behaviours this instance performs.
  public final int a;
  /**
   * The meaning of c and b depends on the kind. For kind 0, c is a main-looper handler and b is
   * the wrapped helper.
   */
  public final Object c;
  public final Object b;

  /**
   * Kind 0 posts every reply to the main looper, so callbacks run on the main thread whatever
   * thread replied.
   */
  public e(e helper) {
    this.a = 0;
    this.b = helper;
    this.c = new Handler(Looper.getMainLooper());
  }

  public e(Object source, int kind, Object target) {
    this.a = kind;
    this.c = source;
    this.b = target;
  }

  public final void a(final String errorCode, final String errorMessage, final Object errorDetails) {
    // Kind 1 only logs the error. The default kind encodes the error and sends the bytes as the
    // reply.
    switch (a) {
      case 0:
        ((Handler) c).post(new androidx.appcompat.view.menu.f(this, errorCode, errorMessage, errorDetails, 7));
        break;
      case 1:
        Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
        break;
      default:
        ByteBuffer byteBuffer = ((io.flutter.plugin.common.MethodChannel) ((DispatchHandler) c)._channel).codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails);
        ((io.flutter.plugin.common.BinaryMessenger.BinaryReply) b).reply(byteBuffer);
    }
  }

  public void b() {
    switch (a) {
      case 0:
        ((Handler) c).post(new com.payu.otpassist.javascriptinterface.TaskRunnable(19, this));
        return;
      case 1:
        return;
      // The default kind answers with a null reply.
      default:
        ((io.flutter.plugin.common.BinaryMessenger.BinaryReply) b).reply(null);
    }
  }

  public final void c(Object result) {
    switch (a) {
      case 0:
        ((Handler) c).post(new com.payu.socketverification.socket.f(this, 21, result));
        return;
      case 1:
        ((s) c).f = (byte[]) b;
        return;
      default:
        ByteBuffer byteBuffer = ((io.flutter.plugin.common.MethodChannel) ((DispatchHandler) c)._channel).codec.encodeSuccessEnvelope(result);
        ((io.flutter.plugin.common.BinaryMessenger.BinaryReply) b).reply(byteBuffer);
    }
  }
}
