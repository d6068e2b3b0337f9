/*
 * Gives typed, final references to the root and five child views of the fragment_auto_lock layout:
 * a switch, a checkbox, a divider, a container and a button. Both inflate overloads route to bind,
 * which looks up each child by id in a fixed order before it calls the private constructor. When a
 * child is absent, bind throws and names that view, and no instance is created.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralsarix.emiguard.R;

public final class FragmentAutoLockBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial autoLock;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final MaterialDivider divider6;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final MaterialButton update2;

  private FragmentAutoLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial autoLock, @NonNull MaterialCheckBox checkBox,
      @NonNull MaterialDivider divider6, @NonNull LinearLayout linearLayout11,
      @NonNull MaterialButton update2) {
    this.rootView = rootView;
    this.autoLock = autoLock;
    this.checkBox = checkBox;
    this.divider6 = divider6;
    this.linearLayout11 = linearLayout11;
    this.update2 = update2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoLockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, since the inflater then has no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root rather than the parent; the
    // following addView attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_auto_lock, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming that view, which skips
    // the return. The order is autoLock, checkBox, divider6, linearLayout11, update2, so if
    // checkBox and update2 are both absent, the message names checkBox.
    missingId: {
      id = R.id.autoLock;
      // The result is cast to SwitchMaterial here, so a different class under this id throws
      // ClassCastException, not the missing-view exception.
      SwitchMaterial autoLock = ViewBindings.findChildViewById(rootView, id);
      if (autoLock == null) {
        break missingId;
      }

      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider6;
      MaterialDivider divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.update2;
      MaterialButton update2 = ViewBindings.findChildViewById(rootView, id);
      if (update2 == null) {
        break missingId;
      }

      // The root cast runs after all five lookups and throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new FragmentAutoLockBinding((ConstraintLayout) rootView, autoLock, checkBox, divider6,
          linearLayout11, update2);
    }
    // getResourceName converts the failing id into its package:id/name form, for example one
    // ending in id/update2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
