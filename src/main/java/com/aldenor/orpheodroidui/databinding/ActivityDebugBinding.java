/*
 * Holds typed references to the views of the activity_debug layout, whose root is a LinearLayout
 * containing text views and check boxes. Callers get an instance either from inflate, which
 * inflates the layout and passes the new tree to bind, or from bind directly on a tree that
 * already exists. bind looks up each of the sixteen children by id, one after another. It builds
 * the object only when all of them are found, and otherwise throws naming the first id it could
 * not find. After construction the object only exposes the views, and getRoot gives the top of the
 * tree.
 */
package com.aldenor.orpheodroidui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldenor.orpheodroidui.R;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; getRoot returns it so the caller can install or attach the
   * whole layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearData;

  @NonNull
  public final TextView debugBtnDataScan;

  @NonNull
  public final TextView debugBtnForceStop;

  @NonNull
  public final TextView debugBtnLogcat;

  /**
   * The three check boxes are the only children not typed as TextView. If the layout put one of
   * these ids on another kind of view, the assignment in bind would fail with a ClassCastException
   * rather than the missing-id error.
   */
  @NonNull
  public final CheckBox debugCheckDebugFont;

  @NonNull
  public final CheckBox debugCheckDebugGps;

  @NonNull
  public final CheckBox debugCheckDisableAnalytics;

  @NonNull
  public final TextView debugTxtAppVersion;

  @NonNull
  public final TextView debugTxtDataVersion;

  @NonNull
  public final TextView debugTxtFrameworkVersion;

  @NonNull
  public final TextView debugTxtOsVersion;

  @NonNull
  public final TextView debugTxtPhoneModel;

  @NonNull
  public final TextView killBtn;

  @NonNull
  public final TextView serviceBtn;

  @NonNull
  public final TextView settingsBtn;

  @NonNull
  public final TextView uartDebug;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView clearData,
      @NonNull TextView debugBtnDataScan, @NonNull TextView debugBtnForceStop,
      @NonNull TextView debugBtnLogcat, @NonNull CheckBox debugCheckDebugFont,
      @NonNull CheckBox debugCheckDebugGps, @NonNull CheckBox debugCheckDisableAnalytics,
      @NonNull TextView debugTxtAppVersion, @NonNull TextView debugTxtDataVersion,
      @NonNull TextView debugTxtFrameworkVersion, @NonNull TextView debugTxtOsVersion,
      @NonNull TextView debugTxtPhoneModel, @NonNull TextView killBtn, @NonNull TextView serviceBtn,
      @NonNull TextView settingsBtn, @NonNull TextView uartDebug) {
    this.rootView = rootView;
    this.clearData = clearData;
    this.debugBtnDataScan = debugBtnDataScan;
    this.debugBtnForceStop = debugBtnForceStop;
    this.debugBtnLogcat = debugBtnLogcat;
    this.debugCheckDebugFont = debugCheckDebugFont;
    this.debugCheckDebugGps = debugCheckDebugGps;
    this.debugCheckDisableAnalytics = debugCheckDisableAnalytics;
    this.debugTxtAppVersion = debugTxtAppVersion;
    this.debugTxtDataVersion = debugTxtDataVersion;
    this.debugTxtFrameworkVersion = debugTxtFrameworkVersion;
    this.debugTxtOsVersion = debugTxtOsVersion;
    this.debugTxtPhoneModel = debugTxtPhoneModel;
    this.killBtn = killBtn;
    this.serviceBtn = serviceBtn;
    this.settingsBtn = settingsBtn;
    this.uartDebug = uartDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_width and layout_height attributes are not applied until the caller adds it somewhere
   * with its own params.
   */
  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to parent without
    // adding the view. Attaching is done by hand below so that bind always receives the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so callers
    // asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout with all sixteen ids among its descendants,
   * whether it was inflated here or elsewhere.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; only the
    // path where every view is found reaches the return inside the block.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was just
      // not found.
      id = R.id.clear_data;
      TextView clearData = ViewBindings.findChildViewById(rootView, id);
      if (clearData == null) {
        break missingId;
      }

      id = R.id.debug_btn_data_scan;
      TextView debugBtnDataScan = ViewBindings.findChildViewById(rootView, id);
      if (debugBtnDataScan == null) {
        break missingId;
      }

      id = R.id.debug_btn_force_stop;
      TextView debugBtnForceStop = ViewBindings.findChildViewById(rootView, id);
      if (debugBtnForceStop == null) {
        break missingId;
      }

      id = R.id.debug_btn_logcat;
      TextView debugBtnLogcat = ViewBindings.findChildViewById(rootView, id);
      if (debugBtnLogcat == null) {
        break missingId;
      }

      id = R.id.debug_check_debug_font;
      CheckBox debugCheckDebugFont = ViewBindings.findChildViewById(rootView, id);
      if (debugCheckDebugFont == null) {
        break missingId;
      }

      id = R.id.debug_check_debug_gps;
      CheckBox debugCheckDebugGps = ViewBindings.findChildViewById(rootView, id);
      if (debugCheckDebugGps == null) {
        break missingId;
      }

      id = R.id.debug_check_disable_analytics;
      CheckBox debugCheckDisableAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (debugCheckDisableAnalytics == null) {
        break missingId;
      }

      id = R.id.debug_txt_app_version;
      TextView debugTxtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugTxtAppVersion == null) {
        break missingId;
      }

      id = R.id.debug_txt_data_version;
      TextView debugTxtDataVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugTxtDataVersion == null) {
        break missingId;
      }

      id = R.id.debug_txt_framework_version;
      TextView debugTxtFrameworkVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugTxtFrameworkVersion == null) {
        break missingId;
      }

      id = R.id.debug_txt_os_version;
      TextView debugTxtOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (debugTxtOsVersion == null) {
        break missingId;
      }

      id = R.id.debug_txt_phone_model;
      TextView debugTxtPhoneModel = ViewBindings.findChildViewById(rootView, id);
      if (debugTxtPhoneModel == null) {
        break missingId;
      }

      id = R.id.kill_btn;
      TextView killBtn = ViewBindings.findChildViewById(rootView, id);
      if (killBtn == null) {
        break missingId;
      }

      id = R.id.service_btn;
      TextView serviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (serviceBtn == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      TextView settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.uart_debug;
      TextView uartDebug = ViewBindings.findChildViewById(rootView, id);
      if (uartDebug == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the tree's root is not a LinearLayout, and that is
      // checked only after every child has been found.
      return new ActivityDebugBinding((LinearLayout) rootView, clearData, debugBtnDataScan,
          debugBtnForceStop, debugBtnLogcat, debugCheckDebugFont, debugCheckDebugGps,
          debugCheckDisableAnalytics, debugTxtAppVersion, debugTxtDataVersion,
          debugTxtFrameworkVersion, debugTxtOsVersion, debugTxtPhoneModel, killBtn, serviceBtn,
          settingsBtn, uartDebug);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if clear_data
    // is found but debug_btn_data_scan is not, the message ends with the name of
    // debug_btn_data_scan, and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
