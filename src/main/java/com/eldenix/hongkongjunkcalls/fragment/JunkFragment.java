/*
 * Main-screen fragment that shows blacklist, whitelist and area-code controls, two rows of buttons
 * read from a Realm database, and a banner offering a database update. onCreateView inflates the
 * layout once and reuses it afterwards, opens a Realm instance and binds views; onStart sets
 * localized texts and toggle states; onResume registers on the EventBus, fills the status line and
 * button lists, and may start update checks. EventBus events for language change, data readiness
 * and new or absent database versions refresh the texts, lists, status line or update banner.
 * Toggle clicks flip boolean preferences, and switching one on also requests an update check.
 */
package com.eldenix.hongkongjunkcalls.fragment;

import data.CallInfoRepository;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.activity.BlockStatusActivity;
import com.eldenix.hongkongjunkcalls.activity.DataFeedDetailActivity;
import com.eldenix.hongkongjunkcalls.activity.DataFeedListingActivity;
import com.eldenix.hongkongjunkcalls.activity.ShareWithActivity;
import com.eldenix.hongkongjunkcalls.activity.UpdateDBActivity;
import com.eldenix.hongkongjunkcalls.adapter.MainPageBottomButtonAdapter;
import com.eldenix.hongkongjunkcalls.adapter.MainPageTopButtonAdapter;
import com.eldenix.hongkongjunkcalls.utils.CallHandlingUtils;
import com.eldenix.hongkongjunkcalls.utils.DataUpdateUtils;

import app.catalog.model.ItemDetail;
import app.catalog.model.RegionEntry;
import app.catalog.model.Setting;

import app.util2.AppUtils;
import app.util2.DateFormats;
import app.util2.UpdateChecker;

