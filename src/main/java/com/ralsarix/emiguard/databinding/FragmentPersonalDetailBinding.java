/*
 * Binds the fragment_personal_detail layout, whose name, mobile and address text fields, back and
 * next buttons, and surrounding views are exposed as public final fields. Either inflate overload
 * builds the tree and passes its root to bind. bind looks up the ten children by id and hands
 * them, with the root cast to ConstraintLayout, to the private constructor. Two ids use
 * underscores, back_arrow and country_layout, and their fields are named backArrow and
 * countryLayout. Any field can be read straight after construction because every one was checked
 * for null.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * A view binding representing the layout file {@code res/layout/fragment_personal_detail.xml}.
 */
public final class FragmentPersonalDetailBinding implements ViewBinding {
  /**
   * Layout root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@code address} View.
   */
  @NonNull
  public final TextInputEditText address;

  /**
   * The {@code back_arrow} View.
   */
  @NonNull
  public final MaterialButton backArrow;

  /**
   * The {@code country_layout} View.
   */
  @NonNull
  public final TextInputLayout countryLayout;

  /**
   * The {@code mobile} View.
   */
  @NonNull
  public final TextInputEditText mobile;

  /**
   * The {@code name} View.
   */
  @NonNull
  public final TextInputEditText name;

  /**
   * The {@code nameLayout} View.
   */
  @NonNull
  public final TextInputLayout nameLayout;

  /**
   * The {@code next} View.
   */
  @NonNull
  public final MaterialButton next;

  /**
   * The {@code passwordLayout} View.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * The {@code textView} View.
   */
  @NonNull
  public final TextView textView;

  /**
   * The {@code view} View.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances exist only after bind has found all ten views; the constructor only
   * stores the references.
   */
  private FragmentPersonalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText address, @NonNull MaterialButton backArrow,
      @NonNull TextInputLayout countryLayout, @NonNull TextInputEditText mobile,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameLayout,
      @NonNull MaterialButton next, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView textView, @NonNull View view) {
    this.rootView = rootView;
    this.address = address;
    this.backArrow = backArrow;
    this.countryLayout = countryLayout;
    this.mobile = mobile;
    this.name = name;
    this.nameLayout = nameLayout;
    this.next = next;
    this.passwordLayout = passwordLayout;
    this.textView = textView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that the returned view is the layout root rather
    // than the parent. A supplied parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_personal_detail, parent, false);
    // Manual attachment: parent must not be null when attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, and the first null result breaks out of this block.
    // For example, if back_arrow is missing, only address has been found, and the exception names
    // back_arrow.
    missingId: {
      id = R.id.address;
      TextInputEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // The id is back_arrow, while the local variable and field are named backArrow; the same
      // mapping applies to country_layout and countryLayout.
      id = R.id.back_arrow;
      MaterialButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.country_layout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Typed as plain View, so this lookup accepts a view of any class with this id, unlike the
      // typed lookups above.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new FragmentPersonalDetailBinding((ConstraintLayout) rootView, address, backArrow,
          countryLayout, mobile, name, nameLayout, next, passwordLayout, textView, view);
    }
    // Only reachable through a break, so id holds the first missing view's id, which
    // getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
