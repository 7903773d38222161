package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

/** Stand-in for the image_picker plugin's Pigeon Result (b = success with the reply list, a = error). */
public interface v {
  void b(ArrayList<Object> result);

  void a(RuntimeException error);
}
