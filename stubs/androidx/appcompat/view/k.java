package androidx.appcompat.view;

import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Stand-in for the Flutter engine's DartExecutor (a BinaryMessenger). Each side keeps its own map of channel
 * handlers; {@link #peer} is the other side (Dart for the platform's executor, and back). Delivery is synchronous
 * on the caller's thread; a message to a channel without a handler is answered with null, as the engine does.
 */
public final class k implements io.flutter.plugin.common.BinaryMessenger {
  public final k peer;
  private final HashMap<String, BinaryMessageHandler> handlers = new HashMap<>();

  public k() {
    this.peer = new k(this);
  }

  private k(k peer) {
    this.peer = peer;
  }

  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    BinaryMessageHandler handler = peer.handlers.get(channel);
    BinaryReply reply = callback != null ? callback : buffer -> {};
    if (handler == null) {
      reply.reply(null);
    } else {
      // An exception from the handler reaches the sender, whereas the DartMessenger of Flutter
      // logs it and sends an empty reply.
      handler.onMessage(message, reply);
    }
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }
}
