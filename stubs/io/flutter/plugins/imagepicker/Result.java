package io.flutter.plugins.imagepicker;

import java.util.ArrayList;

/** Stand-in for the image_picker plugin's Pigeon Result (success with the reply list, or an error). */
public interface Result {
  void success(ArrayList<Object> result);

  void error(RuntimeException error);
}
