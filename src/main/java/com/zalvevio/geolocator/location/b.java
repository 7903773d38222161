package com.zalvevio.geolocator.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.zalvevio.geolocator.errors.ErrorCallback;
import com.zalvevio.geolocator.errors.ErrorCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.payu.checkoutpro.models.QuickOptionsCallback;
import com.payu.checkoutpro.models.ValidateOfferCallback;
import com.payu.india.Model.TaskPostData;
import com.payu.upisdk.callbacks.PayUUPICallback;
import com.payu.upisdk.upiintent.PaymentResponseUpiSdkFragment;

import java.util.HashMap;

/** Shared callback holder; {@link #kind} selects which request the hash callback continues. */
public final class b
    implements OnFailureListener, com.payu.india.Interfaces.HashCallback, com.payu.upisdk.upi.UpiResultRunnable {
  /**
   * Selects the branch of onHashGenerated(HashMap): cases 1 to 9 are explicit, and any other value takes the
   * default branch. onFailure and run never read it.
   */
  public final int kind;
  public final Object source;
  public final Object target;
  public final Object extra;

  /**
   * Argument order differs from field order: kind is the last argument and the first field.
   */
  public b(
      final Object source, final Object target, final Object extra, final int kind) {
    this.kind = kind;
    this.source = source;
    this.target = target;
    this.extra = extra;
  }

  /**
   * Every branch follows the same steps. It stores the response under the owner's first (key), sets
   * the serialized request from target on the owner's second (payload), and then runs a task that reports
   * to extra. Casting source, target or extra to the wrong type for the chosen kind throws
   * ClassCastException.
   */
  @Override
  public void onHashGenerated(final HashMap response) {
    switch (this.kind) {
      case 1:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.j) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          final com.payu.india.Tasks.e task = new com.payu.india.Tasks.e(1);
          task.callback = (com.payu.checkoutpro.models.n) this.extra;
          task.execute(array);
          return;
        }
      case 2:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.binBaseDetails.BinBaseDetailsRequest) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          new com.payu.india.Tasks.BinBaseDetailsTask((com.payu.checkoutpro.models.BinBaseDetailsCallback) this.extra).execute(array);
          return;
        }
      case 3:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.QuickPay.b) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          new com.payu.india.Tasks.k((com.payu.checkoutpro.models.m) this.extra).execute(array);
          return;
        }
      case 4:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          // Here target is already the string payload, so no toJson() call is made.
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          (array[0] = (TaskPostData) owner.second).setData((String) this.target);
          // Constructor argument 0 here and 1 in case 1 pick different behaviour of the same task
          // class. The type of the task's callback differs to match.
          final com.payu.india.Tasks.e task = new com.payu.india.Tasks.e(0);
          task.callback = (com.payu.checkoutpro.models.SerializedRequestCallback) this.extra;
          task.execute(array);
          return;
        }
      case 5:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeRequest) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          new com.payu.india.Tasks.FetchConvenienceFeeTask((com.payu.checkoutpro.models.ConvenienceFeeCallback) this.extra).execute(array);
          return;
        }
      case 6:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.QuickPay.a) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          new com.payu.india.Tasks.j((com.payu.checkoutpro.models.n) this.extra).execute(array);
          return;
        }
      case 7:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.e) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          final com.payu.india.Tasks.f task = new com.payu.india.Tasks.f(1);
          task.callback = (com.payu.checkoutpro.models.m) this.extra;
          task.execute(array);
          return;
        }
      case 8:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.FetchOffer.FetchOfferRequest) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          final com.payu.india.Tasks.f task = new com.payu.india.Tasks.f(0);
          task.callback = (com.payu.checkoutpro.models.FetchOfferCallback) this.extra;
          task.execute(array);
          return;
        }
      case 9:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.QuickPay.d) this.target).toJson();
          (array[0] = (TaskPostData) owner.second).setData(data);
          final com.payu.india.Tasks.base.RequestTask task = new com.payu.india.Tasks.l((QuickOptionsCallback) this.extra);
          // Only this branch keeps the started task on the owner, in third.
          owner.third = task;
          task.execute(array);
          return;
        }
      default:
        {
          TaskPostData[] array = new TaskPostData[1];
          final com.payu.ui.j owner = (com.payu.ui.j) this.source;
          com.payu.india.Model.i.getInstance().store((String) owner.first, response);
          String data = ((com.payu.india.Model.validateOffer.ValidateOfferRequest) this.target).buildJson().toString();
          (array[0] = (TaskPostData) owner.second).setData(data);
          new com.payu.india.Tasks.ValidateOfferTask((ValidateOfferCallback) this.extra).execute(array);
          return;
        }
    }
  }

  /**
   * A resolvable failure with status RESOLUTION_REQUIRED opens the system resolution dialog when an
   * activity is available. Status SETTINGS_CHANGE_UNAVAILABLE continues with the client's current
   * settings. Every other path reports
   * locationServicesDisabled.
   */
  @Override
  public void onFailure(final Exception ex) {
    final FusedLocationClient client = (FusedLocationClient) this.source;
    final boolean resolvable = ex instanceof ResolvableApiException;
    final ErrorCallback errorCallback = (ErrorCallback) this.extra;
    if (resolvable) {
      final Activity activity = (io.flutter.embedding.android.FlutterActivity) this.target;
      // A resolution dialog needs an activity to launch from, so without one the error is reported
      // at once.
      if (activity == null) {
        errorCallback.onError(ErrorCodes.locationServicesDisabled);
        return;
      }
      final Status status = ((ResolvableApiException) ex).getStatus();
      // The settings can be fixed by a resolution dialog.
      if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
        try {
          final int requestCode = client.activityRequestCode;
          final PendingIntent resolution = status.getResolution();
          if (resolution != null) {
            Preconditions.checkNotNull(resolution);
            // Android returns the dialog's outcome through onActivityResult with this request
            // code, which the clients in f are then asked to handle.
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
            return;
          }
        } catch (IntentSender.SendIntentException ex2) {
          errorCallback.onError(ErrorCodes.locationServicesDisabled);
        }
        return;
      }
      errorCallback.onError(ErrorCodes.locationServicesDisabled);
      return;
    }
    // The settings cannot be changed, continue with the current ones.
    if (((ApiException) ex).getStatus().getStatusCode() == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
      // The request goes ahead with the client's own locationOptions, because the device settings
      // cannot be changed.
      client.requestPositionUpdates(client.locationOptions);
      return;
    }
    errorCallback.onError(ErrorCodes.locationServicesDisabled);
  }

  /**
   * Only the exact string "success" counts as success, and anything else reports failure. The
   * analytics event is sent before the payment callback. onBackApprove runs after either outcome
   * when a callback is set.
   */
  @Override
  public void run() {
    final PaymentResponseUpiSdkFragment fragment = (PaymentResponseUpiSdkFragment) this.source;
    final boolean success = ((String) this.target).equals("success");
    final String s = (String) this.extra;
    if (success) {
      final com.payu.upisdk.UpiSdkState singleton = com.payu.upisdk.UpiSdkState.SINGLETON;
      if (singleton.callback != null) {
        fragment.logEvent("socket_trxn_status_upi_sdk", "success_transaction");
        singleton.callback.onPaymentSuccess(s, null);
      } else {
        com.payu.upisdk.util.UpiLogger.log("Class Name: " + fragment.getClass().getCanonicalName() + "Upi callback class should not be null onPaymentSuccess");
      }
    } else {
      final com.payu.upisdk.UpiSdkState singleton2 = com.payu.upisdk.UpiSdkState.SINGLETON;
      if (singleton2.callback != null) {
        fragment.logEvent("socket_trxn_status_upi_sdk", "failure_transaction");
        singleton2.callback.onPaymentFailure(s, null);
      } else {
        com.payu.upisdk.util.UpiLogger.log("Class Name: " + fragment.getClass().getCanonicalName() + "Upi callback class should not be null onPaymentFailure");
      }
    }
    final PayUUPICallback callback = com.payu.upisdk.UpiSdkState.SINGLETON.callback;
    if (callback != null) {
      callback.onBackApprove();
    }
  }
}
