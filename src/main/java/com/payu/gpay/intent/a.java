package com.payu.gpay.intent;

import com.payu.ui.view.fragments.DispatchHandler;

/**
 * A Flutter BasicMessageChannel (messenger, name c_2, codec b_2): j sends a message and hands the decoded answer to
 * the Reply; incoming messages go through DispatchHandler's mode 8.
 */
public final class a {
  public final io.flutter.plugin.common.BinaryMessenger a;
  public final Object b_2;
  public final Object c_2;

  public a(io.flutter.plugin.common.BinaryMessenger messenger, String name, io.flutter.plugin.common.MessageCodec codec, Object taskQueue) {
    this.a = messenger;
    this.c_2 = name;
    this.b_2 = codec;
  }

  public void j(Object message, final io.flutter.plugin.common.Reply reply) {
    final io.flutter.plugin.common.MessageCodec codec = (io.flutter.plugin.common.MessageCodec) b_2;
    a.send((String) c_2, codec.encodeMessage(message), reply == null ? null : answer -> reply.reply(codec.decodeMessage(answer)));
  }

  public void setMessageHandler(io.flutter.plugin.common.MessageHandler handler) {
    a.setMessageHandler((String) c_2, handler == null ? null : new DispatchHandler(handler, 8, this));
  }
}
