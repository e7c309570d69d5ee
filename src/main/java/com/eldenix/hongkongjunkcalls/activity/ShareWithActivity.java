/*
 * Shows a share screen for one stored call record and sends its text out three ways: copy to the
 * clipboard, a generic text share chooser, or a direct send to the com.whatsapp package. onCreate
 * reads the language preference, loads the record from the default Realm by the key in the intent
 * extras, and builds shareMessage once with buildShareText. Each of the three click handlers then
 * appends the same localized footer to that shared field. The handlers are wired by ButterKnife
 * through the binding class, so they depend on bind having run in onCreate.
 */
package com.eldenix.hongkongjunkcalls.activity;

import data.CallInfoRepository;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.model.ItemDetail;
import app.util2.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldenix.hongkongjunkcalls.R;

import io.realm.Realm;

import java.util.Locale;

public class ShareWithActivity extends AppCompatActivity {

    /**
     * These fields are assigned directly by ShareWithActivity_ViewBinding, which is why they
     * cannot be private.
     */
    @BindView(R.id.share_text) TextView shareText;
    @BindView(R.id.share_btn) ImageButton shareBtn;
    @BindView(R.id.whatsapp_btn) ImageButton whatsappBtn;
    @BindView(R.id.whatsapp_layout) LinearLayout whatsappLayout;

    /**
     * PackageManager reports an absent package only by throwing NameNotFoundException, so found
     * starts true and is set false only in the catch.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        boolean found = true;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found ;
    }

    /**
     * Set in onCreate. It stays null when there are no extras or the key matches no record, and in
     * that case buildShareText is never called.
     */
    private ItemDetail item;
    private String itemKey;

    /**
     * Set once in onCreate from the "LO" preference: "1" means English, and any other value,
     * including the default "0", means Chinese.
     */
    private boolean isEnglish;
    /**
     * Starts empty so the copy and share handlers still produce a footer-only message when no
     * record was loaded.
     */
    private String shareMessage = "";

    /**
     * Builds a bracketed heading, a description and a body line. Fields are first picked by
     * language. If either the heading or the description is empty, both fall back to getNameEn and
     * getLongDescEn. If getCatIds and getTyp are both non-empty, the heading becomes one of them
     * and the description joins the language's two fields with a dash. Example: English with
     * catIds "A", typ "B", descEn "x" and descTw "y" gives "【A】x-y".
     */
    private String buildShareText() {

        String category, cat_desc;

        if (isEnglish) {
            category = item.getDescEn();
        } else {
            category = item.getNameEn();
        }

        if (isEnglish) {
            cat_desc = item.getDescTw();
        } else {
            cat_desc = item.getLongDescEn();
        }
        if (category.isEmpty() || cat_desc.isEmpty()) {
            category = item.getNameEn();
            cat_desc = item.getLongDescEn();
        }

        if (!item.getCatIds().isEmpty() && !item.getTyp().isEmpty()) {
            category = (isEnglish ? item.getCatIds() : item.getTyp());
            cat_desc = (isEnglish ? item.getDescEn() : item.getNameEn()) + "-" + (isEnglish ? item.getDescTw() : item.getLongDescEn());
        }

        // The body tries this language's field, then the other language's, then getPhotoUrl, and
        // keeps the first non-empty one.
        String desc = isEnglish ? item.getFreeTxtTw() : item.getUploadedOn();

        if (desc.isEmpty()) {
            desc = isEnglish ? item.getUploadedOn() : item.getFreeTxtTw();
        }
        if (desc.isEmpty()) {
            desc = item.getPhotoUrl();
        }

        // A watch link that ends in getFreeTxt is added on its own line when getPhotoWidth is 3 or
        // getFreeTxt is non-empty. With width 3 and empty free text, the link ends with no id.
        return "【" + category + "】" + cat_desc + "\n" + (item.getPhotoWidth() == 3 || !item.getFreeTxt().isEmpty() ? desc + "\n" + "http://www.youtube.com/watch?v=" + item.getFreeTxt() : desc);

    }

    /**
     * Copies shareMessage plus a localized footer with store links to the clipboard as plain text,
     * then shows a toast in the chosen language. The footer is built the same way in share and
     * whatsapp_share, so a change to it must be made in all three.
     */
    @OnClick(R.id.copy_btn)
    void copy() {

        String shared_from = (isEnglish ? "Shared from :【Jima Caller ID】" : "分享自【芝麻來電】阻擋辨識陌生來電");
        String appstore_google_play = "\nApp Store: https://goo.gl/9rZXmy" + "\nGoogle Play: https://goo.gl/kzpGsy";
        String shareMessage2 = shareMessage + "\n\n" + shared_from + appstore_google_play;

        ClipData clip = ClipData.newPlainText("Source Text", shareMessage2);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(getApplicationContext(), isEnglish ? "Copied to Clipboard" : "已複製到剪貼簿", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // bind must follow setContentView so that the bound ids exist in the inflated layout.
        setContentView(R.layout.activity_share_with);
        ButterKnife.bind(this);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String lo = AppUtils.getStringPref(this, "LO", "0");
        isEnglish = lo.equals("1");
        // Sets both the default locale and the resources' locale to "en" or "zh" to match
        // isEnglish.
        Locale locale = new Locale(isEnglish ? "en" : "zh");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // Extra "dfk" carries the record key. If there are no extras or no record is found,
        // shareMessage stays empty and shareText keeps its layout text.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            itemKey = extras.getString("dfk");
            // buildShareText runs before realm.close, so the item's fields are read while the
            // Realm instance is still open.
            Realm realm = Realm.getDefaultInstance();
            item = CallInfoRepository.findByKey(realm, itemKey);
            if (item != null) {

                shareMessage = buildShareText();
                shareText.setText(shareMessage);

            }
            realm.close();

        }

        // Hides the whole direct-send row when com.whatsapp is not installed, so whatsapp_share is
        // reachable from the screen only when the package exists.
        if (!isPackageInstalled("com.whatsapp")) {
            whatsappLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the footer-appended text through a generic ACTION_SEND text/plain intent, so the
     * receiving app is left to the system.
     */
    @OnClick(R.id.share_btn)
    void share() {

        String shared_from = (isEnglish ? "Shared from :【Jima Caller ID】" : "分享自【芝麻來電】阻擋辨識陌生來電");
        String appstore_google_play = "\nApp Store: https://goo.gl/9rZXmy" + "\nGoogle Play: https://goo.gl/kzpGsy";
        String shareMessage2 = shareMessage + "\n\n" + shared_from + appstore_google_play;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage2);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    /**
     * setPackage targets com.whatsapp directly. If no activity there accepts the intent, the
     * ActivityNotFoundException is swallowed and nothing visible happens.
     */
    @OnClick(R.id.whatsapp_btn)
    void whatsapp_share() {

        String shared_from = (isEnglish ? "Shared from :【Jima Caller ID】" : "分享自【芝麻來電】阻擋辨識陌生來電");
        String appstore_google_play = "\nApp Store: https://goo.gl/9rZXmy" + "\nGoogle Play: https://goo.gl/kzpGsy";
        String shareMessage2 = shareMessage + "\n\n" + shared_from + appstore_google_play;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage2);
        sendIntent.setType("text/plain");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ignored) {

        }
    }

}
