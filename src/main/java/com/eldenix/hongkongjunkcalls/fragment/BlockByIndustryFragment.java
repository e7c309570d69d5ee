/*
 * Shows a vertical, divided list of block statuses from CallDbHelper.getBlockStatuses() in a
 * RecyclerView that ButterKnife binds from the inflated layout. onCreateView inflates and binds
 * the view, opens a Realm if none is held, reads the language option preference and hands all of
 * these to a BlockStatusListAdapter. The Realm is the only state kept across views, and it is
 * closed in onDestroy.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import data.CallDbHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.adapter.BlockStatusListAdapter;
import com.eldenix.hongkongjunkcalls.model.TmBlockStatus;

import app.util2.AppUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class BlockByIndustryFragment extends Fragment {
    @BindView(R.id.industry_items)
    RecyclerView mList;
    @BindView(R.id.industry_list)
    ScrollView mIndustryListSection;

    private View mRootView;
    private Realm mRealm;
    LinearLayoutManager mLayoutManager;
    BlockStatusListAdapter mAdapter;
    List<TmBlockStatus> mBlockStatuses = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_block_by_industry, container, false);
        ButterKnife.bind(this, mRootView);

        // Opened with the first view and closed in onDestroy; a later view reuses it. The adapter
        // receives this instance, so it must not be used after onDestroy.
        if (mRealm == null) mRealm = Realm.getDefaultInstance();

        // The "LO" preference is stored as a string and parsed here, so the default "0" gives
        // option 0; a stored value that is not an integer would throw NumberFormatException before
        // the adapter is built.
        final int languageOption = Integer.parseInt(AppUtils.getStringPref(getContext(),
                "LO", "0"));

        mAdapter = new BlockStatusListAdapter(getContext(), languageOption, mRealm,
                CallDbHelper.getBlockStatuses());

        mList.setAdapter(mAdapter);
        // The adapter's item count can change, so the RecyclerView is told not to assume a fixed
        // size.
        mList.setHasFixedSize(false);

        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mList.setLayoutManager(mLayoutManager);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with R.drawable.divider, drawn between the
        // vertical rows.
        itemDecorator.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider));
        mList.addItemDecoration(itemDecorator);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // mRealm is only assigned in onCreateView, so that method must have run before the
        // fragment is destroyed.
        mRealm.close();

        super.onDestroy();
    }


}
