package com.mr.flutter.plugin.filepicker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.s;

import com.payu.ui.view.fragments.DispatchHandler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;

/**
 * A MethodChannel Result: 0 = file_picker's main-thread wrapper, 1 = the restoration channel's push, 2 = the reply
 * to an incoming method call.
 */
public final class e {
  // Selects which of the combined reply behaviours this instance performs.
  public final int kind;
  /**
   * The meaning of source and target depends on the kind. For kind 0, source is a main-looper handler and target is
   * the wrapped Result.
   */
  public final Object source;
  public final Object target;

  /**
   * Kind 0 posts every reply to the main looper, so callbacks run on the main thread whatever
   * thread replied.
   */
  public e(e helper) {
    this.kind = 0;
    this.target = helper;
    this.source = new Handler(Looper.getMainLooper());
  }

  public e(Object source, int kind, Object target) {
    this.kind = kind;
    this.source = source;
    this.target = target;
  }

  public final void error(final String errorCode, final String errorMessage, final Object errorDetails) {
    // Kind 1 only logs the error. The default kind encodes the error and sends the bytes as the
    // reply.
    switch (kind) {
      case 0:
        ((Handler) source).post(new androidx.appcompat.view.menu.f(this, errorCode, errorMessage, errorDetails, 7));
        break;
      case 1:
        Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
        break;
      default:
        ByteBuffer byteBuffer = ((MethodChannel) ((DispatchHandler) source).channel).codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails);
        ((BinaryMessenger.BinaryReply) target).reply(byteBuffer);
    }
  }

  public void notImplemented() {
    switch (kind) {
      case 0:
        ((Handler) source).post(new com.payu.otpassist.javascriptinterface.TaskRunnable(19, this));
        return;
      case 1:
        return;
      // The default kind answers with a null reply.
      default:
        ((BinaryMessenger.BinaryReply) target).reply(null);
    }
  }

  public final void success(Object result) {
    switch (kind) {
      case 0:
        ((Handler) source).post(new com.payu.socketverification.socket.f(this, 21, result));
        return;
      case 1:
        ((s) source).restorationData = (byte[]) target;
        return;
      default:
        ByteBuffer byteBuffer = ((MethodChannel) ((DispatchHandler) source).channel).codec.encodeSuccessEnvelope(result);
        ((BinaryMessenger.BinaryReply) target).reply(byteBuffer);
    }
  }
}
