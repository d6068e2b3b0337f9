/*
 * Gives typed access to the five views of the fragment_emi_history layout, rooted in a
 * ConstraintLayout. Its ids and field types match FragmentEmiDetailBinding, but it inflates a
 * different layout. inflate hands the layout root to bind, which resolves each id in order. It
 * returns a binding only when all five are present, and otherwise throws naming the first missing
 * id.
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
 * Immutable after construction: each field is final and assigned once in the private constructor.
 */
public final class FragmentEmiHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final LinearLayout npData;

  @NonNull
  public final ProgressBar progressBar12;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton refresh;

  /**
   * Private, so bind is the only caller. Every argument arrives already checked for null.
   */
  private FragmentEmiHistoryBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Passing no parent leaves the root unattached and without container layout params. The caller
   * adds getRoot itself.
   */
  @NonNull
  public static FragmentEmiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is invoked on it.
   */
  @NonNull
  public static FragmentEmiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Asking would make it return parent, and bind would
    // then search and cast the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_emi_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * R.id values are app-wide, so these same ids also occur in other layouts. Each lookup only
   * searches below the rootView given here.
   */
  @NonNull
  public static FragmentEmiHistoryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.imageView11;
      // Lookups stop at the first null. Example: a root lacking only refresh passes four lookups
      // and fails on the fifth, so the error names refresh.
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

      // Reached only once all five lookups succeed. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException.
      return new FragmentEmiHistoryBinding((ConstraintLayout) rootView, imageView11, npData,
          progressBar12, recyclerView, refresh);
    }
    // id still holds the value set before the failed lookup. getResourceName turns it into a
    // package:id/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
