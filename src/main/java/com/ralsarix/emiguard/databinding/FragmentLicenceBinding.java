/*
 * Gives typed references to the views of the fragment_licence layout, so callers reach the card,
 * the key texts, the list, the progress bar and the two buttons without their own id lookups.
 * Instances come only from the static methods. inflate builds the tree and hands its root to bind.
 * bind looks up each required child by id and throws NullPointerException naming the first one
 * absent. Every field is final and assigned once in the private constructor.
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

public final class FragmentLicenceBinding implements ViewBinding {
  /**
   * Outermost view of the tree. bind casts the given root to ConstraintLayout, so a root of any
   * other class throws ClassCastException.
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
  public final MaterialButton sendLicence;

  @NonNull
  public final TextView usedKey;

  @NonNull
  public final LinearLayout usedLayout;

  private FragmentLicenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView creditKey,
      @NonNull LinearLayout creditLayout, @NonNull ImageView imageView11, @NonNull TextView key,
      @NonNull LinearLayout keyLayout, @NonNull LinearLayout npData,
      @NonNull ProgressBar progressBar12, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton refresh, @NonNull MaterialButton sendLicence, @NonNull TextView usedKey,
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
    this.sendLicence = sendLicence;
    this.usedKey = usedKey;
    this.usedLayout = usedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching is wanted, because with true the inflater
    // returns the parent rather than the inflated root, and bind would then search and cast the
    // wrong view. The parent is still passed so the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.fragment_licence, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView runs on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all these ids. Each found view
   * must also be of the declared class, or its assignment throws ClassCastException.
   */
  @NonNull
  public static FragmentLicenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both cardView and refresh are absent only cardView
      // is reported. Reordering them changes which id the message names.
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

      id = R.id.sendLicence;
      MaterialButton sendLicence = ViewBindings.findChildViewById(rootView, id);
      if (sendLicence == null) {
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

      // Reached only when all thirteen lookups succeeded. The root cast comes last, so a missing
      // child is reported before a wrong root class.
      return new FragmentLicenceBinding((ConstraintLayout) rootView, cardView, creditKey,
          creditLayout, imageView11, key, keyLayout, npData, progressBar12, recyclerView, refresh,
          sendLicence, usedKey, usedLayout);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // package:type/entry name, for example one ending in id/sendLicence when that button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
