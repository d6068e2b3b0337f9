/*
 * Binds the views of the activity_agreement layout to typed, non-null fields, so callers use them
 * without findViewById. inflate creates the layout and hands its root to bind. bind looks up every
 * required child by id and either builds an instance through the private constructor or throws,
 * naming the first missing id. getRoot returns the ConstraintLayout root, which the caller sets as
 * content or adds to a parent. Instances come only from bind, so every field refers to a view
 * found under the same root.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralsarix.emiguard.R;

/**
 * The suppression only silences a named code inspection and has no effect at run time.
 */
@SuppressWarnings("AliControlFlowStatementWithoutBraces")
public final class ActivityAgreementBinding implements ViewBinding {
  /**
   * Private because callers reach the root through getRoot; it holds the view passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once by the constructor to the child whose id matches
   * the field name.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout customerSign;

  @NonNull
  public final TextView cxName;

  /**
   * Field names follow the ids in camel case, so the id cx_pad is exposed as cxPad.
   */
  @NonNull
  public final ImageView cxPad;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dealerName;

  @NonNull
  public final ImageView dealerSignImage;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final Button done;

  @NonNull
  public final Button download;

  @NonNull
  public final ImageView imageView19;

  /**
   * Typed as ShapeableImageView, so the view with id imageView20 must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imageView20;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final TextView name;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final ProgressBar progressBar32;

  /**
   * Only the RecyclerView itself is bound, and setting its adapter and layout manager is left to
   * the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout retailerSign;

  @NonNull
  public final Button share;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Button whatsapp;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout customerSign, @NonNull TextView cxName, @NonNull ImageView cxPad,
      @NonNull TextView date, @NonNull TextView dealerName, @NonNull ImageView dealerSignImage,
      @NonNull LinearLayout details, @NonNull Button done, @NonNull Button download,
      @NonNull ImageView imageView19, @NonNull ShapeableImageView imageView20,
      @NonNull LinearLayout layout, @NonNull LinearLayout linearLayout19, @NonNull TextView name,
      @NonNull NestedScrollView nestedScrollView2, @NonNull ProgressBar progressBar32,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout retailerSign, @NonNull Button share,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView3, @NonNull TextView textView30,
      @NonNull TextView textView34, @NonNull TextView textView38, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull Button whatsapp) {
    // These are plain field assignments; the constructor does no lookups or checks of its own.
    this.rootView = rootView;
    this.address = address;
    this.customerSign = customerSign;
    this.cxName = cxName;
    this.cxPad = cxPad;
    this.date = date;
    this.dealerName = dealerName;
    this.dealerSignImage = dealerSignImage;
    this.details = details;
    this.done = done;
    this.download = download;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.layout = layout;
    this.linearLayout19 = linearLayout19;
    this.name = name;
    this.nestedScrollView2 = nestedScrollView2;
    this.progressBar32 = progressBar32;
    this.recyclerView = recyclerView;
    this.retailerSign = retailerSign;
    this.share = share;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.textView30 = textView30;
    this.textView34 = textView34;
    this.textView38 = textView38;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.whatsapp = whatsapp;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes, and a container
    // that adds it later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets the root's layout_ attributes
    // become LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    // bind then checks the inflated views, so an incomplete layout makes inflate throw as well.
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // The label and the String variable further down share the name missingId, which Java allows
    // because labels and variables live in separate namespaces. Each break skips the return and
    // goes to the error path, with id holding the id just tried.
    missingId: {
      id = R.id.address;
      // findChildViewById looks only at views beneath rootView, so the root itself is never
      // matched against these ids.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.customerSign;
      LinearLayout customerSign = ViewBindings.findChildViewById(rootView, id);
      if (customerSign == null) {
        break missingId;
      }

      id = R.id.cxName;
      TextView cxName = ViewBindings.findChildViewById(rootView, id);
      if (cxName == null) {
        break missingId;
      }

      id = R.id.cx_pad;
      ImageView cxPad = ViewBindings.findChildViewById(rootView, id);
      if (cxPad == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dealerName;
      TextView dealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerName == null) {
        break missingId;
      }

      id = R.id.dealerSignImage;
      ImageView dealerSignImage = ViewBindings.findChildViewById(rootView, id);
      if (dealerSignImage == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ShapeableImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.linearLayout19;
      LinearLayout linearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout19 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.progressBar32;
      ProgressBar progressBar32 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar32 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retailerSign;
      LinearLayout retailerSign = ViewBindings.findChildViewById(rootView, id);
      if (retailerSign == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      // Lookups run in the lexicographic order of the names, so textView3 is checked after
      // textView29, and textView30 after textView3. When several views are missing, only the first
      // in this order is reported.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      Button whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, as the view made by inflate is. A view
      // of another type passed straight to bind throws ClassCastException only after all its
      // children were found.
      return new ActivityAgreementBinding((ConstraintLayout) rootView, address, customerSign,
          cxName, cxPad, date, dealerName, dealerSignImage, details, done, download, imageView19,
          imageView20, layout, linearLayout19, name, nestedScrollView2, progressBar32, recyclerView,
          retailerSign, share, textView1, textView2, textView28, textView29, textView3, textView30,
          textView34, textView38, textView4, textView5, whatsapp);
    }
    // getResourceName returns the full package:type/entry form; for example, when customerSign is
    // the first missing view, the name ends in id/customerSign.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
