/*
 * Gives typed access to the activity_test_funcs layout. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up each required child by id and returns a
 * binding only when all nine are found; otherwise it throws, so callers never get a partly filled
 * binding. Callers then use the public final fields to reach the views and getRoot to show the
 * layout.
 */
package tw.com.obdanor.android.digitalplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.obdanor.android.digitalplatform.R;

public final class ActivityTestFuncsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a layout whose root is any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlert;

  @NonNull
  public final Button btnCloudDownload;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnFunc;

  @NonNull
  public final Button btnJson;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnUpload2;

  @NonNull
  public final Button btnUpload3;

  @NonNull
  public final TextView tvTestResult;

  /**
   * Private, so bind is the only way to create a binding, and every view it receives has already
   * passed a null check.
   */
  private ActivityTestFuncsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlert,
      @NonNull Button btnCloudDownload, @NonNull Button btnDownload, @NonNull Button btnFunc,
      @NonNull Button btnJson, @NonNull Button btnUpload, @NonNull Button btnUpload2,
      @NonNull Button btnUpload3, @NonNull TextView tvTestResult) {
    this.rootView = rootView;
    this.btnAlert = btnAlert;
    this.btnCloudDownload = btnCloudDownload;
    this.btnDownload = btnDownload;
    this.btnFunc = btnFunc;
    this.btnJson = btnJson;
    this.btnUpload = btnUpload;
    this.btnUpload2 = btnUpload2;
    this.btnUpload3 = btnUpload3;
    this.tvTestResult = tvTestResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestFuncsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestFuncsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; attaching happens only through the explicit addView
    // below. A non-null parent still supplies layout params for the root. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_test_funcs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestFuncsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and id always holds the id being searched. If btn_alert is
      // found but btn_cloud_download is not, the exception names btn_cloud_download, even if later
      // views are also missing.
      id = R.id.btn_alert;
      Button btnAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnAlert == null) {
        break missingId;
      }

      id = R.id.btn_cloud_download;
      Button btnCloudDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCloudDownload == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_func;
      Button btnFunc = ViewBindings.findChildViewById(rootView, id);
      if (btnFunc == null) {
        break missingId;
      }

      id = R.id.btn_json;
      Button btnJson = ViewBindings.findChildViewById(rootView, id);
      if (btnJson == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_upload2;
      Button btnUpload2 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload2 == null) {
        break missingId;
      }

      id = R.id.btn_upload3;
      Button btnUpload3 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload3 == null) {
        break missingId;
      }

      id = R.id.tv_test_result;
      TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTestResult == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new ActivityTestFuncsBinding((LinearLayout) rootView, btnAlert, btnCloudDownload,
          btnDownload, btnFunc, btnJson, btnUpload, btnUpload2, btnUpload3, tvTestResult);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form that
    // getResourceName returns, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
