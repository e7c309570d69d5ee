/*
 * Hosts the six main sections in one container, one tab each, and creates a new fragment on every
 * selection. It acts on notification extras both at launch and when a new intent reaches the
 * running activity. The extras are handled only after the home section is in place, since the
 * update banner is set on that fragment.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.fragment.BlackListFragment;
import com.eldenix.hongkongjunkcalls.fragment.HistoryFragment;
import com.eldenix.hongkongjunkcalls.fragment.JunkFragment;
import com.eldenix.hongkongjunkcalls.fragment.ReportFragment;
import com.eldenix.hongkongjunkcalls.fragment.SettingFragment;
import com.eldenix.hongkongjunkcalls.fragment.WhiteListFragment;
import com.google.android.material.tabs.TabLayout;

import app.util2.AppUtils;

/**
 * The launcher: the home page and the other main sections, one tab each. It acts on the extras of
 * the app's notifications: "showUpdate" (the home page's update banner), "dfk" (the data feed item
 * to open) and "show_featured" (the block settings, where the new features are).
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Tab order: the index in this array is the position that showSection maps to a fragment.
     */
    private static final int[] SECTION_TITLES = {R.string.section_home, R.string.section_blacklist,
            R.string.section_whitelist, R.string.section_history, R.string.section_report, R.string.section_settings};

    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));

        tabs = findViewById(R.id.main_tabs);
        for (int title : SECTION_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showSection(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the first tab before the listener gives no selection callback, so the home
        // section is shown here; handleExtras below relies on it already being in the container.
        showSection(0);
        handleExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity is handled the same way as the launch
        // intent.
        handleExtras(intent);
    }

    private void showSection(int position) {
        Fragment section;
        switch (position) {
            case 0:
                section = JunkFragment.newInstance();
                break;
            case 1:
                section = new BlackListFragment();
                break;
            case 2:
                section = new WhiteListFragment();
                break;
            case 3:
                section = HistoryFragment.newInstance();
                break;
            case 4:
                section = new ReportFragment();
                break;
            // Position 5, the settings tab, and any other position fall to the settings fragment.
            default:
                section = SettingFragment.newInstance();
                break;
        }
        // commitNow puts the fragment in the container synchronously, so findFragmentById in
        // handleExtras sees it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, section).commitNow();
    }

    private void handleExtras(Intent intent) {
        if (intent.getBooleanExtra("showUpdate", false)) {
            // Selecting tab 0 fires the listener, which shows the home fragment at once. If tab 0
            // is already selected, the home fragment is already there, so either way the cast
            // below finds a JunkFragment.
            if (tabs.getSelectedTabPosition() != 0) {
                tabs.selectTab(tabs.getTabAt(0));
            }
            ((JunkFragment) getSupportFragmentManager().findFragmentById(R.id.main_container)).setUpdatePending(true);
        }
        if (intent.getStringExtra("dfk") != null) {
            startActivity(new Intent(this, DataFeedDetailActivity.class).putExtra("dfk", intent.getStringExtra("dfk")));
        }
        // This is checked independently of the other extras, so one intent can open both the
        // detail screen and the block settings.
        if ("1".equals(intent.getStringExtra("show_featured"))) {
            startActivity(new Intent(this, BlockStatusActivity.class));
        }
    }
}
