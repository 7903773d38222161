package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stands for appcompat's AppCompatDelegateImpl under its R8 name, with the pending panel-menu invalidation that the
 * app's TaskRunnable case 1 runs: the features waiting (bit n = feature n) and whether the run is posted.
 */
public class B {
  public boolean invalidatePanelMenuPosted;
  public int invalidatePanelMenuFeatures;
  private final Activity activity;

  public B(Activity activity) {
    this.activity = activity;
  }

  /** The feature's menu (0 = options panel, 108 = action bar) is built again. */
  public void doInvalidatePanelMenu(int featureId) {
    activity.invalidateOptionsMenu();
  }
}
