/*
 * Fills and clears the two view fields of BlockByIndustryFragment. The constructor looks up the
 * RecyclerView and the ScrollView by id in the inflated source view and assigns them to the
 * target, failing if either view is missing or has another type. unbind nulls both fields and
 * drops the target.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.hongkongjunkcalls.R;

public class BlockByIndustryFragment_ViewBinding implements Unbinder {
    private BlockByIndustryFragment mTarget;

    public BlockByIndustryFragment_ViewBinding(BlockByIndustryFragment target, View source) {
        mTarget = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.industry_items, "field 'mList'", RecyclerView.class);
        target.mIndustryListSection = Utils.findRequiredViewAsType(source, R.id.industry_list, "field 'mIndustryListSection'", ScrollView.class);
    }

    @Override
    public void unbind() {
        BlockByIndustryFragment target = mTarget;
        // After the first unbind, mTarget is null, so a second call throws and each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mList = null;
        target.mIndustryListSection = null;
    }
}
