/*
 * Shows the block settings as two tabs over one container. Selecting a tab replaces the
 * container's fragment with a new instance: the settings fragment for the first tab and the
 * industry list for the second. The screen opens on the first tab.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.fragment.BlockByIndustryFragment;
import com.eldenix.hongkongjunkcalls.fragment.BlockSettingsFragment;
import com.google.android.material.tabs.TabLayout;

import app.util2.AppUtils;

/**
 * The block settings: the general settings (BlockSettingsFragment) and blocking by industry
 * (BlockByIndustryFragment), one tab each.
 */
public class BlockStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this);
        setContentView(R.layout.activity_block_status);

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar's back icon closes the screen rather than navigating up.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tabs = findViewById(R.id.block_status_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.block_settings_tab));
        tabs.addTab(tabs.newTab().setText(R.string.block_by_industry_tab));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the settings tab; any other position, here only 1, gets the
                // industry fragment.
                show(tab.getPosition() == 0 ? new BlockSettingsFragment() : new BlockByIndustryFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is added after the tabs, so the automatic selection of the first tab fires
        // no callback; the first fragment is shown here instead.
        show(new BlockSettingsFragment());
    }

    private void show(Fragment fragment) {
        // commitNow runs the replace at once, so the fragment is in the container when this
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.block_status_container, fragment).commitNow();
    }
}
