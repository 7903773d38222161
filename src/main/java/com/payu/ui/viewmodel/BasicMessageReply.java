/*
 * Answers a Flutter BasicMessageChannel message over the binary messenger. reply delegates to
 * send, which takes the codec held by the handler's channel, encodes the answer with it and passes
 * the bytes to the stored BinaryReply.
 */
package com.payu.ui.viewmodel;

import com.payu.ui.view.fragments.DispatchHandler;

/**
 * Reply chosen by {@link #kind}; 6 = a BasicMessageChannel's reply: send encodes the answer with the codec of the
 * channel that DispatchHandler handler (mode 8) holds and sends it to the BinaryReply binaryReply.
 */
public final class BasicMessageReply implements io.flutter.plugin.common.Reply {
  public final Object handler;
  public final Object binaryReply;
  public final int kind;

  public BasicMessageReply(Object source, Object target, int kind, boolean unused) {
    this.handler = source;
    this.binaryReply = target;
    this.kind = kind;
  }

  public void send(Object answer) {
    // Both fields are stored as Object and cast here. handler must be a DispatchHandler whose
    // channel is a com.payu.gpay.intent.a, and binaryReply must be a BinaryReply, or the cast
    // throws.
    com.payu.gpay.intent.a channel = (com.payu.gpay.intent.a) ((DispatchHandler) handler).channel;
    ((io.flutter.plugin.common.BinaryMessenger.BinaryReply) binaryReply).reply(((io.flutter.plugin.common.MessageCodec) channel.codec).encodeMessage(answer));
  }

  @Override
  public void reply(Object answer) {
    send(answer);
  }
}
