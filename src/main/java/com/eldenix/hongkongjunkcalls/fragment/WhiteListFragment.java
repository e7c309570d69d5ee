/*
 * Shows the personal whitelist in a RecyclerView and lets the user add, edit or delete entries.
 * onCreateView sets up the list and its adapter. onResume reloads all entries from CallDbHelper
 * into both the local list and the adapter. Adding and editing open EditListItemActivity with a
 * type and mode in the intent. The local list and the adapter must hold the same entries in the
 * same order, because onItemAction uses adapter positions to index the local list.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import data.CallDbHelper;

import android.content.Intent;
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
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.EditListItemActivity;
import com.eldenix.hongkongjunkcalls.adapter.WhiteListAdapter;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WhiteListFragment extends Fragment implements WhiteListAdapter.ItemActionListener {
    WhiteListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Mirrors the adapter's contents. It is replaced whenever the adapter is refilled so that
     * positions keep matching.
     */
    List<TmWhiteList> whiteListItems = new ArrayList<>();
    @BindView(R.id.blacklist_items)
    RecyclerView mList;
    @BindView(R.id.list_section)
    ScrollView mListSection;
    private View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_whitelist, container, false);
        ButterKnife.bind(this, rootView);
        adapter = new WhiteListAdapter(getActivity(), this);
        mList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(adapter);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        mList.addItemDecoration(dividerItemDecoration);
        return rootView;
    }
    /**
     * Returning from EditListItemActivity resumes this fragment, so any changes made there appear
     * through this reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        whiteListItems = CallDbHelper.getWhiteList();
        adapter.setItems(whiteListItems);
    }
    @OnClick(R.id.fab)
    public void add() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.bottomsheet_personal_whitelist_action);

        // Both ids must exist in the sheet layout. The lookups search the view set by
        // setContentView, so they come after it.
        final LinearLayout optionManual = dialog.findViewById(R.id.linear_manual);
        final LinearLayout optionHistory = dialog.findViewById(R.id.linear_history);

        optionManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The sheet is closed before the editor starts, so it is not still open when the
                // user comes back.
                dialog.dismiss();
                Intent intent= new Intent(getActivity(), EditListItemActivity.class);
                // The manual option sends mode 0, the history option mode 1, and editing an
                // existing entry mode 3 with that entry's id. All three send type 1 and request
                // code 102.
                intent.putExtra("type", 1);
                intent.putExtra("mode", 0);
                startActivityForResult(intent, 102);
            }
        });

        optionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                Intent intent= new Intent(getActivity(), EditListItemActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("mode", 1);
                startActivityForResult(intent, 102);
            }
        });


        dialog.show();
    }
    @Override
    public void onItemAction(final int position, final boolean isDeleteAction) {
        if(isDeleteAction) {
            // Deletion is keyed by the entry's number, not its position. The list is then rebuilt
            // from the database instead of removing one row, which keeps the adapter and the local
            // list in step. For example, deleting position 2 of 5 entries removes that number and
            // reloads the remaining 4.
            CallDbHelper.deleteFromWhiteList(whiteListItems.get(position).number);
            adapter.clearItems();
            whiteListItems.clear();
            whiteListItems = CallDbHelper.getWhiteList();
            adapter.setItems(whiteListItems);
        }else {
            Intent intent= new Intent(getActivity(), EditListItemActivity.class);
            intent.putExtra("id", whiteListItems.get(position).getId());
            intent.putExtra("type", 1);
            intent.putExtra("mode", 3);
            startActivityForResult(intent, 102);
        }
    }

    @OnClick(R.id.icon)
    public void gotoManual() {
        AppUtils.openWebPage(getActivity(), "https://manual.example/advsetting/customwhitelist", -1);
    }
}
