/*
 * Gives typed, final references to the root and eleven child views of the fragment_apex_enroll
 * layout, plus a parent field for the root itself. Both inflate overloads route to bind, which
 * looks up the children by id in a fixed order and only then runs the private constructor. The
 * root is not found by lookup; it is cast directly, partway through the checks, so it can fail
 * with a different exception than the missing-view case. If a child is absent, bind throws with
 * that view's resource name and builds nothing.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ralsarix.emiguard.R;

public final class FragmentApexEnrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ExtendedFloatingActionButton floatingActionButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final CardView materialCardView;

  /**
   * Holds the same object as rootView and getRoot(); bind fills it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final ProgressBar progressBar31;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView8;

  private FragmentApexEnrollBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ExtendedFloatingActionButton floatingActionButton, @NonNull ImageView image,
      @NonNull ImageView imageView3, @NonNull CardView materialCardView,
      @NonNull ConstraintLayout parent, @NonNull ProgressBar progressBar31,
      @NonNull TabLayout tabLayout, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView16, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.divider = divider;
    this.floatingActionButton = floatingActionButton;
    this.image = image;
    this.imageView3 = imageView3;
    this.materialCardView = materialCardView;
    this.parent = parent;
    this.progressBar31 = progressBar31;
    this.tabLayout = tabLayout;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView16 = textView16;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApexEnrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApexEnrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here is the method parameter (the container), not the parent field; the inflater
    // only uses it for layout params, because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_apex_enroll, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApexEnrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup leaves id set to that view and breaks out, skipping the return. The
    // order is divider through textView16 and then textView8, so if textView16 and textView8 are
    // both absent, the message names textView16.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      // The result is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      ExtendedFloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      CardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast instead.
      // Because this runs between lookups, a root that is not a ConstraintLayout throws
      // ClassCastException before progressBar31 and the later ids are checked, and bypasses the
      // missing-id message.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.progressBar31;
      ProgressBar progressBar31 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar31 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // rootView and parent receive the same object, so either field can be used to reach the root
      // layout.
      return new FragmentApexEnrollBinding((ConstraintLayout) rootView, divider,
          floatingActionButton, image, imageView3, materialCardView, parent, progressBar31,
          tabLayout, textView11, textView12, textView16, textView8);
    }
    // getResourceName turns the failing id into its package:id/name form, so the message names,
    // for example, id/textView8 instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
