package com.payu.gpay.intent;

import com.payu.ui.view.fragments.DispatchHandler;

/**
 * A Flutter BasicMessageChannel (messenger, name, codec): send sends a message and hands the decoded answer to
 * the Reply; incoming messages go through DispatchHandler's mode 8.
 */
public final class a {
  public final io.flutter.plugin.common.f messenger;
  public final Object codec;
  public final Object name;

  public a(io.flutter.plugin.common.f messenger, String name, io.flutter.plugin.common.l codec, Object taskQueue) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void send(Object message, final io.flutter.plugin.common.Reply reply) {
    final io.flutter.plugin.common.l messageCodec = (io.flutter.plugin.common.l) codec;
    messenger.send((String) name, messageCodec.encodeMessage(message), reply == null ? null : answer -> reply.reply(messageCodec.a(answer)));
  }

  public void setMessageHandler(io.flutter.plugin.common.b handler) {
    messenger.setMessageHandler((String) name, handler == null ? null : new DispatchHandler(handler, 8, this));
  }
}
