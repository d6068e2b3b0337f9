/*
 * Gives typed access to the 27 views of the fragment_distributor_home layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes the layout root to bind. bind resolves each
 * id in turn and returns a binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first id it could not find. The binding holds only view
 * references and no other state. Calling bind twice on the same root gives two objects that point
 * at the same views.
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
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralsarix.emiguard.R;

/**
 * All 27 public fields are final and set once by the private constructor. They stay non-null for
 * the life of the binding, because bind refuses to construct it otherwise.
 */
public final class FragmentDistributorHomeBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout because bind casts the root to that type. getRoot returns it, so
   * callers get the typed root without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activeUser;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView distributor;

  @NonNull
  public final LinearLayout enrollLayout;

  /**
   * This is the androidx GridLayout, not android.widget.GridLayout. If the layout used the
   * platform class, the typed assignment in bind would fail with ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView key;

  @NonNull
  public final LinearLayout keyLayout;

  @NonNull
  public final MaterialCardView licenceHistory;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final MaterialCardView logout;

  @NonNull
  public final MaterialCardView pAccount;

  @NonNull
  public final TextView pendingAccount;

  @NonNull
  public final LinearLayout prograss;

  /**
   * Five ProgressBar fields follow, each bound to its own id. The binding only holds them and
   * never shows, hides or updates any of them.
   */
  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final ProgressBar progressBar8;

  /**
   * Only the view is held. Adapter and layout manager are left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout removeLayout;

  @NonNull
  public final MaterialCardView retailer;

  @NonNull
  public final TextView sellKey;

  @NonNull
  public final MaterialCardView sendLicence;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so bind is the only way in. All 28 arguments, the root included, arrive already
   * checked for null, and this constructor only stores them.
   */
  private FragmentDistributorHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeUser, @NonNull MaterialCardView cardView,
      @NonNull MaterialCardView distributor, @NonNull LinearLayout enrollLayout,
      @NonNull GridLayout gridLayout, @NonNull ImageView imageView, @NonNull TextView key,
      @NonNull LinearLayout keyLayout, @NonNull MaterialCardView licenceHistory,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout lockLayout,
      @NonNull MaterialCardView logout, @NonNull MaterialCardView pAccount,
      @NonNull TextView pendingAccount, @NonNull LinearLayout prograss,
      @NonNull ProgressBar progressBar4, @NonNull ProgressBar progressBar5,
      @NonNull ProgressBar progressBar6, @NonNull ProgressBar progressBar7,
      @NonNull ProgressBar progressBar8, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout removeLayout, @NonNull MaterialCardView retailer,
      @NonNull TextView sellKey, @NonNull MaterialCardView sendLicence, @NonNull TextView textView4,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.activeUser = activeUser;
    this.cardView = cardView;
    this.distributor = distributor;
    this.enrollLayout = enrollLayout;
    this.gridLayout = gridLayout;
    this.imageView = imageView;
    this.key = key;
    this.keyLayout = keyLayout;
    this.licenceHistory = licenceHistory;
    this.linearLayout2 = linearLayout2;
    this.lockLayout = lockLayout;
    this.logout = logout;
    this.pAccount = pAccount;
    this.pendingAccount = pendingAccount;
    this.prograss = prograss;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    this.progressBar6 = progressBar6;
    this.progressBar7 = progressBar7;
    this.progressBar8 = progressBar8;
    this.recyclerView = recyclerView;
    this.removeLayout = removeLayout;
    this.retailer = retailer;
    this.sellKey = sellKey;
    this.sendLicence = sendLicence;
    this.textView4 = textView4;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and the root's layout_ attributes have no container to
   * produce params for. The caller adds getRoot where it belongs.
   */
  @NonNull
  public static FragmentDistributorHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentDistributorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false. With true the inflater would return
    // parent instead of the layout root, and bind would then search and cast the parent. Parent is
    // still passed so the root receives layout params matching it.
    View root = inflater.inflate(R.layout.fragment_distributor_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so attached or not, it sees the same subtree.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all 27 ids, not only one produced by inflate. Lookups
   * search below rootView.
   */
  @NonNull
  public static FragmentDistributorHomeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.activeUser;
      // Lookups run in the order the fields are declared, and the first null leaves the block at
      // once. Example: if the first thirteen views are found but pendingAccount is not, id holds
      // R.id.pendingAccount and the eleven lookups after it never run.
      TextView activeUser = ViewBindings.findChildViewById(rootView, id);
      if (activeUser == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.distributor;
      MaterialCardView distributor = ViewBindings.findChildViewById(rootView, id);
      if (distributor == null) {
        break missingId;
      }

      id = R.id.enrollLayout;
      LinearLayout enrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (enrollLayout == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      // findChildViewById returns whatever type the local expects, so a view of a different class
      // under this id fails here with ClassCastException rather than being reported as missing.
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.licenceHistory;
      MaterialCardView licenceHistory = ViewBindings.findChildViewById(rootView, id);
      if (licenceHistory == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.logout;
      MaterialCardView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.pAccount;
      MaterialCardView pAccount = ViewBindings.findChildViewById(rootView, id);
      if (pAccount == null) {
        break missingId;
      }

      id = R.id.pendingAccount;
      TextView pendingAccount = ViewBindings.findChildViewById(rootView, id);
      if (pendingAccount == null) {
        break missingId;
      }

      id = R.id.prograss;
      LinearLayout prograss = ViewBindings.findChildViewById(rootView, id);
      if (prograss == null) {
        break missingId;
      }

      // Five ProgressBar lookups follow, one per id. A failure in any one of them reports only
      // that id.
      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.progressBar5;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar5 == null) {
        break missingId;
      }

      id = R.id.progressBar6;
      ProgressBar progressBar6 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar6 == null) {
        break missingId;
      }

      id = R.id.progressBar7;
      ProgressBar progressBar7 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar7 == null) {
        break missingId;
      }

      id = R.id.progressBar8;
      ProgressBar progressBar8 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar8 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.removeLayout;
      LinearLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.retailer;
      MaterialCardView retailer = ViewBindings.findChildViewById(rootView, id);
      if (retailer == null) {
        break missingId;
      }

      id = R.id.sellKey;
      TextView sellKey = ViewBindings.findChildViewById(rootView, id);
      if (sellKey == null) {
        break missingId;
      }

      id = R.id.sendLicence;
      MaterialCardView sendLicence = ViewBindings.findChildViewById(rootView, id);
      if (sendLicence == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means all 27 required views exist under rootView.
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new FragmentDistributorHomeBinding((ConstraintLayout) rootView, activeUser, cardView,
          distributor, enrollLayout, gridLayout, imageView, key, keyLayout, licenceHistory,
          linearLayout2, lockLayout, logout, pAccount, pendingAccount, prograss, progressBar4,
          progressBar5, progressBar6, progressBar7, progressBar8, recyclerView, removeLayout,
          retailer, sellKey, sendLicence, textView4, textView6);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
