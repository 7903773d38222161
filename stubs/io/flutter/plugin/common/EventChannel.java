package io.flutter.plugin.common;


/**
 * Stand-in for the Flutter engine's EventChannel: Dart's "listen" / "cancel" calls (standard codec) reach the
 * StreamHandler, and each event goes to Dart as a success envelope on the same channel.
 */
public final class EventChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public EventChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setStreamHandler(final h handler) {
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
      MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
      if ("listen".equals(call.method)) {
        handler.a(call.arguments, new g() {
          @Override
          public void b(Object event) {
            messenger.send(name, StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(event), null);
          }

          @Override
          public void error(String errorCode, String errorMessage, Object errorDetails) {
            messenger.send(name, StandardMethodCodec.INSTANCE.encodeErrorEnvelope(errorCode, errorMessage, errorDetails), null);
          }
        });
      } else if ("cancel".equals(call.method)) {
        handler.k();
      } else {
        reply.reply(null);
        return;
      }
      reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null));
    });
  }
}
