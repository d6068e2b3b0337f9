/*
 * Gives typed access to the five views of the fragment_emi_detail layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands the layout root to bind. bind looks up each
 * required id in order and constructs the binding only when all are found; otherwise it throws
 * naming the first missing id.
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
 * Fields are final and set only by the private constructor, so they stay non-null for the
 * binding's whole life.
 */
public final class FragmentEmiDetailBinding implements ViewBinding {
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
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentEmiDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView11,
      @NonNull LinearLayout npData, @NonNull ProgressBar progressBar12,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton refresh) {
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
   * No parent is given, so the root is not attached and gets no container layout params. The
   * caller places getRoot.
   */
  @NonNull
  public static FragmentEmiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentEmiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here so that inflate returns the layout root rather than
    // parent. Parent is still passed for layout params, and the root is added below if requested.
    View root = inflater.inflate(R.layout.fragment_emi_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below rootView, so any subtree holding these five ids can be bound.
   */
  @NonNull
  public static FragmentEmiDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.imageView11;
      // The first null leaves the block with id naming that view. Example: if imageView11 and
      // npData are found but progressBar12 is not, the error names progressBar12 and the last two
      // lookups are skipped.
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

      // Reached only when all five views were found. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentEmiDetailBinding((ConstraintLayout) rootView, imageView11, npData,
          progressBar12, recyclerView, refresh);
    }
    // getResourceName converts the int id into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
