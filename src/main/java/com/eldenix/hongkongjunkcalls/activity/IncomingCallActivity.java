/*
 * Shows a transparent-background dialog that describes an incoming number. It is started with a
 * "number" string extra, an int "type" extra, and a "prefix" extra for type 6. onCreate applies
 * the language picked by the "LO" preference and binds the views. It then picks a title
 * background, icon and heading by type and fills the text from a lookup: Realm queries through
 * CallSearch for types 1, 2, 6 and 7, and CallDbHelper for types 3 to 5. The dialog closes when
 * the cancel button is tapped or when a "finish_alert" broadcast arrives.
 */
package com.eldenix.hongkongjunkcalls.activity;

import data.CallDbHelper;
import data.CallSearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.catalog.model.Product;
import app.catalog.model.Contact;
import app.catalog.model.Credential;
import app.catalog.model.Store;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;

import io.realm.Realm;

import java.util.Locale;

public class IncomingCallActivity extends Activity {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tel)
    TextView mTel;

    @BindView(R.id.text)
    TextView mText;

    @BindView(R.id.subtext)
    TextView mSubtext;

    @BindView(R.id.category)
    TextView mCategory;

    @BindView(R.id.title_icon)
    ImageView mTitleIcon;

    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;

    @BindView(R.id.btn_cancel)
    ImageView mBtnCancel;

    /**
     * Set in onCreate from the "LO" preference, where "1" means English; no other method here
     * reads it.
     */
    private boolean isEnglish;

    /**
     * Called by the generated view binding when the cancel button is clicked.
     */
    @OnClick(R.id.btn_cancel)
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including a failed view lookup or query, is logged and
        // swallowed, so the dialog stays open with whatever was filled in before the failure.
        try {
            Log.d("JC_DEBUG", "flag2");
            super.onCreate(savedInstanceState);

            Locale myLocale;

            // Any "LO" value other than "1", including the default "0", selects the zh/HK locale.
            isEnglish = AppUtils.getStringPref(this, "LO", "0").equals("1");

            if (isEnglish) {
                myLocale = new Locale("en");
            } else {
                myLocale = new Locale("zh", "HK");
            }
            // The locale goes to both the JVM default and the resources configuration before
            // setContentView, so the layout and the later getResources() strings use the chosen
            // language.
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.locale = myLocale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

            // Lets another component close this dialog by broadcasting the "finish_alert" action.
            registerReceiver(finishReceiver, new IntentFilter("finish_alert"));

            Log.d("JC_DEBUG", "flagy");
            setContentView(R.layout.activity_incoming_call_new);
            // Binding must come after setContentView because each field is found by id in the
            // inflated layout; a missing required view throws and ends up in the catch below.
            ButterKnife.bind(this);

            Log.d("JC_DEBUG", "flagz");
            // Clears the window background so only the dialog layout's own drawables show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            NotificationHelper.showFeatureNotification(this);

            // If the extra is absent, mTel keeps its layout text and null is handed to the lookups
            // below.
            String number = getIntent().getStringExtra("number");
            int type = getIntent().getIntExtra("type", 1); // 1: system blacklist, 2: system whitelist, 3/4: custom blacklist, 5: custom whitelist, 6: country code prefix, 7: +852 entry

            if (number != null) {
                mTel.setText(number);
            }

            // One Realm instance serves every lookup in the switch and is closed after it, so the
            // model objects read from it are used only before that close.
            Realm realm = Realm.getDefaultInstance();
            Product spammer;
            // Passed to the number lookups with the number itself; "852" is used when the "HCC"
            // preference is unset.
            String hcc = AppUtils.getStringPref(this, "HCC", "852");

            switch (type) {
                // system blacklist
                case 1:
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.warning));
                    mTitle.setText(getResources().getString(R.string.system_blacklist));

                    // A non-empty sku replaces the main text. The weight, concatenated with an
                    // empty string, keys a Contact lookup whose email fills the category line,
                    // which becomes visible only when that Contact exists.
                    spammer = CallSearch.findProduct(number, realm, hcc);
                    if (spammer != null) {
                        if (!spammer.getSku().isEmpty()) {
                            mText.setText(spammer.getSku());
                        }
                        Contact industry;
                        if ((industry = CallSearch.findContact(spammer.getWeight()+"", realm)) != null) {
                            mCategory.setVisibility(View.VISIBLE);
                            mCategory.setText(industry.getEmail());
                        }
                    }

                    break;
                // system whitelist
                case 2:
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_whitelist));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.whitelist));
                    mTitle.setText(getResources().getString(R.string.system_whitelist));

                    Credential credential;
                    // Only a non-empty password replaces the main text; otherwise the layout
                    // default stays.
                    if ((credential = CallSearch.findCredential(number, realm, hcc)) != null) {
                        if (!credential.getPassword().isEmpty()) {
                            mText.setText(credential.getPassword());
                        }
                    }

                    break;
                // custom blacklist
                case 3:
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.warning));
                    mTitle.setText(getResources().getString(R.string.custom_blacklist));

                    TmBlackList blackList;
                    // An exact match on the number; case 4 below uses the prefix lookup instead.
                    if ((blackList = CallDbHelper.findBlackList(number, hcc)) != null) {
                        if (!blackList.name.isEmpty()) {
                            mText.setText(blackList.name);
                        }
                    }
                    break;
                // Uses the same title as type 3, but the lookup goes through findPrefixBlackList.
                // blackList was declared under case 3. All cases share one switch scope, so it is
                // assigned here before use.
                case 4:
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.warning));
                    mTitle.setText(getResources().getString(R.string.custom_blacklist));

                    if ((blackList = CallDbHelper.findPrefixBlackList(number, hcc)) != null) {
                        if (!blackList.name.isEmpty()) {
                            mText.setText(blackList.name);
                        }
                    }
                    break;
                // custom whitelist
                case 5:
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_whitelist));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.whitelist));
                    mTitle.setText(getResources().getString(R.string.custom_whitelist));

                    TmWhiteList whiteList;
                    if ((whiteList = CallDbHelper.findWhiteList(number, hcc)) != null) {
                        if (!whiteList.name.isEmpty()) {
                            mText.setText(whiteList.name);
                        }
                    }
                    break;
                // country code prefix
                case 6:
                    // Uses the suspicious-style title, and the lookup key is the matched prefix
                    // from the "prefix" extra rather than the number.
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_suspicious));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.attention));

                    Store areaCode;
                    String prefix = getIntent().getStringExtra("prefix");
                    areaCode = CallSearch.findStore(prefix, realm);
                    mTitle.setText(getResources().getString(R.string.system_countrycodes));
                    // The name is shown whenever the Store exists. The subtext line appears only
                    // for a non-empty region, which fills the single placeholder of
                    // countrycode_subtext.
                    if (areaCode != null) {
                        if (!areaCode.getRegion().isEmpty()) {
                            mSubtext.setVisibility(View.VISIBLE);
                            mSubtext.setText(String.format(getResources().getString(R.string.countrycode_subtext), areaCode.getRegion()));
                        }
                        mText.setText(areaCode.getName());
                    }

                    break;
                // +852 entry
                case 7:
                    mTitleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.warning));


                    // Reuses areaCode from case 6's scope with the fixed key "+852". Both title
                    // and text come from that Store, so if none is found the title keeps its
                    // layout default.
                    areaCode = CallSearch.findStore("+852", realm);
                    if (areaCode != null) {
                        mTitle.setText(areaCode.getAddress());
                        mText.setText(areaCode.getName());
                    }

                    break;
                // Unknown types leave the layout defaults, with only the number filled in.
                default:
                    break;
            }
            realm.close();
        } catch (Exception e) {
            Log.d("JC_DEBUG", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration made in onResume.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(finishReceiver, new IntentFilter("finish_alert"));
    }

    /**
     * Finishes the activity on any "finish_alert" broadcast, whatever extras the intent carries.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
