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

  public void setStreamHandler(final StreamHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
      MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
      if ("listen".equals(call.method)) {
        // A RuntimeException from onListen propagates here; Flutter's EventChannel logs it and
        // replies an error envelope.
        handler.onListen(call.arguments, new EventSink() {
          @Override
          public void success(Object event) {
            messenger.send(name, StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(event), null);
          }

          @Override
          public void error(String errorCode, String errorMessage, Object errorDetails) {
            messenger.send(name, StandardMethodCodec.INSTANCE.encodeErrorEnvelope(errorCode, errorMessage, errorDetails), null);
          }
        });
      } else if ("cancel".equals(call.method)) {
        // Runs onCancel even with no stream open; Flutter's replies an error then.
        handler.onCancel();
      } else {
        reply.reply(null);
        return;
      }
      reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null));
    });
  }

  /** Stand-in for the Flutter engine's EventChannel.StreamHandler. */
  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel();
  }

  /** Stand-in for the Flutter engine's EventChannel.EventSink. */
  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);
  }
}