import event.DataFeedReadyEvent;
import event.DataReadyEvent;
import event.LanguageChangedEvent;
import event.NewDbVersionEvent;
import event.NoNewUpdateEvent;
import event.UpdateDbEvent;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class JunkFragment extends BaseFragment implements MainPageTopButtonAdapter.TopButtonListener, MainPageBottomButtonAdapter.BottomButtonListener {
    @BindView(R.id.top_btn)
    RecyclerView topRecyclerView;
    @BindView(R.id.bottom_btn)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.bl_db_status)
    TextView bl_db_status;
    @BindView(R.id.black_list_toggle_btn)
    ToggleButton bl_enable_btn;
    @BindView(R.id.white_list_toggle_btn)
    ToggleButton wl_enable_btn;
    @BindView(R.id.area_code_toggle_btn)
    ToggleButton ac_enable_btn;
    @BindView(R.id.android_Q_upgrade)
    LinearLayout android_10_upgrade;
    @BindView(R.id.area_code_detail_btn)
    LinearLayout area_code_detail_btn;
    @BindView(R.id.bl_block_setting)
    LinearLayout bl_block_setting;
    @BindView(R.id.update_all)
    LinearLayout update_all;
    @BindView(R.id.bl_btn)
    LinearLayout bl_btn;
    @BindView(R.id.wl_btn)
    LinearLayout wl_btn;
    @BindView(R.id.ac_btn)
    LinearLayout ac_btn;
    @BindView(R.id.update_available_tv)
    TextView update_available_tv;
    @BindView(R.id.bl_tv)
    TextView bl_tv;
    @BindView(R.id.bl_desc_tv)
    TextView bl_desc_tv;
    @BindView(R.id.bl_block_setting_tv)
    TextView bl_block_setting_tv;
    @BindView(R.id.wl_tv)
    TextView wl_tv;
    @BindView(R.id.wl_desc_tv)
    TextView wl_desc_tv;
    @BindView(R.id.ac_tv)
    TextView ac_tv;
    @BindView(R.id.ac_desc_tv)
    TextView ac_desc_tv;
    @BindView(R.id.ac_detail_tv)
    TextView ac_detail_tv;
    /**
     * Backing lists for the two adapters; each load clears and refills them in place, then builds
     * a fresh adapter over the same list.
     */
    ArrayList<ItemDetail> topItems = new ArrayList<>();
    ArrayList<ItemDetail> bottomItems = new ArrayList<>();
    /**
     * Cap on bottom buttons; loadBottomButtons stops reading settings once the list holds this
     * many.
     */
    final int maxBottomItems = 5;
    /**
     * Cached across onCreateView calls so the layout is inflated only on the first call.
     */
    private View rootView;
    MainPageTopButtonAdapter topAdapter;
    MainPageBottomButtonAdapter bottomAdapter;
    /**
     * Shared by loadTopButtons and loadBottomButtons for every repository lookup, so those must
     * run between onCreateView and onDestroy.
     */
    private Realm realm;
    /**
     * Decides whether refreshTexts shows the update banner and whether onResume skips the random
     * check; updateAllAction clears it.
     */
    private boolean updatePending = false;

    /**
     * showUI is passed straight through, and onResume always passes false.
     */
    private void checkForDataUpdate(boolean showUI) {
        UpdateChecker.checkForDataUpdate(getActivity(), showUI);
    }

    /**
     * Runs an update check with a probability read from the "SR" preference: a random float in
     * [0,1) is compared with it, so SR 0.5 triggers on about half the resumes, 0 almost never and
     * 1 or more always. A missing or unparsable value leaves the 0.5 default in place.
     */
    private void randomUpdateCheck() {
        float sr = 0.5f;
        try {
            sr = Float.parseFloat(AppUtils.getStringPref(getActivity(), "SR", "0.5"));
        } catch (Exception ignored) {
        }
        Random random = new Random();
        float randomNum = random.nextFloat();

        if (randomNum <= sr) {
            DataUpdateUtils.checkForUpdate(getActivity(), false, true, false, false);
        }
    }

    /**
     * Builds the top grid from the settings under the region with code "BTN": each setting's code
     * is looked up as an item detail, and settings with no match are skipped. If the region is
     * absent, nothing changes and the previous list and adapter stay.
     */
    private void loadTopButtons() {
        RegionEntry regionEntry = CallInfoRepository.findRegion(realm, "BTN");
        if (regionEntry != null) {
            topItems.clear();
            RealmResults<Setting> settings = CallInfoRepository.findSettings(realm, regionEntry.getLabel());
            for (int i = 0; i < settings.size(); i++) {
                Setting setting = settings.get(i);
                ItemDetail item = CallInfoRepository.findItemDetail(realm, setting.getCode());
                if (item != null) {
                    topItems.add(item);
                }
            }
            // Two columns with reverseLayout set to true, so items are laid out from the end of
            // the list rather than the start.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, true);
            topAdapter = new MainPageTopButtonAdapter(getActivity(), topItems, this);
            topRecyclerView.setHasFixedSize(true);
            topRecyclerView.setLayoutManager(gridLayoutManager);
            topRecyclerView.setAdapter(topAdapter);
        }
    }

    /**
     * Same lookup as loadTopButtons for region "COP", but it drops items whose free text is
     * COP_TOP_ITEM (case ignored) and stops at maxBottomItems. Example: settings 1 to 7 all
     * resolve and setting 2 is COP_TOP_ITEM; the list gets 1, 3, 4, 5 and 6, the loop breaks after
     * setting 6, and setting 7 is never read.
     */
    private void loadBottomButtons() {
        RegionEntry regionEntry = CallInfoRepository.findRegion(realm, "COP");
        if (regionEntry != null) {
            bottomItems.clear();
            RealmResults<Setting> settings = CallInfoRepository.findSettings(realm, regionEntry.getLabel());
            for (int i = 0; i < settings.size(); i++) {
                Setting setting = settings.get(i);
                ItemDetail item = CallInfoRepository.findItemDetail(realm, setting.getCode());
                if (item != null && !item.getFreeTxt().equalsIgnoreCase("COP_TOP_ITEM")) {
                    bottomItems.add(item);
                }
                if (bottomItems.size()==maxBottomItems) {
                    break;
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            bottomAdapter = new MainPageBottomButtonAdapter(getActivity(), bottomItems, this);
            bottomRecyclerView.setLayoutManager(linearLayoutManager);
            // Adds 32 px of end padding only on API 23 and below.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.M) {
                bottomRecyclerView.setPaddingRelative(0, 0, 32, 0);
            }
            bottomRecyclerView.setAdapter(bottomAdapter);
        }
    }

    // call on start up , on language change
    private void refreshTexts() {
        // The saved locale is applied first so every getString call below resolves in the chosen
        // language.
        AppUtils.applyLocale(getActivity());
        update_available_tv.setText(getResources().getString(R.string.fj_new_version_found));
        bl_tv.setText(getResources().getString(R.string.fj_subheading_blacklist));
        bl_desc_tv.setText(getResources().getString(R.string.fj_bl_desc));
        bl_block_setting_tv.setText(getResources().getString(R.string.block_setting));
        wl_tv.setText(getResources().getString(R.string.fj_subheading_whitelist));
        wl_desc_tv.setText(getResources().getString(R.string.fj_wl_desc));
        ac_tv.setText(getResources().getString(R.string.fj_subheading_ac));
        ac_desc_tv.setText(getResources().getString(R.string.fj_ac_desc));
        ac_detail_tv.setText(getResources().getString(R.string.fj_ac_detail));
        ac_enable_btn.setTextOff(getResources().getString(R.string.toggle_off));
        ac_enable_btn.setTextOn(getResources().getString(R.string.toggle_on));
        bl_enable_btn.setTextOff(getResources().getString(R.string.toggle_off));
        bl_enable_btn.setTextOn(getResources().getString(R.string.toggle_on));
        wl_enable_btn.setTextOff(getResources().getString(R.string.toggle_off));
        wl_enable_btn.setTextOn(getResources().getString(R.string.toggle_on));
        // Toggle states come from preferences and default to on when never stored.
        bl_enable_btn.setChecked(AppUtils.getBooleanPref(getActivity(), "BL_enabled", true));
        wl_enable_btn.setChecked(AppUtils.getBooleanPref(getActivity(), "WL_enabled", true));
        ac_enable_btn.setChecked(AppUtils.getBooleanPref(getActivity(), "AC_enabled", true));
        if (updatePending) {
            update_all.setVisibility(View.VISIBLE);
        } else {
            update_all.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the status line with the stored entry count and last update time. A stored time of "0"
     * (also the default) shows as empty text; any other value is parsed as an ISO date-time and
     * reformatted in English when the "LO" preference is "1", otherwise in Chinese (Hong Kong).
     */
    private void updateDbStatus() {
        // load black list update time
        boolean isEn = AppUtils.getStringPref(getActivity(), "LO", "0").equals("1");

        String black_list_last_update = AppUtils.getStringPref(getActivity(), "bl_db_last_update", "0");
        String black_list_total = AppUtils.getStringPref(getActivity(), "total", "0");
        if (black_list_last_update.equalsIgnoreCase("0")) {
            black_list_last_update = "";
        } else {
            Locale l;
            if (isEn) {
                l = new Locale("en");
            } else {
                l = new Locale("zh", "HK");
            }
            black_list_last_update = AppUtils.parseAndFormatDate(black_list_last_update, DateFormats.isoDateTime, l);
        }
        bl_db_status.setText(String.format(getResources().getString(R.string.fj_count_and_last_update), black_list_total, black_list_last_update));
    }

    public static JunkFragment newInstance() {
        JunkFragment fragment = new JunkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_junk, container, false);
            } catch (InflateException ignored) {
            }
        }
        AppUtils.applyLocale(getActivity());
        // Opened with the first view and closed in onDestroy.
        if (realm == null) realm = Realm.getDefaultInstance();
        // Binding runs on every onCreateView, including when the cached view is reused, so the
        // fields are filled again through JunkFragment_ViewBinding.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume.
        EventBus.getDefault().unregister(this);
    }

    private void updateAndroid10Banner() {
        // The banner is hidden when the app holds the call-screening role and shown otherwise.
        android_10_upgrade.setVisibility(CallHandlingUtils.isCallScreeningRoleHeld(getActivity()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the unregister in onPause, this keeps the @Subscribe handlers below active only
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
        // update black list status
        updateDbStatus();
        loadTopButtons();
        loadBottomButtons();
        updateAndroid10Banner();
        checkForDataUpdate(false);
        // The random check is skipped when AppController.blackListUpdating is set or an update is
        // already pending.
        if (!AppController.blackListUpdating && !updatePending) {
            randomUpdateCheck();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Texts and toggle states are set again on each start, so preference changes made on other
        // screens show when the user returns.
        refreshTexts();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onShareClick(String datafeedId) {
        // Opens the share screen for the given feed id, passed under the extra key "dfk".
        Intent shareAt = new Intent(getActivity(), ShareWithActivity.class);
        shareAt.putExtra("dfk", datafeedId);
        startActivity(shareAt);
    }

    @OnClick(R.id.ac_btn)
    public void acBtnAction() {
        areaCodeDetailAction();
    }

    @OnClick(R.id.area_code_toggle_btn)
    public void acToggleAction() {
        // Flips AC_enabled based on its stored value (default true), not on the button's own
        // checked state, then sets the button to match. Switching on also requests an update check
        // with the same flags as randomUpdateCheck.
        if (AppUtils.getBooleanPref(getActivity(), "AC_enabled", true)) {
            AppUtils.putBooleanPref(getActivity(), "AC_enabled", false);
            ac_enable_btn.setChecked(false);
        } else {
            AppUtils.putBooleanPref(getActivity(), "AC_enabled", true);
            ac_enable_btn.setChecked(true);
            DataUpdateUtils.checkForUpdate(getActivity(), false, true, false, false);
        }
    }

    @OnClick(R.id.area_code_detail_btn)
    public void areaCodeDetailAction() {
        AppUtils.openWebPage(getActivity(), getResources().getString(R.string.areacode_help_url), -1);
    }

    /**
     * Read by refreshTexts and onResume. Call it before those run for it to take effect.
     */
    public void setUpdatePending(boolean pending) {
        updatePending = pending;
    }

    @OnClick(R.id.bl_btn)
    public void blBtnAction() {
        blackListBlockSettingAction();
    }

    @OnClick(R.id.bl_block_setting)
    public void blackListBlockSettingAction() {
        startActivity(new Intent(getActivity(), BlockStatusActivity.class));
    }

    @OnClick(R.id.black_list_toggle_btn)
    public void blackListToggleAction() {
        // Same flip-and-sync as acToggleAction, applied to BL_enabled.
        if (AppUtils.getBooleanPref(getActivity(), "BL_enabled", true)) {
            AppUtils.putBooleanPref(getActivity(), "BL_enabled", false);
            bl_enable_btn.setChecked(false);
        } else {
            AppUtils.putBooleanPref(getActivity(), "BL_enabled", true);
            bl_enable_btn.setChecked(true);
            DataUpdateUtils.checkForUpdate(getActivity(), false, true, false, false);
        }
    }

    public void showUpdateAll() {
        // update_all is null before binding and after JunkFragment_ViewBinding.unbind clears it;
        // in that case only a debug line is logged. updatePending is not changed here.
        if (update_all != null) {
            update_all.setVisibility(View.VISIBLE);
        } else {
            Log.d("JC_DEBUG", "update_all null");
        }
    }

    @Override
    public void onItemClick(ItemDetail itemDetail) {
        // Items whose English name equals the fixed string open the data-feed list; any other item
        // opens a fixed web page.
        if (itemDetail.getNameEn().equalsIgnoreCase("\u53cd\u8a50\u9a19\u5c08\u6b04")) {
            startActivity(new Intent(getActivity(), DataFeedListingActivity.class));
        } else {
            AppUtils.openWebPage(getActivity(), "https://info.example/", -1);
        }
    }

    @Override
    public void onItemClick(String dfk) {
        // Opens the detail screen for one data feed, with its key passed as "dfk".
        Intent in = new Intent(getActivity(), DataFeedDetailActivity.class);
        in.putExtra("dfk", dfk);
        startActivity(in);
    }

    // Event to handle locale change
    @Subscribe
    public void onChangeLanguage(LanguageChangedEvent event) {
        // refreshTexts applies the new locale before the lists and the status line are rebuilt.
        refreshTexts();
        loadTopButtons();
        loadBottomButtons();
        updateDbStatus();
    }

    @Subscribe
    public void onDataFeedReady(DataFeedReadyEvent event) {
        loadTopButtons();
        loadBottomButtons();
    }

    @Subscribe
    public void onDataReady(DataReadyEvent event) {
        // update black list status
        updateDbStatus();
    }

    @Subscribe
    public void onNewDBVersion(NewDbVersionEvent event) {
        showUpdateAll();
    }

    @Subscribe
    public void onNoNewUpdate(NoNewUpdateEvent event) {
        // Hides the banner but leaves updatePending as it is, so a later refreshTexts shows the
        // banner again if the flag is still set.
        if (update_all != null) {
            update_all.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onUpdateDB(UpdateDbEvent event) {
        // After a database update, the status line is reloaded and the banner is hidden.
        updateDbStatus();
        if (update_all != null) {
            update_all.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.update_all)
    public void updateAllAction() {
        // updatePending is cleared only when the banner view exists; the update screen starts in
        // either case, with isForce and isAuto false and a progress display.
        if (update_all != null) {
            update_all.setVisibility(View.GONE);
            updatePending = false;
        }
        Intent updateIntent = new Intent(getActivity(), UpdateDBActivity.class);
        updateIntent.putExtra("isForce", false);
        updateIntent.putExtra("isAuto", false);
        updateIntent.putExtra("showProgress", true);
        startActivity(updateIntent);
    }

    @OnClick(R.id.white_list_toggle_btn)
    public void whiteListBtn() {
        // Same flip-and-sync as acToggleAction, applied to WL_enabled.
        if (AppUtils.getBooleanPref(getActivity(), "WL_enabled", true)) {
            AppUtils.putBooleanPref(getActivity(), "WL_enabled", false);
            wl_enable_btn.setChecked(false);
        } else {
            AppUtils.putBooleanPref(getActivity(), "WL_enabled", true);
            wl_enable_btn.setChecked(true);
            DataUpdateUtils.checkForUpdate(getActivity(), false, true, false, false);
        }
    }
}
