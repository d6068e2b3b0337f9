/*
 * Binds the fragment_pending_emi layout, which holds a RecyclerView, a progress bar, a refresh
 * button and an npData container. The inflate overloads build the tree and delegate to bind. bind
 * resolves the five children by id and passes them with the root to the private constructor. The
 * resulting object holds only final, non-null references.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralsarix.emiguard.R;

/**
 * A view binding representing the layout file {@code res/layout/fragment_pending_emi.xml}.
 */
public final class FragmentPendingEmiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The {@code imageView11} View.
   */
  @NonNull
  public final ImageView imageView11;

  /**
   * The {@code npData} View.
   */
  @NonNull
  public final LinearLayout npData;

  /**
   * The {@code progressBar12} View.
   */
  @NonNull
  public final ProgressBar progressBar12;

  /**
   * The {@code recyclerView} View.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The {@code refresh} View.
   */
  @NonNull
  public final MaterialButton refresh;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected any
   * null view.
   */
  private FragmentPendingEmiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView11, @NonNull LinearLayout npData,
      @NonNull ProgressBar progressBar12, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton refresh) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.npData = npData;
    this.progressBar12 = progressBar12;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingEmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingEmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root that bind
    // casts. The parent, if any, is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_pending_emi, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingEmiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups happen in declaration order, and the first null one breaks out of this block. For
    // example, if recyclerView is missing, imageView11, npData and progressBar12 were found,
    // refresh is never searched for, and id is left as the recyclerView id.
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.npData;
      LinearLayout npData = ViewBindings.findChildViewById(rootView, id);
      if (npData == null) {
        break missingId;
      }

      id = R.id.progressBar12;
      ProgressBar progressBar12 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar12 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      MaterialButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Runs only when all five views exist. The cast throws ClassCastException if the view passed
      // to bind is not a ConstraintLayout.
      return new FragmentPendingEmiBinding((ConstraintLayout) rootView, imageView11, npData,
          progressBar12, recyclerView, refresh);
    }
    // Reached solely through a break, so id names the first missing view. Its full resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
