/*
 * Wires the report form's views and click handlers into a ReportFragment for ButterKnife, as
 * required by the ButterKnife.bind call in onCreateView. The constructor finds each view by id in
 * the inflated tree, casts it, and stores it in the fragment's package-visible fields. The submit,
 * ads and import views also get click listeners that call the matching fragment method. unbind
 * reverses this by clearing the fields and listeners, and the base class binds and unbinds
 * BaseFragment's own views around it.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;
import com.eldenix.hongkongjunkcalls.R;

public class ReportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReportFragment target;

  /**
   * Views that got listeners, kept only so unbind can detach them.
   */
  private View importView;

  private View seeAdsView;

  private View submitView;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    // The base binding runs first, so BaseFragment's fields are set before this class fills its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from the layout or belongs to a different view type.
    target.cellNumber = Utils.findRequiredViewAsType(source, R.id.cell_number, "field 'cellNumber'", EditText.class);
    target.situation = Utils.findRequiredViewAsType(source, R.id.situation, "field 'situation'", EditText.class);
    target.callTypes = Utils.findRequiredViewAsType(source, R.id.calltypes, "field 'callTypes'", EditText.class);
    target.industries = Utils.findRequiredViewAsType(source, R.id.industries, "field 'industries'", EditText.class);
    target.org = Utils.findRequiredViewAsType(source, R.id.org, "field 'org'", EditText.class);
    target.holder = Utils.findRequiredViewAsType(source, R.id.holder, "field 'holder'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // The debouncing listener ignores a second click until the main thread has finished handling
    // the first, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    target.cellNumberIl = Utils.findRequiredViewAsType(source, R.id.cell_number_il, "field 'cellNumberIl'", TextInputLayout.class);
    target.orgIl = Utils.findRequiredViewAsType(source, R.id.org_il, "field 'orgIl'", TextInputLayout.class);
    target.situationIl = Utils.findRequiredViewAsType(source, R.id.situation_il, "field 'situationIl'", TextInputLayout.class);
    target.calltypesIl = Utils.findRequiredViewAsType(source, R.id.calltypes_il, "field 'calltypesIl'", TextInputLayout.class);
    target.industryIl = Utils.findRequiredViewAsType(source, R.id.industry_il, "field 'industryIl'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.seeAdsBtn, "field 'seeAdsBtn' and method 'showAds'");
    target.seeAdsBtn = Utils.castView(view, R.id.seeAdsBtn, "field 'seeAdsBtn'", Button.class);
    seeAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAds();
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // imporBtn has no field; it is looked up only to attach the onImport listener.
    view = Utils.findRequiredView(source, R.id.imporBtn, "method 'onImport'");
    importView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImport();
      }
    });
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second unbind fails fast here instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellNumber = null;
    target.situation = null;
    target.callTypes = null;
    target.industries = null;
    target.org = null;
    target.holder = null;
    target.submit = null;
    target.cellNumberIl = null;
    target.orgIl = null;
    target.situationIl = null;
    target.calltypesIl = null;
    target.industryIl = null;
    target.seeAdsBtn = null;
    target.mAdView = null;

    // Listeners are removed so the views stop holding references to the fragment after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    seeAdsView.setOnClickListener(null);
    seeAdsView = null;
    importView.setOnClickListener(null);
    importView = null;

    super.unbind();
  }
}
