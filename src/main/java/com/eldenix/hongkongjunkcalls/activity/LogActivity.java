/*
 * Lists the device call log in a RecyclerView and returns a chosen number to the caller. onCreate
 * binds the views and attaches a LogListAdapter. On Android 6 and above it asks for READ_CALL_LOG
 * before loading. onResume subscribes to EventBus, which onPause undoes, then refreshes the title
 * and reloads the list.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import event.LanguageChangedEvent;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.adapter.LogListAdapter;

import org.greenrobot.eventbus.Subscribe;

public class LogActivity extends AppCompatActivity implements LogListAdapter.CallLogListener {
    private LinearLayoutManager layoutManager;
    LogListAdapter adapter;
    @BindView(R.id.list)
    RecyclerView listView;

    @BindView(R.id.banner)
    FrameLayout bannerHolder;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.title)
    TextView title;

    protected String bannerTitle = "HK Junk Call Android Banner";

    public LogActivity() {
    }

    /**
     * The strings are hard-coded, so the title follows the "LO" preference rather than the device
     * locale: "1" gives English and anything else gives Chinese.
     */
    public void updateTitle() {
        boolean isEnglish = AppUtils.getStringPref(this, "LO", "0").equals("1");
        String text = isEnglish ? "Call History" : "通話記錄";
        title.setText(text);
    }

    @Override
    public void onDeleteClick(String pn) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result",pn);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Delivered only while subscribed, between onResume and onPause, which is why onResume also
     * calls updateTitle itself.
     */
    @Subscribe
    public void onChangeLanguage(LanguageChangedEvent event) {
        updateTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calllog);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.darkerPrimaryColor));

        }

        ButterKnife.bind(this);

        // The adapter gets the application context, and this activity acts as its CallLogListener.
        adapter = new LogListAdapter(getApplicationContext(), this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        // Below Android 6 the permission is granted at install, so the logs load at once. On newer
        // versions they load here only if the permission was already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                // After this request, the list is filled by onResume when the activity returns
                // from the permission prompt, not by the permission callback.
                requestPermissions(new String[]{android.Manifest.permission.READ_CALL_LOG}, 104543);
            } else {
                adapter.replaceItems(AppUtils.loadCallLogs(this));
            }
        } else {
            adapter.replaceItems(AppUtils.loadCallLogs(this));
        }

        mActionBarToolbar.setNavigationIcon(R.drawable.ic_back);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // EventBus refuses to register the same subscriber twice, so this must stay paired with
        // the register call in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 104543 && grantResults.length > 0) {
            int res = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        AppUtils.sendScreenView(this, "CallLog");
        updateTitle();
        // Reloads on every resume, so calls made while the screen was hidden appear when it
        // returns.
        adapter.replaceItems(AppUtils.loadCallLogs(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
