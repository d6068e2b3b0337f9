/*
 * Gives typed, final references to the root and eighteen child views of the fragment_bank_info
 * layout. These are five text fields, each looked up with its own wrapping input layout, plus
 * three kinds of button, an image, a scroll view and two containers. Both inflate overloads pass
 * the inflated root to bind, which finds every child by id in a fixed order and only then calls
 * the private constructor. Each result is cast to its field's class, so class mismatches and
 * absent views both stop bind before any instance exists. An absent view is reported by its
 * resource name.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;

public final class FragmentBankInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each edit field and its TextInputLayout are separate fields with separate ids: accountNumber,
   * accountType, bankName, deviceName and ifsc each have a matching Layout. bind requires both of
   * every pair to be present.
   */
  @NonNull
  public final TextInputEditText accountNumber;

  @NonNull
  public final TextInputLayout accountNumberLayout;

  @NonNull
  public final TextInputEditText accountType;

  @NonNull
  public final TextInputLayout accountTypeLayout;

  /**
   * add is typed as plain Button, unlike cancel and update, so any Button subclass in the layout
   * satisfies its lookup, including a MaterialButton.
   */
  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final TextInputEditText bankName;

  @NonNull
  public final TextInputLayout bankNameLayout;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final TextInputEditText deviceName;

  @NonNull
  public final TextInputLayout deviceNameLayout;

  /**
   * edit3 is a FloatingActionButton, distinct from the two MaterialButton fields, and its lookup
   * casts to that class.
   */
  @NonNull
  public final FloatingActionButton edit3;

  @NonNull
  public final TextInputEditText ifsc;

  @NonNull
  public final TextInputLayout ifscLayout;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton update;

  private FragmentBankInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText accountNumber,
      @NonNull TextInputLayout accountNumberLayout, @NonNull TextInputEditText accountType,
      @NonNull TextInputLayout accountTypeLayout, @NonNull Button add,
      @NonNull LinearLayout addLayout, @NonNull TextInputEditText bankName,
      @NonNull TextInputLayout bankNameLayout, @NonNull MaterialButton cancel,
      @NonNull TextInputEditText deviceName, @NonNull TextInputLayout deviceNameLayout,
      @NonNull FloatingActionButton edit3, @NonNull TextInputEditText ifsc,
      @NonNull TextInputLayout ifscLayout, @NonNull ImageView imageView16,
      @NonNull LinearLayout layout, @NonNull ScrollView scrollView,
      @NonNull MaterialButton update) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.accountNumberLayout = accountNumberLayout;
    this.accountType = accountType;
    this.accountTypeLayout = accountTypeLayout;
    this.add = add;
    this.addLayout = addLayout;
    this.bankName = bankName;
    this.bankNameLayout = bankNameLayout;
    this.cancel = cancel;
    this.deviceName = deviceName;
    this.deviceNameLayout = deviceNameLayout;
    this.edit3 = edit3;
    this.ifsc = ifsc;
    this.ifscLayout = ifscLayout;
    this.imageView16 = imageView16;
    this.layout = layout;
    this.scrollView = scrollView;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes go unapplied, since the inflater has no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root, which bind
    // needs; attaching, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_bank_info, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves id holding that view and breaks out, skipping the return. Each field
    // is checked before its layout, so if ifsc is present but ifscLayout is absent, the message
    // names ifscLayout. If accountType and update are both absent, it names accountType, which
    // comes first.
    missingId: {
      id = R.id.accountNumber;
      // The result is cast to TextInputEditText at this assignment, so a different class under
      // this id throws ClassCastException rather than a missing-view error.
      TextInputEditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.accountNumberLayout;
      TextInputLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.accountType;
      TextInputEditText accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.accountTypeLayout;
      TextInputLayout accountTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLayout == null) {
        break missingId;
      }

      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addLayout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextInputEditText bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bankNameLayout;
      TextInputLayout bankNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankNameLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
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

      id = R.id.edit3;
      FloatingActionButton edit3 = ViewBindings.findChildViewById(rootView, id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.ifsc;
      TextInputEditText ifsc = ViewBindings.findChildViewById(rootView, id);
      if (ifsc == null) {
        break missingId;
      }

      id = R.id.ifscLayout;
      TextInputLayout ifscLayout = ViewBindings.findChildViewById(rootView, id);
      if (ifscLayout == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.update;
      MaterialButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups succeed and throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentBankInfoBinding((ConstraintLayout) rootView, accountNumber,
          accountNumberLayout, accountType, accountTypeLayout, add, addLayout, bankName,
          bankNameLayout, cancel, deviceName, deviceNameLayout, edit3, ifsc, ifscLayout,
          imageView16, layout, scrollView, update);
    }
    // getResourceName turns the failing id into its package:id/name form, for example one ending
    // in id/ifscLayout, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
