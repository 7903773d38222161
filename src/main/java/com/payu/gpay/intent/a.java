/*
 * Wraps a messenger, a channel name and a codec. send encodes outgoing messages with the codec and
 * decodes any answer with it, and setMessageHandler installs or removes the handler for the same
 * name.
 */
package com.payu.gpay.intent;

import com.payu.ui.view.fragments.DispatchHandler;

/**
 * A Flutter BasicMessageChannel (messenger, name, codec): send sends a message and hands the decoded answer to
 * the Reply; incoming messages go through DispatchHandler's mode 8.
 */
public final class a {
  public final io.flutter.plugin.common.BinaryMessenger messenger;
  public final Object codec;
  public final Object name;

  /**
   * taskQueue is accepted but not stored.
   */
  public a(io.flutter.plugin.common.BinaryMessenger messenger, String name, io.flutter.plugin.common.MessageCodec codec, Object taskQueue) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void send(Object message, final io.flutter.plugin.common.Reply reply) {
    final io.flutter.plugin.common.MessageCodec messageCodec = (io.flutter.plugin.common.MessageCodec) codec;
    // With a null reply no answer callback is registered, so nothing is decoded.
    messenger.send((String) name, messageCodec.encodeMessage(message), reply == null ? null : answer -> reply.reply(messageCodec.decodeMessage(answer)));
  }

  public void setMessageHandler(io.flutter.plugin.common.MessageHandler handler) {
    // A null handler is passed on as null, which removes the registration for this name.
    messenger.setMessageHandler((String) name, handler == null ? null : new DispatchHandler(handler, 8, this));
  }
}
