/*
 * Connects the edit screen's views to the fields of an EditListItemActivity, and routes clicks on
 * the call log row, the submit button and the cancel button to importClick, add and close. The
 * constructor resolves each view from the inflated root by id and type, so the layout must contain
 * all of them. unbind clears those fields and removes the three listeners, and it may run only
 * once.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.eldenix.hongkongjunkcalls.R;

public class EditListItemActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private EditListItemActivity target;

  /**
   * The clickable views are held apart from the activity's fields so unbind can still detach their
   * listeners after clearing those fields.
   */
  private View historyLookupView;

  private View submitView;

  private View cancelView;

  public EditListItemActivity_ViewBinding(final EditListItemActivity target, View source) {
    this.target = target;

    View view;
    target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
    target.callerText = Utils.findRequiredViewAsType(source, R.id.callerText, "field 'callerText'", EditText.class);
    target.callerNumber = Utils.findRequiredViewAsType(source, R.id.callerNumber, "field 'callerNumber'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    // One lookup serves both the historyLayout field and the click handler; castView then checks
    // that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.history_lookup, "field 'historyLayout' and method 'importClick'");
    target.historyLayout = Utils.castView(view, R.id.history_lookup, "field 'historyLayout'", RelativeLayout.class);
    historyLookupView = view;
    // Debounced so a quick double tap does not start the call log screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.importClick();
      }
    });
    target.callerNumberTextView = Utils.findRequiredViewAsType(source, R.id.callerNumber_textview, "field 'callerNumberTextView'", TextView.class);
    target.prefixSection = Utils.findRequiredViewAsType(source, R.id.prefix_section, "field 'prefixSection'", LinearLayout.class);
    target.prefixExplain = Utils.findRequiredViewAsType(source, R.id.prefix_explain, "field 'prefixExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'add'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // Debouncing also keeps a double tap from running add twice before the screen closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'close'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    EditListItemActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_title = null;
    target.callerText = null;
    target.callerNumber = null;
    target.phone = null;
    target.ccp = null;
    target.historyLayout = null;
    target.callerNumberTextView = null;
    target.prefixSection = null;
    target.prefixExplain = null;
    target.submit = null;
    target.cancel = null;

    // Detaching the listeners releases the anonymous classes that refer to the activity.
    historyLookupView.setOnClickListener(null);
    historyLookupView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
