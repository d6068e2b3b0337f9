/*
 * Binds the fragment_calculator layout, whose root is a CoordinatorLayout, to typed fields for its
 * text inputs, their surrounding layouts and a button. inflate builds the tree and passes its root
 * to bind. bind looks up thirteen required children and throws a NullPointerException naming the
 * first missing one; otherwise the private constructor stores them, and they stay fixed. Layout
 * ids use underscores while fields use camel case, for example R.id.input_layout_total_Amount
 * fills inputLayoutTotalAmount and R.id.btn_calculate2 fills btnCalculate2.
 */
package com.ralsarix.emiguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralsarix.emiguard.R;

public final class FragmentCalculatorBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root is a CoordinatorLayout, so bind casts to
   * that type and a layout with another root class throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText amountTotal;

  /**
   * Typed as android.widget.Button, so any Button subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final Button btnCalculate2;

  @NonNull
  public final TextInputEditText emi;

  @NonNull
  public final TextInputLayout inputLayoutEmi;

  @NonNull
  public final TextInputLayout inputLayoutInterest;

  @NonNull
  public final TextInputLayout inputLayoutPrincipal;

  @NonNull
  public final TextInputLayout inputLayoutTenure;

  @NonNull
  public final TextInputLayout inputLayoutTotalAmount;

  @NonNull
  public final TextInputLayout inputLayoutTotalInterest;

  @NonNull
  public final TextInputEditText interest;

  @NonNull
  public final TextInputEditText interestTotal;

  @NonNull
  public final TextInputEditText principal;

  @NonNull
  public final TextInputEditText years;

  /**
   * The parameter order must match the call at the end of bind. Twelve parameters are
   * TextInputEditText or TextInputLayout, so swapping two of the same type still compiles and
   * binds the wrong view without any error.
   */
  private FragmentCalculatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText amountTotal, @NonNull Button btnCalculate2,
      @NonNull TextInputEditText emi, @NonNull TextInputLayout inputLayoutEmi,
      @NonNull TextInputLayout inputLayoutInterest, @NonNull TextInputLayout inputLayoutPrincipal,
      @NonNull TextInputLayout inputLayoutTenure, @NonNull TextInputLayout inputLayoutTotalAmount,
      @NonNull TextInputLayout inputLayoutTotalInterest, @NonNull TextInputEditText interest,
      @NonNull TextInputEditText interestTotal, @NonNull TextInputEditText principal,
      @NonNull TextInputEditText years) {
    this.rootView = rootView;
    this.amountTotal = amountTotal;
    this.btnCalculate2 = btnCalculate2;
    this.emi = emi;
    this.inputLayoutEmi = inputLayoutEmi;
    this.inputLayoutInterest = inputLayoutInterest;
    this.inputLayoutPrincipal = inputLayoutPrincipal;
    this.inputLayoutTenure = inputLayoutTenure;
    this.inputLayoutTotalAmount = inputLayoutTotalAmount;
    this.inputLayoutTotalInterest = inputLayoutTotalInterest;
    this.interest = interest;
    this.interestTotal = interestTotal;
    this.principal = principal;
    this.years = years;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no layout params from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind needs; the parent only
    // supplies layout params. With attachToParent true, parent must be non-null before addView.
    View root = inflater.inflate(R.layout.fragment_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalculatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run from amount_total to years, each reassigning id first. If both emi and years are
    // absent, emi is the one reported, because it is checked earlier.
    missingId: {
      id = R.id.amount_total;
      TextInputEditText amountTotal = ViewBindings.findChildViewById(rootView, id);
      if (amountTotal == null) {
        break missingId;
      }

      id = R.id.btn_calculate2;
      Button btnCalculate2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCalculate2 == null) {
        break missingId;
      }

      id = R.id.emi;
      TextInputEditText emi = ViewBindings.findChildViewById(rootView, id);
      if (emi == null) {
        break missingId;
      }

      id = R.id.input_layout_emi;
      TextInputLayout inputLayoutEmi = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmi == null) {
        break missingId;
      }

      id = R.id.input_layout_interest;
      TextInputLayout inputLayoutInterest = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutInterest == null) {
        break missingId;
      }

      id = R.id.input_layout_principal;
      TextInputLayout inputLayoutPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPrincipal == null) {
        break missingId;
      }

      id = R.id.input_layout_tenure;
      TextInputLayout inputLayoutTenure = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTenure == null) {
        break missingId;
      }

      // R field names are case sensitive, so this id must keep its capital A;
      // input_layout_total_amount would be a different field and fail to compile unless the layout
      // defines it.
      id = R.id.input_layout_total_Amount;
      TextInputLayout inputLayoutTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.input_layout_total_Interest;
      TextInputLayout inputLayoutTotalInterest = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTotalInterest == null) {
        break missingId;
      }

      id = R.id.interest;
      TextInputEditText interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.interest_total;
      TextInputEditText interestTotal = ViewBindings.findChildViewById(rootView, id);
      if (interestTotal == null) {
        break missingId;
      }

      id = R.id.principal;
      TextInputEditText principal = ViewBindings.findChildViewById(rootView, id);
      if (principal == null) {
        break missingId;
      }

      id = R.id.years;
      TextInputEditText years = ViewBindings.findChildViewById(rootView, id);
      if (years == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the argument order mirrors the
      // constructor's parameters.
      return new FragmentCalculatorBinding((CoordinatorLayout) rootView, amountTotal, btnCalculate2,
          emi, inputLayoutEmi, inputLayoutInterest, inputLayoutPrincipal, inputLayoutTenure,
          inputLayoutTotalAmount, inputLayoutTotalInterest, interest, interestTotal, principal,
          years);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the missing view, for example one ending in id/years. An id unknown to these
    // resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
