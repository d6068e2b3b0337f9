/*
 * Gives typed access to the five views of the fragment_frp_setting layout, whose root is a
 * LinearLayout. inflate builds the tree and passes the layout root to bind. bind finds each
 * required id in turn and builds the binding only when all are present; otherwise it throws naming
 * the first missing id.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralsarix.emiguard.R;

/**
 * Each field is final and set once by the private constructor, so a built binding always refers to
 * the same views.
 */
public final class FragmentFrpSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final ProgressBar progressBar16;

  @NonNull
  public final MaterialSwitch resetOption;

  @NonNull
  public final MaterialSwitch switchMaterial;

  @NonNull
  public final MaterialButton update;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private FragmentFrpSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView email,
      @NonNull ProgressBar progressBar16, @NonNull MaterialSwitch resetOption,
      @NonNull MaterialSwitch switchMaterial, @NonNull MaterialButton update) {
    this.rootView = rootView;
    this.email = email;
    this.progressBar16 = progressBar16;
    this.resetOption = resetOption;
    this.switchMaterial = switchMaterial;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is not attached and gets no container layout params. The caller places
   * getRoot.
   */
  @NonNull
  public static FragmentFrpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentFrpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that inflate returns the layout root, not parent. The root is added
    // to parent below only if requested.
    View root = inflater.inflate(R.layout.fragment_frp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below rootView, so any subtree containing these five ids can be bound.
   */
  @NonNull
  public static FragmentFrpSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.progressBar16;
      ProgressBar progressBar16 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar16 == null) {
        break missingId;
      }

      id = R.id.resetOption;
      // These fields use MaterialSwitch from the materialswitch package. A view of another switch
      // class under this id fails the typed assignment with ClassCastException instead of being
      // reported missing.
      MaterialSwitch resetOption = ViewBindings.findChildViewById(rootView, id);
      if (resetOption == null) {
        break missingId;
      }

      id = R.id.switchMaterial;
      MaterialSwitch switchMaterial = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial == null) {
        break missingId;
      }

      id = R.id.update;
      MaterialButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentFrpSettingBinding((LinearLayout) rootView, email, progressBar16,
          resetOption, switchMaterial, update);
    }
    // getResourceName turns the int id left from the failed lookup into a package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
