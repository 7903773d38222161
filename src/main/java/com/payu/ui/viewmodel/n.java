package com.payu.ui.viewmodel;

import com.payu.ui.view.fragments.DispatchHandler;

/**
 * Reply chosen by {@link #c}; 6 = a BasicMessageChannel's reply: f encodes the answer with the codec of the
 * channel that DispatchHandler a (mode 8) holds and sends it to the BinaryReply b.
 */
public final class n implements io.flutter.plugin.common.Reply {
  public final Object a;
  public final Object b;
  public final int c;

  public n(Object source, Object target, int kind, boolean unused) {
    this.a = source;
    this.b = target;
    this.c = kind;
  }

  public void f(Object answer) {
    com.payu.gpay.intent.a channel = (com.payu.gpay.intent.a) ((DispatchHandler) a)._channel;
    ((io.flutter.plugin.common.BinaryMessenger.BinaryReply) b).reply(((io.flutter.plugin.common.MessageCodec) channel.b_2).encodeMessage(answer));
  }

  @Override
  public void reply(Object answer) {
    f(answer);
  }
}
