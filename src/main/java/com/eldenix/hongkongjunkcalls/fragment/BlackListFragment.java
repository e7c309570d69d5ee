/*
 * The add button opens a bottom sheet with three ways to start EditListItemActivity. Row buttons
 * from BlackListAdapter either delete an entry through CallDbHelper and reload the list, or open
 * the editor for that entry. Every editor launch passes type 0 and a mode and uses request code
 * 101. The items field holds the list last given to the adapter, and adapter positions index into
 * it.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import data.CallDbHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.EditListItemActivity;
import com.eldenix.hongkongjunkcalls.adapter.BlackListAdapter;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the personal blacklist and opens EditListItemActivity to add or edit entries. The list is
 * fetched again from CallDbHelper in onResume.
 */
public class BlackListFragment extends Fragment implements BlackListAdapter.ItemActionListener {
    BlackListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * This must match the rows the adapter shows, because onItemAction looks up entries here by
     * adapter position.
     */
    List<TmBlackList> items = new ArrayList<>();

    @BindView(R.id.blacklist_items)
    RecyclerView mList;

    @BindView(R.id.list_section)
    ScrollView mListSection;

    @BindView(R.id.fab)
    FloatingActionButton addBtn;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blacklist, container, false);
        // ButterKnife.bind fills mList and the other bound fields, so it must run before the list
        // is set up below.
        ButterKnife.bind(this, rootView);
        adapter = new BlackListAdapter(getActivity(), this);
        mList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);
        // Draws the divider drawable between the vertical rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        dividerItemDecoration.setDrawable(drawable);
        mList.addItemDecoration(dividerItemDecoration);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from EditListItemActivity resumes this fragment, so reloading here also shows
        // entries added or changed there.
        items = CallDbHelper.getBlackList();
        adapter.setItems(items);
    }

    @OnClick(R.id.fab)
    public void add() {
        // The sheet is built again on each tap. Each option closes it before starting the editor,
        // so it is not left open behind the editor.
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.bottomsheet_personal_blacklist_action);
        LinearLayout linearManual = dialog.findViewById(R.id.linear_manual);
        LinearLayout linearHistory = dialog.findViewById(R.id.linear_history);
        LinearLayout linearPrefix = dialog.findViewById(R.id.linear_prefix);
        linearManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), EditListItemActivity.class);
                intent.putExtra("type", 0);
                // The mode tells the editor how an entry is being added. It is 0 for
                // linear_manual, 1 for linear_history below and 2 for linear_prefix, while mode 3
                // further down edits an existing entry.
                intent.putExtra("mode", 0);
                startActivityForResult(intent, 101);
            }
        });
        linearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), EditListItemActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("mode", 1);
                startActivityForResult(intent, 101);
            }
        });
        linearPrefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), EditListItemActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("mode", 2);
                startActivityForResult(intent, 101);
            }
        });
        dialog.show();
    }

    @Override
    public void onItemAction(int position, boolean isDelete) {
        if (isDelete) {
            // The entry is removed by its number. The whole list is then reloaded from the
            // database rather than one row being dropped, so items and the adapter stay in the
            // same order.
            CallDbHelper.removeBlackList(items.get(position).number);
            adapter.clearItems();
            items.clear();
            items = CallDbHelper.getBlackList();
            adapter.setItems(items);
        } else {
            Intent intent = new Intent(getActivity(), EditListItemActivity.class);
            // Mode 3 names the entry to edit by its id, not by its position.
            intent.putExtra("id", items.get(position).getId());
            intent.putExtra("type", 0);
            intent.putExtra("mode", 3);
            startActivityForResult(intent, 101);
        }

    }


    @OnClick(R.id.icon)
    public void gotoManual() {
        // Opens the manual page about the custom blacklist, with -1 as openWebPage's last
        // argument.
        AppUtils.openWebPage(getActivity(), "https://manual.example/advsetting/customblacklist", -1);
    }

}
