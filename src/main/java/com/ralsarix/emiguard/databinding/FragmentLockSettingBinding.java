/*
 * Gives typed references to the views of the fragment_lock_setting layout: a checkbox, several
 * toggles, a divider, a row container, two progress bars and an update button. inflate creates the
 * tree and hands its root to bind. bind looks up the eleven children by id in a fixed order and
 * stops at the first one missing. The result is an immutable holder whose getRoot returns the
 * ConstraintLayout root.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralsarix.emiguard.R;

public final class FragmentLockSettingBinding implements ViewBinding {
  /**
   * bind casts the given root to this class, so a different root element raises
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox allDevice;

  @NonNull
  public final MaterialSwitch callButton;

  @NonNull
  public final MaterialDivider divider8;

  @NonNull
  public final LinearLayout layout;

  /**
   * Bound to the id message_layout, whose spelling differs from this field name.
   */
  @NonNull
  public final MaterialSwitch messageLayout;

  @NonNull
  public final SwitchMaterial powerMenu;

  @NonNull
  public final ProgressBar progressBar15;

  @NonNull
  public final ProgressBar progressBar17;

  @NonNull
  public final SwitchMaterial safeMode;

  @NonNull
  public final MaterialButton update;

  @NonNull
  public final MaterialSwitch wifi;

  /**
   * Called only from bind after every child was found, so all eleven fields are non-null.
   */
  private FragmentLockSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox allDevice, @NonNull MaterialSwitch callButton,
      @NonNull MaterialDivider divider8, @NonNull LinearLayout layout,
      @NonNull MaterialSwitch messageLayout, @NonNull SwitchMaterial powerMenu,
      @NonNull ProgressBar progressBar15, @NonNull ProgressBar progressBar17,
      @NonNull SwitchMaterial safeMode, @NonNull MaterialButton update,
      @NonNull MaterialSwitch wifi) {
    this.rootView = rootView;
    this.allDevice = allDevice;
    this.callButton = callButton;
    this.divider8 = divider8;
    this.layout = layout;
    this.messageLayout = messageLayout;
    this.powerMenu = powerMenu;
    this.progressBar15 = progressBar15;
    this.progressBar17 = progressBar17;
    this.safeMode = safeMode;
    this.update = update;
    this.wifi = wifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, so the flag stays false and
    // attaching is handled below. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_lock_setting, parent, false);
    // Needs a non-null parent when true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The toggles use two classes, MaterialSwitch and SwitchMaterial, and neither extends the other.
   * The view under each id must be the exact class its variable declares, or the assignment throws
   * ClassCastException. Swapping one toggle class for the other in the layout therefore breaks
   * bind unless the field type changes too.
   */
  @NonNull
  public static FragmentLockSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // First in the fixed order. If allDevice and wifi are both absent, only allDevice is named.
      id = R.id.allDevice;
      MaterialCheckBox allDevice = ViewBindings.findChildViewById(rootView, id);
      if (allDevice == null) {
        break missingId;
      }

      id = R.id.callButton;
      MaterialSwitch callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.divider8;
      MaterialDivider divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.message_layout;
      MaterialSwitch messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.powerMenu;
      SwitchMaterial powerMenu = ViewBindings.findChildViewById(rootView, id);
      if (powerMenu == null) {
        break missingId;
      }

      id = R.id.progressBar15;
      ProgressBar progressBar15 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar15 == null) {
        break missingId;
      }

      id = R.id.progressBar17;
      ProgressBar progressBar17 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar17 == null) {
        break missingId;
      }

      id = R.id.safeMode;
      SwitchMaterial safeMode = ViewBindings.findChildViewById(rootView, id);
      if (safeMode == null) {
        break missingId;
      }

      id = R.id.update;
      MaterialButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.wifi;
      MaterialSwitch wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root cast here comes after them.
      return new FragmentLockSettingBinding((ConstraintLayout) rootView, allDevice, callButton,
          divider8, layout, messageLayout, powerMenu, progressBar15, progressBar17, safeMode,
          update, wifi);
    }
    // Converts the id of the failing lookup to its resource name, for example one ending in
    // id/message_layout when the messageLayout toggle is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
