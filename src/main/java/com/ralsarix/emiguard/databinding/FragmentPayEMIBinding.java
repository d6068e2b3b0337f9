/*
 * Holds typed references to the views of the fragment_pay_e_m_i layout, so callers can reach its
 * fields, buttons and progress bar without doing their own id lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind resolves all seventeen child views and hands
 * them, with the root, to the private constructor. bind can also be called directly on a tree that
 * was inflated elsewhere. The object keeps no state beyond these final references, and each of
 * them is non-null once construction succeeds.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;

public final class FragmentPayEMIBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. It is typed as
   * ConstraintLayout because bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final TextInputEditText deviceName;

  @NonNull
  public final TextInputLayout deviceNameLayout;

  @NonNull
  public final TextInputEditText emiType;

  @NonNull
  public final TextInputLayout emiTypeLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final TextInputEditText pEmi;

  @NonNull
  public final TextInputLayout pEmiLayout;

  @NonNull
  public final TextInputEditText payEmi;

  @NonNull
  public final MaterialButton payEmiButton;

  @NonNull
  public final TextInputLayout payEmiLayout;

  @NonNull
  public final ProgressBar progressBar22;

  @NonNull
  public final TextInputEditText rEmi;

  @NonNull
  public final TextInputLayout rEmiLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references.
   */
  private FragmentPayEMIBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton back,
      @NonNull TextInputEditText deviceName, @NonNull TextInputLayout deviceNameLayout,
      @NonNull TextInputEditText emiType, @NonNull TextInputLayout emiTypeLayout,
      @NonNull TextView header, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout8, @NonNull TextInputEditText pEmi,
      @NonNull TextInputLayout pEmiLayout, @NonNull TextInputEditText payEmi,
      @NonNull MaterialButton payEmiButton, @NonNull TextInputLayout payEmiLayout,
      @NonNull ProgressBar progressBar22, @NonNull TextInputEditText rEmi,
      @NonNull TextInputLayout rEmiLayout, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.back = back;
    this.deviceName = deviceName;
    this.deviceNameLayout = deviceNameLayout;
    this.emiType = emiType;
    this.emiTypeLayout = emiTypeLayout;
    this.header = header;
    this.linearLayout3 = linearLayout3;
    this.linearLayout8 = linearLayout8;
    this.pEmi = pEmi;
    this.pEmiLayout = pEmiLayout;
    this.payEmi = payEmi;
    this.payEmiButton = payEmiButton;
    this.payEmiLayout = payEmiLayout;
    this.progressBar22 = progressBar22;
    this.rEmi = rEmi;
    this.rEmiLayout = rEmiLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayEMIBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayEMIBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params for
    // the root. Attaching is done by hand below so that root stays the layout's own root view,
    // which is what bind expects; inflating with attach set to true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_pay_e_m_i, parent, false);
    // When this is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayEMIBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order. The first one that returns null breaks out of this block with
    // id still set to that view's id. For example, if pEmi is absent, the eight views before it
    // have been found, the exception below names pEmi, and the later views are never looked up.
    missingId: {
      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextInputEditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceNameLayout;
      TextInputLayout deviceNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameLayout == null) {
        break missingId;
      }

      id = R.id.emiType;
      TextInputEditText emiType = ViewBindings.findChildViewById(rootView, id);
      if (emiType == null) {
        break missingId;
      }

      id = R.id.emiTypeLayout;
      TextInputLayout emiTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (emiTypeLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.pEmi;
      TextInputEditText pEmi = ViewBindings.findChildViewById(rootView, id);
      if (pEmi == null) {
        break missingId;
      }

      id = R.id.pEmiLayout;
      TextInputLayout pEmiLayout = ViewBindings.findChildViewById(rootView, id);
      if (pEmiLayout == null) {
        break missingId;
      }

      id = R.id.payEmi;
      TextInputEditText payEmi = ViewBindings.findChildViewById(rootView, id);
      if (payEmi == null) {
        break missingId;
      }

      id = R.id.payEmiButton;
      MaterialButton payEmiButton = ViewBindings.findChildViewById(rootView, id);
      if (payEmiButton == null) {
        break missingId;
      }

      id = R.id.payEmiLayout;
      TextInputLayout payEmiLayout = ViewBindings.findChildViewById(rootView, id);
      if (payEmiLayout == null) {
        break missingId;
      }

      id = R.id.progressBar22;
      ProgressBar progressBar22 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar22 == null) {
        break missingId;
      }

      id = R.id.rEmi;
      TextInputEditText rEmi = ViewBindings.findChildViewById(rootView, id);
      if (rEmi == null) {
        break missingId;
      }

      id = R.id.rEmiLayout;
      TextInputLayout rEmiLayout = ViewBindings.findChildViewById(rootView, id);
      if (rEmiLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the view passed to
      // bind to be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentPayEMIBinding((ConstraintLayout) rootView, back, deviceName,
          deviceNameLayout, emiType, emiTypeLayout, header, linearLayout3, linearLayout8, pEmi,
          pEmiLayout, payEmi, payEmiButton, payEmiLayout, progressBar22, rEmi, rEmiLayout,
          scrollView);
    }
    // Only reached through a break, so id holds the id of the first missing view. getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
