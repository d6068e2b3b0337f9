/*
 * Gives typed, final references to the root and eight child views of the fragment_apex_cutomer
 * layout, so callers need no id lookups or casts of their own. Both inflate overloads lead into
 * bind, which finds every required child by id before it calls the private constructor. An
 * instance therefore exists only when all eight children were found and the root is a
 * ConstraintLayout. Otherwise bind throws before any object is built, and the exception names the
 * first absent id.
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
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralsarix.emiguard.R;

public final class FragmentApexCutomerBinding implements ViewBinding {
  /**
   * The layout's outermost view, reached only through getRoot; it is the same object that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final MaterialButton imageView5;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout npData;

  @NonNull
  public final ProgressBar progressBar11;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton refresh;

  @NonNull
  public final SearchView search;

  private FragmentApexCutomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView11, @NonNull MaterialButton imageView5,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout npData,
      @NonNull ProgressBar progressBar11, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton refresh, @NonNull SearchView search) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.imageView5 = imageView5;
    this.linearLayout3 = linearLayout3;
    this.npData = npData;
    this.progressBar11 = progressBar11;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApexCutomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApexCutomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to create fitting layout
    // params; attaching is done below so that bind gets the layout's own root instead of the
    // parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_apex_cutomer, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here; the @Nullable
      // on parent only holds when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApexCutomerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing view,
    // which skips the return; only a full pass reaches the constructor. Lookups run in a fixed
    // order, so if both refresh and search are absent the message names refresh.
    missingId: {
      id = R.id.imageView11;
      // The generic result takes the type of the variable, so a view declared with another class
      // under this id throws ClassCastException here rather than reaching the missing-id path.
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      MaterialButton imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.npData;
      LinearLayout npData = ViewBindings.findChildViewById(rootView, id);
      if (npData == null) {
        break missingId;
      }

      id = R.id.progressBar11;
      ProgressBar progressBar11 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar11 == null) {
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

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given root is not a ConstraintLayout, even
      // after every child was found.
      return new FragmentApexCutomerBinding((ConstraintLayout) rootView, imageView11, imageView5,
          linearLayout3, npData, progressBar11, recyclerView, refresh, search);
    }
    // getResourceName gives the package:id/name form, for example one ending in id/search, so the
    // message shows the name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
