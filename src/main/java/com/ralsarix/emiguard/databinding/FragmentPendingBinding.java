/*
 * Binds the fragment_pending layout: the inflate overloads create the view tree and pass it to
 * bind, which finds the five child views by id and returns an object holding final, non-null
 * references to them and to the root.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralsarix.emiguard.R;

/**
 * A view binding representing the layout file {@code res/layout/fragment_pending.xml}.
 */
public final class FragmentPendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@code email} View.
   */
  @NonNull
  public final TextView email;

  /**
   * The {@code imageView9} View.
   */
  @NonNull
  public final ImageView imageView9;

  /**
   * The {@code logout} View.
   */
  @NonNull
  public final MaterialButton logout;

  /**
   * The {@code textView17} View.
   */
  @NonNull
  public final TextView textView17;

  /**
   * The {@code tryAgain} View.
   */
  @NonNull
  public final MaterialButton tryAgain;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentPendingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView email,
      @NonNull ImageView imageView9, @NonNull MaterialButton logout, @NonNull TextView textView17,
      @NonNull MaterialButton tryAgain) {
    this.rootView = rootView;
    this.email = email;
    this.imageView9 = imageView9;
    this.logout = logout;
    this.textView17 = textView17;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that root is the layout's own root, which is what
    // bind needs. A parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_pending, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id set to that view's id. For example, a missing
    // logout view stops the search after email and imageView9, and the exception names logout.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tryAgain;
      MaterialButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentPendingBinding((ConstraintLayout) rootView, email, imageView9, logout,
          textView17, tryAgain);
    }
    // Only reachable by a break, so id is the first missing view's id, expanded here into its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
