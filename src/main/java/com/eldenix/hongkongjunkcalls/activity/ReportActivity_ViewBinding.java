/*
 * Connects ReportActivity's annotated fields and handlers to views in the given source. Each
 * required view is looked up by id, cast to the field's type and stored on the target, and the
 * views with handlers get click listeners that forward to the matching activity method. The cat
 * view also gets a TextWatcher that calls catChange on each text change. The views with listeners
 * and the watcher are kept so unbind can detach them and null the target's fields, and a second
 * unbind throws IllegalStateException.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View catView;

  private TextWatcher catTextWatcher;

  private View industryView;

  private View typeView;

  private View catContainerView;

  private View typeContainerView;

  private View industryContainerView;

  private View submitView;

  private View iconView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    // The cat view backs one field and two methods, so it is found once and then cast, and the
    // same View gets both the click listener and the watcher.
    view = Utils.findRequiredView(source, R.id.cat, "field 'cat', method 'catAction', and method 'catChange'");
    target.cat = Utils.castView(view, R.id.cat, "field 'cat'", EditText.class);
    catView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.catAction();
      }
    });
    // Only onTextChanged forwards; the before and after callbacks are empty, so catChange runs
    // once per change of cat's text, text set from code included.
    catTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.catChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(catTextWatcher);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.industry, "field 'industry' and method 'indAction'");
    target.industry = Utils.castView(view, R.id.industry, "field 'industry'", EditText.class);
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indAction();
      }
    });
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'typeAction'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", EditText.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeAction();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.mConsent = Utils.findRequiredViewAsType(source, R.id.consent, "field 'mConsent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cat_container, "field 'catContainer' and method 'catContainerAction'");
    target.catContainer = Utils.castView(view, R.id.cat_container, "field 'catContainer'", LinearLayout.class);
    catContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.catContainerAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_container, "field 'typeContainer' and method 'typeContainerAction'");
    target.typeContainer = Utils.castView(view, R.id.type_container, "field 'typeContainer'", LinearLayout.class);
    typeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeContainerAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_container, "field 'inContainer' and method 'indContainerAction'");
    target.inContainer = Utils.castView(view, R.id.industry_container, "field 'inContainer'", LinearLayout.class);
    industryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indContainerAction();
      }
    });
    // submit and icon have handlers but no fields in the activity, so only the View is kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submitAction'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "method 'gotoManual'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoManual();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails this check instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mActionBarToolbar = null;
    target.cat = null;
    target.number = null;
    target.industry = null;
    target.company = null;
    target.type = null;
    target.description = null;
    target.mConsent = null;
    target.catContainer = null;
    target.typeContainer = null;
    target.inContainer = null;

    // removeTextChangedListener needs the same watcher instance that was added, which is why the
    // constructor stored it in catTextWatcher.
    catView.setOnClickListener(null);
    ((TextView) catView).removeTextChangedListener(catTextWatcher);
    catTextWatcher = null;
    catView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    catContainerView.setOnClickListener(null);
    catContainerView = null;
    typeContainerView.setOnClickListener(null);
    typeContainerView = null;
    industryContainerView.setOnClickListener(null);
    industryContainerView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
