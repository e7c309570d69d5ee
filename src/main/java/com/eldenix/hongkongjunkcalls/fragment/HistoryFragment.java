/*
 * Shows the phone's call history as a list. refreshList loads call logs through AppUtils, runs
 * CallSearch.search on every entry with a number, and hands the whole list to the adapter. When a
 * SecurityException is thrown, it swaps the list for a section with a button that opens
 * PermissionsSetupActivity. The list reloads in onStart, onResume and whenever the fragment
 * becomes visible. The adapter calls back through CallLogListener to open ReportActivity or a
 * ConsentDialog for one entry, and the inflated root view is kept and reused when the view is
 * recreated.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.PermissionsSetupActivity;
import com.eldenix.hongkongjunkcalls.activity.ReportActivity;
import com.eldenix.hongkongjunkcalls.adapter.BlockHistoryListAdapter;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;

import app.consent.ConsentDialog;
import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.util2.AppUtils;

import event.DataReadyEvent;
import event.LanguageChangedEvent;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import data.CallSearch;

import io.realm.Realm;

import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements BlockHistoryListAdapter.CallLogListener {

  // UI
  @BindView(R.id.block_hisotry)
  RecyclerView block_hisotry;

  @BindView(R.id.missing_permission_section)
  LinearLayout missing_permission_section;

  @BindView(R.id.list_view)
  ScrollView list_view;

  private View rootView;
  private BlockHistoryListAdapter adapter;
  private Realm realm;

  // Data
  List<Contact> entries = new ArrayList<>();
  List<Address> records = new ArrayList<>();

  /**
   * Attaches an empty Bundle; nothing in this class reads it.
   */
  public static HistoryFragment newInstance() {
    HistoryFragment fragment = new HistoryFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // A kept rootView may still sit in the previous container; a view can have only one parent, so
    // it is detached before being returned again, otherwise adding it would throw.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null)
        parent.removeView(rootView);
    } else {
      try {
        rootView = inflater.inflate(R.layout.fragment_block_history, container, false);
      } catch (InflateException e) {

      }
    }

    // Opened with the first view and closed in onDestroy.
    if (realm == null) realm = Realm.getDefaultInstance();

    // Binding runs on every call, including with a reused rootView, so the fields point at the
    // same views again.
    ButterKnife.bind(this, rootView);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false);

    // A fresh adapter starts each view creation empty; its items come only from refreshList.
    adapter = new BlockHistoryListAdapter(getContext(), this);
    block_hisotry.setLayoutManager(layoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
    // A reused rootView's list keeps the divider it already has.
    if (block_hisotry.getItemDecorationCount() == 0) block_hisotry.addItemDecoration(dividerItemDecoration);
    block_hisotry.setAdapter(adapter);

    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Registration in onResume and unregistration here stay paired, so the fragment is registered
    // at most once at a time, which EventBus requires.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Reloads only when the fragment becomes visible, not when it is hidden, and only once its
    // view exists.
    if (isVisibleToUser && rootView != null)
      refreshList();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (realm != null) realm.close();
  }

  @Override
  public void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
    // Runs after onStart's call too, so resuming from pause reloads the list, for example after
    // the user returns from PermissionsSetupActivity having granted access.
    refreshList();
  }

  @Override
  public void onStart() {
    super.onStart();
    refreshList();
  }

  public void refreshList() {
    try {
      List<TmCallLog> logs = AppUtils.loadCallLogs(getActivity());
      // Visibility is switched to the list before the searches, so a SecurityException thrown from
      // any later step in the try still flips it back to the permission section.
      missing_permission_section.setVisibility(View.GONE);
      list_view.setVisibility(View.VISIBLE);

      // look up each non-empty number
      for (int i=0; i<logs.size(); i++) {
        // Entries with an empty number skip the search but still reach the adapter.
        if (!StringUtils.isEmpty(logs.get(i).pnumber)) {
          CallSearch.search(logs.get(i).pnumber, logs.get(i).ts);
        }
      }

      // The adapter receives every loaded entry, in the order loadCallLogs returned them.
      adapter.setItems(logs);

    } catch (SecurityException e) {
      // On a SecurityException the list is hidden and the permission section with its button is
      // shown; the adapter keeps whatever items it had before.
      missing_permission_section.setVisibility(View.VISIBLE);
      list_view.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void onChangeLanguage(LanguageChangedEvent event) {

  }

  @Subscribe
  public void onDataReady(DataReadyEvent event) {
  }

  @OnClick(R.id.permission_btn)
  public void gotoPermission() {
    startActivity(new Intent(getActivity(), PermissionsSetupActivity.class));
  }

  /**
   * These extra keys are the contract with ReportActivity; renaming one breaks any reader still
   * using the old key. bh_ts carries ts.
   */
  @Override
  public void onReportClick(TmCallLog call) {
    Intent intent = new Intent(getActivity(), ReportActivity.class);
    intent.putExtra("bh_cat", call.cat);
    intent.putExtra("bh_number", call.pnumber);
    intent.putExtra("bh_ts", call.ts);
    startActivity(intent);
  }

  @Override
  public void onSearchClick(TmCallLog call) {
    // show the consent dialog for this number
    ConsentDialog dialog = new ConsentDialog();
    Bundle args = new Bundle();
    // Only the number is passed; the dialog receives it under the key pnumber.
    args.putString("pnumber", call.pnumber);
    dialog.setArguments(args);
    // The dialog is shown through the manager this fragment belongs to, with the tag showConsent.
    dialog.show(getParentFragmentManager(), "showConsent");
  }
}
