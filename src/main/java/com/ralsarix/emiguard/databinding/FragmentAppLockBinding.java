/*
 * Gives typed, final references to the root and eleven child views of the fragment_app_lock
 * layout: three toggles of one switch class, two of another, three progress bars, a button, a
 * divider and a container. Both inflate overloads hand the inflated root to bind, which finds each
 * child by id in a fixed order and only then runs the private constructor. Each lookup's result is
 * cast to the field's declared class, so the layout must use matching classes. If any child is
 * absent, bind throws with that view's resource name and returns nothing.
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
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralsarix.emiguard.R;

public final class FragmentAppLockBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider8;

  /**
   * facebook, whatsapp and youtube are MaterialSwitch, while powerMenu and safeMode are
   * SwitchMaterial; swapping a view's class in the layout without changing its field type here
   * throws ClassCastException in bind.
   */
  @NonNull
  public final MaterialSwitch facebook;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final SwitchMaterial powerMenu;

  /**
   * The three progress bars are distinct views with separate ids; bind needs all three present
   * even if only some are shown at a time.
   */
  @NonNull
  public final ProgressBar progressBar15;

  @NonNull
  public final ProgressBar progressBar17;

  @NonNull
  public final ProgressBar progressBar30;

  @NonNull
  public final SwitchMaterial safeMode;

  @NonNull
  public final MaterialButton update;

  @NonNull
  public final MaterialSwitch whatsapp;

  @NonNull
  public final MaterialSwitch youtube;

  private FragmentAppLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider divider8, @NonNull MaterialSwitch facebook,
      @NonNull LinearLayout layout, @NonNull SwitchMaterial powerMenu,
      @NonNull ProgressBar progressBar15, @NonNull ProgressBar progressBar17,
      @NonNull ProgressBar progressBar30, @NonNull SwitchMaterial safeMode,
      @NonNull MaterialButton update, @NonNull MaterialSwitch whatsapp,
      @NonNull MaterialSwitch youtube) {
    this.rootView = rootView;
    this.divider8 = divider8;
    this.facebook = facebook;
    this.layout = layout;
    this.powerMenu = powerMenu;
    this.progressBar15 = progressBar15;
    this.progressBar17 = progressBar17;
    this.progressBar30 = progressBar30;
    this.safeMode = safeMode;
    this.update = update;
    this.whatsapp = whatsapp;
    this.youtube = youtube;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, because the inflater has no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind needs; the
    // manual addView below handles attaching.
    View root = inflater.inflate(R.layout.fragment_app_lock, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id set to the failing view and breaks out, skipping the return. The
    // order is divider8 through youtube, so if both whatsapp and youtube are absent, only whatsapp
    // is named in the message.
    missingId: {
      id = R.id.divider8;
      MaterialDivider divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.facebook;
      // The lookup result is cast to MaterialSwitch at this assignment, so a view of another class
      // with this id throws ClassCastException instead of reaching the missing-id path.
      MaterialSwitch facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.progressBar30;
      ProgressBar progressBar30 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar30 == null) {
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

      id = R.id.whatsapp;
      MaterialSwitch whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      id = R.id.youtube;
      MaterialSwitch youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentAppLockBinding((ConstraintLayout) rootView, divider8, facebook, layout,
          powerMenu, progressBar15, progressBar17, progressBar30, safeMode, update, whatsapp,
          youtube);
    }
    // getResourceName gives the package:id/name form of the failing id, for example one ending in
    // id/youtube.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
