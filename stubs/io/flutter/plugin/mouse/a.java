package io.flutter.plugin.mouse;

/** Stand-in for the engine type of MouseCursorPlugin's static mouseManager field; what it holds is not determined. */
public final class a {}
