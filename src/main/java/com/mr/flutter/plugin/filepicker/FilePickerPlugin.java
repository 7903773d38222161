/*
 * Constructing the plugin is enough to register the event channel's handler, which is built around
 * this plugin and reaches delegate through it.
 */
package com.mr.flutter.plugin.filepicker;

import io.flutter.plugin.common.EventChannel;

/** The file_picker plugin as the engine registers it: the picking status stream on "miguelruivo.flutter.plugins.filepickerevent". */
public final class FilePickerPlugin {
  public final FilePickerDelegate delegate = new FilePickerDelegate();

  public FilePickerPlugin(io.flutter.plugin.common.BinaryMessenger messenger) {
    new EventChannel(messenger, "miguelruivo.flutter.plugins.filepickerevent")
        .setStreamHandler(new com.payu.payuanalytics.analytics.network.ListenerAdapter(25, this));
  }
}
