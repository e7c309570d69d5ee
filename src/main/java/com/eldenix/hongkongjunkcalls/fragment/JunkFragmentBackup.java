/*
 * Shows a screen with one summary row and then the block history. The summary row holds the
 * version, total count and block mode read from preferences. The history rows come from
 * BlockDatabase, shown in a RecyclerView through JunkBackupAdapter, with a banner ad below. The
 * root view and adapter are built on the first onCreateView and reused after that. U0 registers
 * with the bus and rebuilds the rows, and P0 unregisters. Bus events and the delete action either
 * rebuild the rows from storage or just redraw the rows already shown.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.BlockHistory;

import java.util.ArrayList;
import java.util.List;

import adapter.JunkBackupAdapter;

import bus.BusProvider;

import database.BlockDatabase;

import eventbus.EventHandler;

import events.AddElementEvent;
import events.ChangeBlockModeEvent;
import events.ChangeLanguageEvent;
import events.DataReadyEvent;

import imageoptions.BaseImageOptions;
import imageoptions.ImageOptions;

import listmodel.BackupInfo;
import listmodel.ListItem;

import util.AppUtils;
import util.DisplayUtils;
import util.SpacingDecoration;

public class JunkFragmentBackup extends BaseFragment implements JunkBackupAdapter.OnItemActionListener {


    @BindView(R.id.list_view)
    RecyclerView mListView;
    @BindView(R.id.adView)
    AdView mAdView;
    ImageView thumbnail;
    /**
     * Reused across reloads: it is cleared and refilled, and holds rows of several types.
     */
    private List<ListItem> items = new ArrayList<ListItem>();
    private SpacingDecoration decoration;
    private LinearLayoutManager layoutManager;
    private JunkBackupAdapter adapter;
    private View rootView;
    /**
     * Built once, together with rootView, and shared with the adapter so every row uses the same
     * thumbnail request.
     */
    private RequestBuilder<Drawable> thumbnailRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view must be detached from its old parent, because Android refuses to add a
        // view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            try {
                BaseImageOptions<ImageOptions> requestOptions = new ImageOptions();
                requestOptions.applyDefaults();

                thumbnailRequest = Glide.with(this).m().b(requestOptions).
                        C0(0.1f);

                rootView = inflater.inflate(R.layout.fragment_junk, container, false);

                adapter = new JunkBackupAdapter(u(), thumbnailRequest, this);
            } catch (InflateException e) {
                // inflation failure is ignored
            }
        }

        // Runs on every call, including reuse, so the bound fields always point into rootView.
        ButterKnife.bind(this, rootView);


        thumbnail = containerView.findViewById(R.id.thumbnailIv);

        Glide.with(this).
                s(thumbnailSource).
                v0(thumbnail);




        decoration = new SpacingDecoration(DisplayUtils.scale(u(),
                V().getDimension(R.dimen.cell_gap)), true, true);
        layoutManager = new LinearLayoutManager(u(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(decoration);
        mListView.setAdapter(adapter);

        //creating ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return rootView;
    }

    @Override
    public void E0() {
        super.E0();
    }

    @Override
    public void P0() {
        super.P0();
        // Pairs with the register call in U0, so events only arrive between U0 and P0.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void U0() {
        super.U0();
        BusProvider.getInstance().register(this);
        AppUtils.trackScreen(u(), "Junk");
        FlurryAgent.onPageView();
        FlurryAgent.logEvent("Junk");
        reloadItems();
    }

    @Override
    public void W0() {
        super.W0();
    }

    @Override
    public void X0() {
        super.X0();
    }

    private void reloadItems() {
        // The count is cached as a string and recomputed only while the stored value is "0". If
        // getAllNumbers returns 120 entries, "120" is stored and never recounted. A database with
        // no numbers stores "0" again, so it is recounted on every reload.
        if (AppUtils.getPreference(u(), "total", "0").equals("0")) {
            int total = BlockDatabase.getAllNumbers().size();
            AppUtils.setPreference(u(), "total", total + "");
        }

        items.clear();
        adapter.clear();
        BackupInfo backupInfo = new BackupInfo();
        backupInfo.version = AppUtils.getPreference(u(), "ver", "0");
        backupInfo.total = AppUtils.getPreference(u(), "total", "0");
        // Integer.parseInt throws NumberFormatException if the stored value is not an integer.
        backupInfo.blockMode = Integer.parseInt(AppUtils.getPreference(u(), "BMS", "0"));
        // row types: 90001 backup info, 90003 block history header, 90002 block history entry
        ListItem<BackupInfo> info = new ListItem<>();
        info.type = 90001;
        info.data = backupInfo;
        items.add(info);
        // fill block_history
        List<BlockHistory> blocks = BlockDatabase.getBlockHistory();

        // The header is added only when there is history. With 3 entries the list has 5 rows
        // (info, header, 3 entries). With none it has just the info row.
        if (!blocks.isEmpty()) {
            ListItem<String> title = new ListItem<String>();
            title.type = 90003;
            items.add(title);
        }
        for (BlockHistory bh : blocks) {
            ListItem<BlockHistory> block = new ListItem<>();
            block.type = 90002;
            block.data = bh;
            items.add(block);
        }

        adapter.setItems(items);
    }

    @Override
    public void onItemAction(int position, int action) {
        // Only the delete action is handled, and it clears the whole history whatever the
        // position.
        if (action == R.id.delete) {
            BlockDatabase.deleteBlockHistory();
            reloadItems();
        }
    }

    @EventHandler
    public void onAddElement(AddElementEvent ev) {
        // Only redraws the current rows; nothing is read again from storage.
        adapter.notifyDataSetChanged();
    }

    @EventHandler
    public void onChangeBlockMode(ChangeBlockModeEvent ev) {
        reloadItems();
    }


    @EventHandler
    public void onChangeLanguage(ChangeLanguageEvent ev) {
        // Rebinds the existing rows so any text the adapter draws is redrawn, without rebuilding
        // the list.
        adapter.notifyDataSetChanged();
    }

    @EventHandler
    public void onDataReady(DataReadyEvent ev) {
        reloadItems();
    }
}
