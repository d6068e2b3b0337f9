/*
 * Holds typed references to 25 views of R.layout.fragment_home plus its NestedScrollView root.
 * inflate inflates the layout, optionally adds it to a parent, and passes the root to bind; bind
 * looks up each id in turn below the root and, only when all are found, calls the private
 * constructor, which stores them in final fields. A missing id stops the lookup and is reported by
 * name in a NullPointerException, so an instance never holds a null view.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralsarix.emiguard.R;

/**
 * Typed view references for R.layout.fragment_home. Every field is non-null once bind() returns.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * bind casts the root view to NestedScrollView, so the layout's top element must be one; getRoot
   * returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The public fields follow the ids in alphabetical order, the same order in which bind checks
   * them.
   */
  @NonNull
  public final MaterialButton addImei;

  @NonNull
  public final MaterialCardView antiThief;

  @NonNull
  public final TextView apexKey;

  @NonNull
  public final MaterialButton buyLicenceS;

  @NonNull
  public final MaterialButton customerS;

  @NonNull
  public final MaterialButton deviceS;

  @NonNull
  public final MaterialButton emiCal;

  @NonNull
  public final TextView enrollDevice;

  @NonNull
  public final MaterialButton enrollDeviceA;

  @NonNull
  public final MaterialButton enrollDeviceS;

  /**
   * Field types must match the view classes in the layout, since bind assigns each lookup to its
   * field's type.
   */
  @NonNull
  public final LinearLayout enrollLayout;

  @NonNull
  public final MaterialButton helpS;

  @NonNull
  public final TextView key;

  @NonNull
  public final MaterialButton licenceS;

  @NonNull
  public final TextView lockedDevice;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final MaterialCardView logout;

  @NonNull
  public final MaterialCardView pendingEmi;

  @NonNull
  public final TextView pendingText;

  @NonNull
  public final LinearLayout prograss;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView scrollingText;

  @NonNull
  public final LinearLayout zteEnroll;

  @NonNull
  public final TextView zteKey;

  /**
   * Private, so every instance comes from bind; its parameters follow the same alphabetical order
   * as the fields and bind's final call.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton addImei,
      @NonNull MaterialCardView antiThief, @NonNull TextView apexKey, @NonNull MaterialButton
      buyLicenceS, @NonNull MaterialButton customerS, @NonNull MaterialButton deviceS, @NonNull
      MaterialButton emiCal, @NonNull TextView enrollDevice, @NonNull MaterialButton enrollDeviceA,
      @NonNull MaterialButton enrollDeviceS, @NonNull LinearLayout enrollLayout, @NonNull
      MaterialButton helpS, @NonNull TextView key, @NonNull MaterialButton licenceS, @NonNull
      TextView lockedDevice, @NonNull LinearLayout lockLayout, @NonNull MaterialCardView logout,
      @NonNull MaterialCardView pendingEmi, @NonNull TextView pendingText, @NonNull LinearLayout
      prograss, @NonNull ProgressBar progressBar4, @NonNull RecyclerView recyclerView, @NonNull
      TextView scrollingText, @NonNull LinearLayout zteEnroll, @NonNull TextView zteKey) {
    this.rootView = rootView;
    this.addImei = addImei;
    this.antiThief = antiThief;
    this.apexKey = apexKey;
    this.buyLicenceS = buyLicenceS;
    this.customerS = customerS;
    this.deviceS = deviceS;
    this.emiCal = emiCal;
    this.enrollDevice = enrollDevice;
    this.enrollDeviceA = enrollDeviceA;
    this.enrollDeviceS = enrollDeviceS;
    this.enrollLayout = enrollLayout;
    this.helpS = helpS;
    this.key = key;
    this.licenceS = licenceS;
    this.lockedDevice = lockedDevice;
    this.lockLayout = lockLayout;
    this.logout = logout;
    this.pendingEmi = pendingEmi;
    this.pendingText = pendingText;
    this.prograss = prograss;
    this.progressBar4 = progressBar4;
    this.recyclerView = recyclerView;
    this.scrollingText = scrollingText;
    this.zteEnroll = zteEnroll;
    this.zteKey = zteKey;
  }

  /**
   * Returns the same view bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root unattached, and the caller adds it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; the flag only decides the addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, which is the missing one when the block is left early.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // below; returning from it is the only success path.
    missingId: {
      id = R.id.addImei;
      // findChildViewById searches the views below rootView, not rootView itself, and its result
      // is typed by the assignment, so a view of another class under this id fails with
      // ClassCastException rather than the missing-view error.
      MaterialButton addImei = ViewBindings.findChildViewById(rootView, id);
      if (addImei == null) {
        break missingId;
      }

      // Each later step repeats the same pattern: set id, look it up, leave the block on null.
      id = R.id.antiThief;
      MaterialCardView antiThief = ViewBindings.findChildViewById(rootView, id);
      if (antiThief == null) {
        break missingId;
      }

      id = R.id.apexKey;
      TextView apexKey = ViewBindings.findChildViewById(rootView, id);
      if (apexKey == null) {
        break missingId;
      }

      id = R.id.buyLicenceS;
      MaterialButton buyLicenceS = ViewBindings.findChildViewById(rootView, id);
      if (buyLicenceS == null) {
        break missingId;
      }

      id = R.id.customerS;
      MaterialButton customerS = ViewBindings.findChildViewById(rootView, id);
      if (customerS == null) {
        break missingId;
      }

      id = R.id.deviceS;
      MaterialButton deviceS = ViewBindings.findChildViewById(rootView, id);
      if (deviceS == null) {
        break missingId;
      }

      id = R.id.emiCal;
      MaterialButton emiCal = ViewBindings.findChildViewById(rootView, id);
      if (emiCal == null) {
        break missingId;
      }

      id = R.id.enrollDevice;
      TextView enrollDevice = ViewBindings.findChildViewById(rootView, id);
      if (enrollDevice == null) {
        break missingId;
      }

      id = R.id.enrollDeviceA;
      MaterialButton enrollDeviceA = ViewBindings.findChildViewById(rootView, id);
      if (enrollDeviceA == null) {
        break missingId;
      }

      id = R.id.enrollDeviceS;
      MaterialButton enrollDeviceS = ViewBindings.findChildViewById(rootView, id);
      if (enrollDeviceS == null) {
        break missingId;
      }

      id = R.id.enrollLayout;
      LinearLayout enrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (enrollLayout == null) {
        break missingId;
      }

      id = R.id.helpS;
      MaterialButton helpS = ViewBindings.findChildViewById(rootView, id);
      if (helpS == null) {
        break missingId;
      }

      // The check order means that if both key and zteKey are missing, only key is named in the
      // error.
      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.licenceS;
      MaterialButton licenceS = ViewBindings.findChildViewById(rootView, id);
      if (licenceS == null) {
        break missingId;
      }

      id = R.id.lockedDevice;
      TextView lockedDevice = ViewBindings.findChildViewById(rootView, id);
      if (lockedDevice == null) {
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

      id = R.id.pendingEmi;
      MaterialCardView pendingEmi = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmi == null) {
        break missingId;
      }

      id = R.id.pendingText;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.prograss;
      LinearLayout prograss = ViewBindings.findChildViewById(rootView, id);
      if (prograss == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here; this class sets no adapter or layout manager on
      // it.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollingText;
      TextView scrollingText = ViewBindings.findChildViewById(rootView, id);
      if (scrollingText == null) {
        break missingId;
      }

      id = R.id.zteEnroll;
      LinearLayout zteEnroll = ViewBindings.findChildViewById(rootView, id);
      if (zteEnroll == null) {
        break missingId;
      }

      // zteKey is the last id checked, so reaching the return below means all 25 lookups
      // succeeded.
      id = R.id.zteKey;
      TextView zteKey = ViewBindings.findChildViewById(rootView, id);
      if (zteKey == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list, since many neighbouring
      // parameters share a type and a swap would still compile.
      return new FragmentHomeBinding((NestedScrollView) rootView, addImei, antiThief, apexKey,
          buyLicenceS, customerS, deviceS, emiCal, enrollDevice, enrollDeviceA, enrollDeviceS,
          enrollLayout, helpS, key, licenceS, lockedDevice, lockLayout, logout, pendingEmi,
          pendingText, prograss, progressBar4, recyclerView, scrollingText, zteEnroll, zteKey);
    }
    // The name comes from the root's resources, for example one ending in ":id/zteKey" when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown with the missing name rather than returning null, so callers
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
