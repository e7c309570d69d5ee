/*
 * Assigns UpdateDBActivity's img and msg fields from the layout by id and clears them again in
 * unbind, which throws if it is called a second time.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class UpdateDBActivity_ViewBinding implements Unbinder {
  private UpdateDBActivity target;

  public UpdateDBActivity_ViewBinding(UpdateDBActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with a matching view type, and it sets
    // the field directly, so the field must not be private.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDBActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.msg = null;
  }
}
