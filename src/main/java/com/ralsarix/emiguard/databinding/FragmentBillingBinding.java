/*
 * Wraps the views of the fragment_billing layout in typed fields so callers reach each one without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds twenty-nine required children by id and stops at the first absent one with a
 * NullPointerException that names it; otherwise it passes them all, with the root, to the private
 * constructor. The instance holds only these references, fixed at construction. Every field name
 * matches its id spelling, for example R.id.licenceQuantity fills licenceQuantity.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralsarix.emiguard.R;

public final class FragmentBillingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts it to ConstraintLayout,
   * so a layout whose root is another class fails with ClassCastException instead of producing a
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once, by the constructor, from a view that bind has already
   * null-checked, so none is null on a built instance.
   */
  @NonNull
  public final MaterialButton back2;

  @NonNull
  public final MaterialCheckBox checkBox3;

  @NonNull
  public final TextInputEditText date;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final LinearLayout datePicker;

  @NonNull
  public final MaterialRadioButton day;

  @NonNull
  public final MaterialTextView deviceName;

  @NonNull
  public final TextInputEditText devicePrice;

  @NonNull
  public final TextInputLayout devicePriceLayout;

  @NonNull
  public final MaterialDivider divider9;

  @NonNull
  public final TextInputEditText downPayment;

  @NonNull
  public final TextInputLayout downPaymentLayout;

  @NonNull
  public final TextInputEditText emiPeriod;

  @NonNull
  public final TextInputLayout emiPeriodLayout;

  @NonNull
  public final RadioGroup emiType;

  @NonNull
  public final MaterialTextView imei;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextInputEditText licenceQuantity;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final MaterialRadioButton month;

  @NonNull
  public final TextInputEditText price;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final ProgressBar progressBar10;

  @NonNull
  public final TextInputLayout quantityLayout;

  @NonNull
  public final MaterialButton send;

  @NonNull
  public final MaterialTextView textView14;

  /**
   * Declared as a plain TextView while the other labels are MaterialTextView, so the matching view
   * in the layout only has to be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView textView18;

  @NonNull
  public final MaterialRadioButton week;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. The
   * parameter order must stay in step with the call at the end of bind, because runs of parameters
   * share a type and a swap would still compile while binding the wrong view.
   */
  private FragmentBillingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton back2,
      @NonNull MaterialCheckBox checkBox3, @NonNull TextInputEditText date,
      @NonNull TextInputLayout dateLayout, @NonNull LinearLayout datePicker,
      @NonNull MaterialRadioButton day, @NonNull MaterialTextView deviceName,
      @NonNull TextInputEditText devicePrice, @NonNull TextInputLayout devicePriceLayout,
      @NonNull MaterialDivider divider9, @NonNull TextInputEditText downPayment,
      @NonNull TextInputLayout downPaymentLayout, @NonNull TextInputEditText emiPeriod,
      @NonNull TextInputLayout emiPeriodLayout, @NonNull RadioGroup emiType,
      @NonNull MaterialTextView imei, @NonNull LinearLayout layout,
      @NonNull TextInputEditText licenceQuantity, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout8, @NonNull MaterialRadioButton month,
      @NonNull TextInputEditText price, @NonNull TextInputLayout priceLayout,
      @NonNull ProgressBar progressBar10, @NonNull TextInputLayout quantityLayout,
      @NonNull MaterialButton send, @NonNull MaterialTextView textView14,
      @NonNull TextView textView18, @NonNull MaterialRadioButton week) {
    this.rootView = rootView;
    this.back2 = back2;
    this.checkBox3 = checkBox3;
    this.date = date;
    this.dateLayout = dateLayout;
    this.datePicker = datePicker;
    this.day = day;
    this.deviceName = deviceName;
    this.devicePrice = devicePrice;
    this.devicePriceLayout = devicePriceLayout;
    this.divider9 = divider9;
    this.downPayment = downPayment;
    this.downPaymentLayout = downPaymentLayout;
    this.emiPeriod = emiPeriod;
    this.emiPeriodLayout = emiPeriodLayout;
    this.emiType = emiType;
    this.imei = imei;
    this.layout = layout;
    this.licenceQuantity = licenceQuantity;
    this.linearLayout = linearLayout;
    this.linearLayout8 = linearLayout8;
    this.month = month;
    this.price = price;
    this.priceLayout = priceLayout;
    this.progressBar10 = progressBar10;
    this.quantityLayout = quantityLayout;
    this.send = send;
    this.textView14 = textView14;
    this.textView18 = textView18;
    this.week = week;
  }

  /**
   * Returns the view that bind received, already typed as ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root tag have nothing to build layout params
   * from, and the result is not attached anywhere.
   */
  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate with true returns the parent rather than
    // the new root, and bind needs the layout's own root; the parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the view has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts any existing view tree, not only one from inflate; the tree must contain every id
   * below, and its root must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break out of this labeled block leaves it holding
    // the id that failed. Lookups run in the order below: if both date and price are absent, date
    // is the one reported.
    missingId: {
      id = R.id.back2;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the local's declared type, so a view with the right id but
      // an unrelated class throws ClassCastException here instead of breaking out.
      MaterialButton back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      MaterialCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.date;
      TextInputEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.datePicker;
      LinearLayout datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.day;
      MaterialRadioButton day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.deviceName;
      MaterialTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.devicePrice;
      TextInputEditText devicePrice = ViewBindings.findChildViewById(rootView, id);
      if (devicePrice == null) {
        break missingId;
      }

      id = R.id.devicePriceLayout;
      TextInputLayout devicePriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicePriceLayout == null) {
        break missingId;
      }

      id = R.id.divider9;
      MaterialDivider divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.downPayment;
      TextInputEditText downPayment = ViewBindings.findChildViewById(rootView, id);
      if (downPayment == null) {
        break missingId;
      }

      id = R.id.downPaymentLayout;
      TextInputLayout downPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (downPaymentLayout == null) {
        break missingId;
      }

      id = R.id.emiPeriod;
      TextInputEditText emiPeriod = ViewBindings.findChildViewById(rootView, id);
      if (emiPeriod == null) {
        break missingId;
      }

      id = R.id.emiPeriodLayout;
      TextInputLayout emiPeriodLayout = ViewBindings.findChildViewById(rootView, id);
      if (emiPeriodLayout == null) {
        break missingId;
      }

      id = R.id.emiType;
      RadioGroup emiType = ViewBindings.findChildViewById(rootView, id);
      if (emiType == null) {
        break missingId;
      }

      id = R.id.imei;
      MaterialTextView imei = ViewBindings.findChildViewById(rootView, id);
      if (imei == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.licenceQuantity;
      TextInputEditText licenceQuantity = ViewBindings.findChildViewById(rootView, id);
      if (licenceQuantity == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.month;
      MaterialRadioButton month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.price;
      TextInputEditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.progressBar10;
      ProgressBar progressBar10 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar10 == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      TextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.send;
      MaterialButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.textView14;
      MaterialTextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.week;
      MaterialRadioButton week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order mirrors the constructor's
      // parameters.
      return new FragmentBillingBinding((ConstraintLayout) rootView, back2, checkBox3, date,
          dateLayout, datePicker, day, deviceName, devicePrice, devicePriceLayout, divider9,
          downPayment, downPaymentLayout, emiPeriod, emiPeriodLayout, emiType, imei, layout,
          licenceQuantity, linearLayout, linearLayout8, month, price, priceLayout, progressBar10,
          quantityLayout, send, textView14, textView18, week);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message ends in id/week when only week is absent. An id unknown to these resources makes it
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
