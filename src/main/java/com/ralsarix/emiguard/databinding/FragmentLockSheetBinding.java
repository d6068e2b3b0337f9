/*
 * Gives typed references to the views of the fragment_lock_sheet layout: a divider, a linear and a
 * relative container, a toggle, a button and a text view. inflate creates the tree and passes its
 * root to bind. bind resolves the six children by id and builds the binding only if all are
 * present, otherwise throwing NullPointerException with the missing id's name.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.R;

public final class FragmentLockSheetBinding implements ViewBinding {
  /**
   * Root cast to ConstraintLayout in bind; any other root class throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider divider7;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MaterialSwitch switch1;

  /**
   * Holds a MaterialButton; its lookup is typed as MaterialButton, not as a switch.
   */
  @NonNull
  public final MaterialButton switch4;

  @NonNull
  public final TextView textView23;

  /**
   * Private; bind calls it only after all six views were found.
   */
  private FragmentLockSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider divider7, @NonNull LinearLayout linearLayout4,
      @NonNull RelativeLayout relativeLayout, @NonNull MaterialSwitch switch1,
      @NonNull MaterialButton switch4, @NonNull TextView textView23) {
    this.rootView = rootView;
    this.divider7 = divider7;
    this.linearLayout4 = linearLayout4;
    this.relativeLayout = relativeLayout;
    this.switch1 = switch1;
    this.switch4 = switch4;
    this.textView23 = textView23;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned for bind. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_lock_sheet, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be any view whose descendants hold these ids. Each match must be of its declared
   * class, so the view under switch4 must be a MaterialButton.
   */
  @NonNull
  public static FragmentLockSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order is fixed, so with divider7 and textView23 both absent only divider7 is reported.
      id = R.id.divider7;
      MaterialDivider divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.switch1;
      MaterialSwitch switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch4;
      MaterialButton switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      return new FragmentLockSheetBinding((ConstraintLayout) rootView, divider7, linearLayout4,
          relativeLayout, switch1, switch4, textView23);
    }
    // Names the missing view by its full resource name, for example one ending in id/switch1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
