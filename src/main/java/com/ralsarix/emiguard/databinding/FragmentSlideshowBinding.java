/*
 * Holds typed references to the eight views of the fragment_slideshow layout: its root and seven
 * children. Both inflate variants inflate the layout, optionally add it to a parent, and pass the
 * root to bind. bind looks up each child by id and stops at the first one that is missing. The
 * fields are final and set only by the private constructor, which bind calls only after every
 * lookup has succeeded. A binding therefore never holds a null view.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralsarix.emiguard.R;

/**
 * Binding for fragment_slideshow, the device list shared by the Android, ZTE and Apex device
 * screens: search, sort and refresh above a pull-to-refresh list.
 */
public final class FragmentSlideshowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton filter;

  @NonNull
  public final LinearLayout npData;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton refresh;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SearchView search;

  private FragmentSlideshowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton filter, @NonNull LinearLayout npData,
      @NonNull ProgressBar progressBar3, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton refresh, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SearchView search) {
    this.rootView = rootView;
    this.filter = filter;
    this.npData = npData;
    this.progressBar3 = progressBar3;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.refreshLayout = refreshLayout;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating always with attachToRoot false makes inflate return the layout's own root rather
    // than the parent, so bind searches the right tree; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_slideshow, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideshowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The checks run in a fixed order, so when several views are missing only the first one is
    // reported; for example, with both filter and search absent, the error names filter.
    missingId: {
      id = R.id.filter;
      MaterialButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.npData;
      LinearLayout npData = ViewBindings.findChildViewById(rootView, id);
      if (npData == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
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

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSlideshowBinding((ConstraintLayout) rootView, filter, npData,
          progressBar3, recyclerView, refresh, refreshLayout, search);
    }
    // getResourceName returns the full resource name of the id, so the message says exactly which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
