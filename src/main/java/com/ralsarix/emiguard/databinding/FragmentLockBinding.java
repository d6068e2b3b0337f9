/*
 * Gives typed references to the views of the fragment_lock layout: a button, two PIN text inputs
 * each with its own layout wrapper, a row container, a PIN lock switch and a progress bar. inflate
 * creates the tree and passes its root to bind. bind confirms each of the eight children exists
 * before calling the private constructor. Otherwise it throws NullPointerException naming the
 * first missing id.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;

public final class FragmentLockBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, since bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button3;

  @NonNull
  public final TextInputEditText confirmPin;

  @NonNull
  public final TextInputLayout confirmPinLayout;

  @NonNull
  public final TextInputEditText enterPin;

  @NonNull
  public final TextInputLayout enterPinLayout;

  @NonNull
  public final LinearLayout linearLayout14;

  @NonNull
  public final SwitchMaterial pinLock;

  @NonNull
  public final ProgressBar progressBar27;

  /**
   * Reached only from bind once all eight lookups succeed, so no field is ever null.
   */
  private FragmentLockBinding(@NonNull ConstraintLayout rootView, @NonNull Button button3,
      @NonNull TextInputEditText confirmPin, @NonNull TextInputLayout confirmPinLayout,
      @NonNull TextInputEditText enterPin, @NonNull TextInputLayout enterPinLayout,
      @NonNull LinearLayout linearLayout14, @NonNull SwitchMaterial pinLock,
      @NonNull ProgressBar progressBar27) {
    this.rootView = rootView;
    this.button3 = button3;
    this.confirmPin = confirmPin;
    this.confirmPinLayout = confirmPinLayout;
    this.enterPin = enterPin;
    this.enterPinLayout = enterPinLayout;
    this.linearLayout14 = linearLayout14;
    this.pinLock = pinLock;
    this.progressBar27 = progressBar27;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, which bind needs. Attaching,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_lock, parent, false);
    // With attachToParent true a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches all descendants of rootView, which is why confirmPin and its wrapper
   * confirmPinLayout can both be found from the root even though one sits inside the other. A
   * found view of the wrong class throws ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides which id is reported: with button3 and pinLock both absent, only button3
      // appears in the message.
      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.confirmPin;
      TextInputEditText confirmPin = ViewBindings.findChildViewById(rootView, id);
      if (confirmPin == null) {
        break missingId;
      }

      id = R.id.confirmPinLayout;
      TextInputLayout confirmPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinLayout == null) {
        break missingId;
      }

      id = R.id.enterPin;
      TextInputEditText enterPin = ViewBindings.findChildViewById(rootView, id);
      if (enterPin == null) {
        break missingId;
      }

      id = R.id.enterPinLayout;
      TextInputLayout enterPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterPinLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout14;
      LinearLayout linearLayout14 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout14 == null) {
        break missingId;
      }

      id = R.id.pinLock;
      SwitchMaterial pinLock = ViewBindings.findChildViewById(rootView, id);
      if (pinLock == null) {
        break missingId;
      }

      id = R.id.progressBar27;
      ProgressBar progressBar27 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar27 == null) {
        break missingId;
      }

      return new FragmentLockBinding((ConstraintLayout) rootView, button3, confirmPin,
          confirmPinLayout, enterPin, enterPinLayout, linearLayout14, pinLock, progressBar27);
    }
    // Turns the last assigned id into its package:type/entry name for the exception, for example
    // one ending in id/enterPin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
