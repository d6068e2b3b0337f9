/*
 * Binds the activity_device_detail layout to one public, final, non-null field per widget, so
 * activity code can use typed references instead of repeated findViewById calls. inflate turns the
 * layout resource into a root view, optionally attaches it to a parent, and passes it to bind;
 * bind can also be called on a root inflated elsewhere. bind walks the children in a fixed order,
 * stops at the first one that is absent, and throws with its resource name. It builds an instance
 * through the private constructor only once all views are present. Instances keep nothing but
 * these final references.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ralsarix.emiguard.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing this
 * layout's fields.
 */
public final class ActivityDeviceDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores this same object in the parent field
   * too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton agreement;

  @NonNull
  public final MaterialButton antiThief;

  @NonNull
  public final MaterialButton appLock;

  @NonNull
  public final MaterialButton autoLock;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final TextView brand;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final TextView date;

  @NonNull
  public final MaterialButton deviceLocation;

  @NonNull
  public final MaterialButton deviceSettings;

  @NonNull
  public final View divider3;

  /**
   * Only TextInputEditText field of this binding; like every other field it is found by id under
   * the root and is never null once bind returns.
   */
  @NonNull
  public final TextInputEditText emiPeriod;

  @NonNull
  public final FloatingActionButton fab2;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final MaterialButton imei1;

  @NonNull
  public final MaterialButton imei2;

  @NonNull
  public final MaterialButton lastConnected;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final MaterialButton lockDevice;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton offlineLock;

  /**
   * Filled from the root itself rather than by an id lookup, so it is always the same reference as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ProgressBar progressBar13;

  @NonNull
  public final MaterialButton removedDevice;

  @NonNull
  public final MaterialButton sendReminder;

  @NonNull
  public final MaterialButton serialNo;

  @NonNull
  public final MaterialButton sim1;

  @NonNull
  public final MaterialButton sim2;

  @NonNull
  public final MaterialButton simAlert;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final MaterialButton version;

  /**
   * Private, and its only caller is bind, which passes arguments in field order. Adding a view
   * therefore means changing the fields, this signature, the assignments and the bind call
   * together.
   */
  private ActivityDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton agreement, @NonNull MaterialButton antiThief,
      @NonNull MaterialButton appLock, @NonNull MaterialButton autoLock, @NonNull MaterialButton back,
      @NonNull TextView brand, @NonNull MaterialButton connect, @NonNull TextView date,
      @NonNull MaterialButton deviceLocation, @NonNull MaterialButton deviceSettings,
      @NonNull View divider3, @NonNull TextInputEditText emiPeriod, @NonNull FloatingActionButton fab2,
      @NonNull TextView header, @NonNull ImageView imageView6, @NonNull MaterialButton imei1,
      @NonNull MaterialButton imei2, @NonNull MaterialButton lastConnected,
      @NonNull LinearLayout linearLayout3, @NonNull MaterialButton lockDevice,
      @NonNull ImageView logo, @NonNull MaterialCardView materialCardView,
      @NonNull NestedScrollView nestedScrollView, @NonNull MaterialButton offlineLock,
      @NonNull ConstraintLayout parent, @NonNull ProgressBar progressBar13,
      @NonNull MaterialButton removedDevice, @NonNull MaterialButton sendReminder,
      @NonNull MaterialButton serialNo, @NonNull MaterialButton sim1, @NonNull MaterialButton sim2,
      @NonNull MaterialButton simAlert, @NonNull ImageView statusIcon, @NonNull TextView textView22,
      @NonNull MaterialButton version) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.antiThief = antiThief;
    this.appLock = appLock;
    this.autoLock = autoLock;
    this.back = back;
    this.brand = brand;
    this.connect = connect;
    this.date = date;
    this.deviceLocation = deviceLocation;
    this.deviceSettings = deviceSettings;
    this.divider3 = divider3;
    this.emiPeriod = emiPeriod;
    this.fab2 = fab2;
    this.header = header;
    this.imageView6 = imageView6;
    this.imei1 = imei1;
    this.imei2 = imei2;
    this.lastConnected = lastConnected;
    this.linearLayout3 = linearLayout3;
    this.lockDevice = lockDevice;
    this.logo = logo;
    this.materialCardView = materialCardView;
    this.nestedScrollView = nestedScrollView;
    this.offlineLock = offlineLock;
    this.parent = parent;
    this.progressBar13 = progressBar13;
    this.removedDevice = removedDevice;
    this.sendReminder = sendReminder;
    this.serialNo = serialNo;
    this.sim1 = sim1;
    this.sim2 = sim2;
    this.simAlert = simAlert;
    this.statusIcon = statusIcon;
    this.textView22 = textView22;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored ConstraintLayout; because the return type narrows View, callers get
    // ConstraintLayout methods without casting.
    return rootView;
  }

  /**
   * Suits callers that place the root themselves later, for example through setContentView:
   * nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is passed to the inflater only so the layout's root gets
   * LayoutParams of the parent's type; attachToRoot stays false and attaching happens separately
   * below.
   */
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    // Attaching by hand needs a non-null parent; calling this with attachToParent true and a null
    // parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a required view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Every lookup uses ViewBindings.findChildViewById, which returns null rather than throwing when
   * a view is absent and searches the root's descendants, not the root itself. The id local is
   * overwritten before each lookup, so whichever check fails, it names the view that was being
   * looked for.
   */
  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The block's normal exit is the return at its end; any break jumps past that return to the
    // throw, so the statements after the block form the failure path alone.
    missingId: {
      id = R.id.agreement;
      MaterialButton agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.antiThief;
      MaterialButton antiThief = ViewBindings.findChildViewById(rootView, id);
      if (antiThief == null) {
        break missingId;
      }

      id = R.id.appLock;
      MaterialButton appLock = ViewBindings.findChildViewById(rootView, id);
      if (appLock == null) {
        break missingId;
      }

      id = R.id.autoLock;
      MaterialButton autoLock = ViewBindings.findChildViewById(rootView, id);
      if (autoLock == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.connect;
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.deviceLocation;
      MaterialButton deviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocation == null) {
        break missingId;
      }

      id = R.id.deviceSettings;
      MaterialButton deviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettings == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.emiPeriod;
      TextInputEditText emiPeriod = ViewBindings.findChildViewById(rootView, id);
      if (emiPeriod == null) {
        break missingId;
      }

      id = R.id.fab2;
      FloatingActionButton fab2 = ViewBindings.findChildViewById(rootView, id);
      if (fab2 == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imei1;
      MaterialButton imei1 = ViewBindings.findChildViewById(rootView, id);
      if (imei1 == null) {
        break missingId;
      }

      id = R.id.imei2;
      MaterialButton imei2 = ViewBindings.findChildViewById(rootView, id);
      if (imei2 == null) {
        break missingId;
      }

      id = R.id.lastConnected;
      MaterialButton lastConnected = ViewBindings.findChildViewById(rootView, id);
      if (lastConnected == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.lockDevice;
      MaterialButton lockDevice = ViewBindings.findChildViewById(rootView, id);
      if (lockDevice == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.offlineLock;
      MaterialButton offlineLock = ViewBindings.findChildViewById(rootView, id);
      if (offlineLock == null) {
        break missingId;
      }

      // The root is taken as parent by casting instead of a lookup, because it is the view the
      // lookups search under. A root that is not a ConstraintLayout fails here with
      // ClassCastException, after offlineLock and the earlier views are found but before
      // progressBar13 is tried.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.progressBar13;
      ProgressBar progressBar13 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar13 == null) {
        break missingId;
      }

      id = R.id.removedDevice;
      MaterialButton removedDevice = ViewBindings.findChildViewById(rootView, id);
      if (removedDevice == null) {
        break missingId;
      }

      id = R.id.sendReminder;
      MaterialButton sendReminder = ViewBindings.findChildViewById(rootView, id);
      if (sendReminder == null) {
        break missingId;
      }

      id = R.id.serialNo;
      MaterialButton serialNo = ViewBindings.findChildViewById(rootView, id);
      if (serialNo == null) {
        break missingId;
      }

      id = R.id.sim1;
      MaterialButton sim1 = ViewBindings.findChildViewById(rootView, id);
      if (sim1 == null) {
        break missingId;
      }

      id = R.id.sim2;
      MaterialButton sim2 = ViewBindings.findChildViewById(rootView, id);
      if (sim2 == null) {
        break missingId;
      }

      id = R.id.simAlert;
      MaterialButton simAlert = ViewBindings.findChildViewById(rootView, id);
      if (simAlert == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.version;
      MaterialButton version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for rootView, so
      // rootView and parent end up as the same reference.
      return new ActivityDeviceDetailBinding((ConstraintLayout) rootView, agreement, antiThief,
          appLock, autoLock, back, brand, connect, date, deviceLocation, deviceSettings, divider3,
          emiPeriod, fab2, header, imageView6, imei1, imei2, lastConnected, linearLayout3,
          lockDevice, logo, materialCardView, nestedScrollView, offlineLock, parent, progressBar13,
          removedDevice, sendReminder, serialNo, sim1, sim2, simAlert, statusIcon, textView22,
          version);
    }
    // Example: if every view before emiPeriod is found but emiPeriod is missing, id still equals
    // R.id.emiPeriod and getResourceName gives a name of the form package:id/emiPeriod. Only that
    // first absence is reported, even if later views such as serialNo are missing too, because
    // their lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the failure propagates through inflate to its caller
    // without any declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
