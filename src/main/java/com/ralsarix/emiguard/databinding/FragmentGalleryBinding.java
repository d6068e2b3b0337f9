/*
 * Holds typed references to the views of R.layout.fragment_gallery. Both inflate overloads inflate
 * the layout and hand the root to bind, which looks up the button and the image below the root,
 * reuses the root for the parent field, and throws NullPointerException naming the first id it
 * cannot find.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ralsarix.emiguard.R;

/**
 * Binding for fragment_gallery, the enrolment QR screen of Android and ZTE devices. Its parent
 * field is the root itself.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ConstraintLayout parent;

  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton floatingActionButton, @NonNull ImageView imageView3,
      @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.imageView3 = imageView3;
    this.parent = parent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done by addView below, so bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.floatingActionButton;
      ExtendedFloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The parent id is on the root, which is reused rather than looked up.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, floatingActionButton,
          imageView3, parent);
    }
    // getResourceName gives the name in package:type/entry form, for example one ending in
    // ":id/imageView3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
