/*
 * Binds the activity_apex_device_detail layout to typed, non-null view references, so activity
 * code can reach each widget without its own findViewById calls. Callers either start with
 * inflate, which inflates the layout and hands the root to bind, or call bind directly on a root
 * they already have. bind finds each required child below the root, casts the root to
 * ConstraintLayout, and only then calls the private constructor. A binding object therefore exists
 * only when all views were found. The object keeps nothing but these final references and the
 * root.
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

public final class ActivityApexDeviceDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in the parent
   * field as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton agreement;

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
  public final View divider3;

  @NonNull
  public final FloatingActionButton fab2;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final MaterialButton imei1;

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

  /**
   * Not a separate child: bind assigns the root itself here, with no id lookup or null check.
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
  public final MaterialButton sim1;

  @NonNull
  public final MaterialButton sim2;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textView22;

  /**
   * Only TextInputEditText among the fields of this binding, and like the rest it is non-null once
   * bind returns.
   */
  @NonNull
  public final TextInputEditText unlockCode;

  @NonNull
  public final MaterialButton version;

  /**
   * Private so that instances come only from bind, after each argument has passed its null check;
   * the body just stores the references in field order.
   */
  private ActivityApexDeviceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton agreement, @NonNull MaterialButton back, @NonNull TextView brand,
      @NonNull MaterialButton connect, @NonNull TextView date,
      @NonNull MaterialButton deviceLocation, @NonNull View divider3,
      @NonNull FloatingActionButton fab2, @NonNull TextView header, @NonNull ImageView imageView6,
      @NonNull MaterialButton imei1, @NonNull MaterialButton lastConnected,
      @NonNull LinearLayout linearLayout3, @NonNull MaterialButton lockDevice,
      @NonNull ImageView logo, @NonNull MaterialCardView materialCardView,
      @NonNull NestedScrollView nestedScrollView, @NonNull ConstraintLayout parent,
      @NonNull ProgressBar progressBar13, @NonNull MaterialButton removedDevice,
      @NonNull MaterialButton sendReminder, @NonNull MaterialButton sim1,
      @NonNull MaterialButton sim2, @NonNull ImageView statusIcon, @NonNull TextView textView22,
      @NonNull TextInputEditText unlockCode, @NonNull MaterialButton version) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.back = back;
    this.brand = brand;
    this.connect = connect;
    this.date = date;
    this.deviceLocation = deviceLocation;
    this.divider3 = divider3;
    this.fab2 = fab2;
    this.header = header;
    this.imageView6 = imageView6;
    this.imei1 = imei1;
    this.lastConnected = lastConnected;
    this.linearLayout3 = linearLayout3;
    this.lockDevice = lockDevice;
    this.logo = logo;
    this.materialCardView = materialCardView;
    this.nestedScrollView = nestedScrollView;
    this.parent = parent;
    this.progressBar13 = progressBar13;
    this.removedDevice = removedDevice;
    this.sendReminder = sendReminder;
    this.sim1 = sim1;
    this.sim2 = sim2;
    this.statusIcon = statusIcon;
    this.textView22 = textView22;
    this.unlockCode = unlockCode;
    this.version = version;
  }

  /**
   * Returns the stored root typed as ConstraintLayout rather than plain View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no parent-derived layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityApexDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout params, and the root is added by hand when attachToParent is true. With attachToParent
   * true the parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityApexDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_apex_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a required view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Looks up each child with ViewBindings.findChildViewById, which returns null instead of
   * throwing and searches beneath the root rather than the root itself. Before each lookup the id
   * being tried is stored in id. If every lookup succeeds, the labelled block returns the new
   * binding; otherwise control leaves the block with id still holding the failing id.
   */
  @NonNull
  public static ActivityApexDeviceDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A labelled block instead of nested ifs: break leaves it early and goes straight to the
    // throw, while a full pass ends in the return, so code after the block runs only on failure.
    missingId: {
      id = R.id.agreement;
      MaterialButton agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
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

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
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

      // The root itself serves as the parent view, so it needs no lookup; if rootView is not a
      // ConstraintLayout, this cast throws ClassCastException before progressBar13 and the later
      // views are tried.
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

      id = R.id.unlockCode;
      TextInputEditText unlockCode = ViewBindings.findChildViewById(rootView, id);
      if (unlockCode == null) {
        break missingId;
      }

      id = R.id.version;
      MaterialButton version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root is cast again for the rootView argument,
      // giving the same object that was passed as parent.
      return new ActivityApexDeviceDetailBinding((ConstraintLayout) rootView, agreement, back,
          brand, connect, date, deviceLocation, divider3, fab2, header, imageView6, imei1,
          lastConnected, linearLayout3, lockDevice, logo, materialCardView, nestedScrollView,
          parent, progressBar13, removedDevice, sendReminder, sim1, sim2, statusIcon, textView22,
          unlockCode, version);
    }
    // Turns the numeric id into its resource name. For example, if agreement and back are found
    // but brand is not, id still holds R.id.brand and the message ends with a name of the form
    // package:id/brand. When several views are missing, only the first in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so it reaches callers of bind and inflate
    // without any declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
