/*
 * Gives typed references to the views of the fragment_licence_history layout: a card, key and
 * credit texts with their rows, an image, a progress bar, a list and a refresh button. It holds
 * the same set as the licence binding above, except for sendLicence. inflate creates the tree and
 * delegates to bind, which resolves each child by id and builds the object only if none is
 * missing. The fields never change after construction.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralsarix.emiguard.R;

public final class FragmentLicenceHistoryBinding implements ViewBinding {
  /**
   * The casted root. Any layout whose outermost element is not a ConstraintLayout fails at the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView creditKey;

  @NonNull
  public final LinearLayout creditLayout;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final TextView key;

  @NonNull
  public final LinearLayout keyLayout;

  @NonNull
  public final LinearLayout npData;

  @NonNull
  public final ProgressBar progressBar12;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton refresh;

  @NonNull
  public final TextView usedKey;

  @NonNull
  public final LinearLayout usedLayout;

  /**
   * Only bind calls this, after proving all twelve children exist, so callers never see a partly
   * filled binding.
   */
  private FragmentLicenceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView creditKey,
      @NonNull LinearLayout creditLayout, @NonNull ImageView imageView11, @NonNull TextView key,
      @NonNull LinearLayout keyLayout, @NonNull LinearLayout npData,
      @NonNull ProgressBar progressBar12, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton refresh, @NonNull TextView usedKey,
      @NonNull LinearLayout usedLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.creditKey = creditKey;
    this.creditLayout = creditLayout;
    this.imageView11 = imageView11;
    this.key = key;
    this.keyLayout = keyLayout;
    this.npData = npData;
    this.progressBar12 = progressBar12;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.usedKey = usedKey;
    this.usedLayout = usedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind
    // receives the inflated root and not the container.
    View root = inflater.inflate(R.layout.fragment_licence_history, parent, false);
    // Callers passing true must supply a parent; a null one makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids under a ConstraintLayout root, not only one just
   * inflated. A view found under an id but of another class throws ClassCastException at its
   * assignment.
   */
  @NonNull
  public static FragmentLicenceHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks stop at the first null, so the exception names exactly one id even when several are
      // missing.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.creditKey;
      TextView creditKey = ViewBindings.findChildViewById(rootView, id);
      if (creditKey == null) {
        break missingId;
      }

      id = R.id.creditLayout;
      LinearLayout creditLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditLayout == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.keyLayout;
      LinearLayout keyLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyLayout == null) {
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

      id = R.id.usedKey;
      TextView usedKey = ViewBindings.findChildViewById(rootView, id);
      if (usedKey == null) {
        break missingId;
      }

      id = R.id.usedLayout;
      LinearLayout usedLayout = ViewBindings.findChildViewById(rootView, id);
      if (usedLayout == null) {
        break missingId;
      }

      // Runs only after all twelve lookups passed. If the root is not a ConstraintLayout, the
      // ClassCastException raised here replaces any missing-view message.
      return new FragmentLicenceHistoryBinding((ConstraintLayout) rootView, cardView, creditKey,
          creditLayout, imageView11, key, keyLayout, npData, progressBar12, recyclerView, refresh,
          usedKey, usedLayout);
    }
    // Resolves the last assigned id to its full resource name, for example one ending in
    // id/usedLayout when only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
