/*
 * Gives typed access to the ten views in the fragment_display_message layout, so callers do not
 * look them up by id. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id in a fixed order and builds the binding only when every lookup
 * succeeds. If a lookup fails, bind throws and names the first missing id. Callers read the public
 * final fields and use getRoot as the fragment's content view.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;

/**
 * Every field is final and set once in the private constructor, so a binding never starts pointing
 * at a different view later.
 */
public final class FragmentDisplayMessageBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox allDevice;

  @NonNull
  public final SwitchMaterial callButton;

  @NonNull
  public final MaterialCheckBox defaultMessage;

  @NonNull
  public final View divider5;

  @NonNull
  public final TextInputEditText message;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final ProgressBar progressBar18;

  @NonNull
  public final SwitchMaterial setting;

  @NonNull
  public final MaterialButton update;

  @NonNull
  public final SwitchMaterial wifi;

  /**
   * Private, so instances come only from bind. By then bind has already checked every argument for
   * null, and this constructor just stores them.
   */
  private FragmentDisplayMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox allDevice, @NonNull SwitchMaterial callButton,
      @NonNull MaterialCheckBox defaultMessage, @NonNull View divider5,
      @NonNull TextInputEditText message, @NonNull TextInputLayout messageLayout,
      @NonNull ProgressBar progressBar18, @NonNull SwitchMaterial setting,
      @NonNull MaterialButton update, @NonNull SwitchMaterial wifi) {
    this.rootView = rootView;
    this.allDevice = allDevice;
    this.callButton = callButton;
    this.defaultMessage = defaultMessage;
    this.divider5 = divider5;
    this.message = message;
    this.messageLayout = messageLayout;
    this.progressBar18 = progressBar18;
    this.setting = setting;
    this.update = update;
    this.wifi = wifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing is attached and the root gets no layout params from a
   * container. The caller places getRoot itself.
   */
  @NonNull
  public static FragmentDisplayMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because parent.addView is then called
   * on it.
   */
  @NonNull
  public static FragmentDisplayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true it would return parent rather than the
    // layout root, and bind would then search and cast the wrong view. Parent is still passed so
    // the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_display_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same subtree whether or not the root was
    // attached.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the ten ids, including a root inflated elsewhere. Lookups
   * search below rootView.
   */
  @NonNull
  public static FragmentDisplayMessageBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.allDevice;
      // Lookups run in field order, and the first null leaves the block, so later views are never
      // searched. Example: if allDevice and callButton are found but defaultMessage is not, id
      // still holds R.id.defaultMessage on exit.
      MaterialCheckBox allDevice = ViewBindings.findChildViewById(rootView, id);
      if (allDevice == null) {
        break missingId;
      }

      id = R.id.callButton;
      SwitchMaterial callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.defaultMessage;
      MaterialCheckBox defaultMessage = ViewBindings.findChildViewById(rootView, id);
      if (defaultMessage == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_layout;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.progressBar18;
      ProgressBar progressBar18 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar18 == null) {
        break missingId;
      }

      id = R.id.setting;
      SwitchMaterial setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.update;
      MaterialButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // This is the last lookup. A null here reports R.id.wifi, even though the nine views before
      // it were found.
      id = R.id.wifi;
      SwitchMaterial wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentDisplayMessageBinding((LinearLayout) rootView, allDevice, callButton,
          defaultMessage, divider5, message, messageLayout, progressBar18, setting, update, wifi);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
