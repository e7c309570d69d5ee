/*
 * Shows a draggable overlay card about an incoming call from a foreground service driven only by
 * start intents. Every onStartCommand first promotes the service to the foreground and reads the
 * language pref, then branches on the action: "start_action" inflates a fresh card, fills it from
 * a Realm lookup (CallSearch) or an ActiveAndroid lookup (CallDbHelper) chosen by the "type"
 * extra, and attaches it; "hide_popup" detaches it; any other action stops the service. The card
 * view and its layout params are fields shared by onStartCommand, the cancel and drag listeners,
 * and onDestroy.
 */
package com.eldenix.hongkongjunkcalls.receiver;

import data.CallSearch;
import data.CallDbHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;

import app.catalog.model.Contact;
import app.catalog.model.Credential;
import app.catalog.model.Product;
import app.catalog.model.Store;

import app.util2.AppUtils;

import io.realm.Realm;

public class CallInfoPopupService extends Service {
    private WindowManager windowManager;
    /**
     * Created on the first "start_action" and reused afterwards; the drag listener moves the
     * window by writing its x and y.
     */
    WindowManager.LayoutParams params;

    private View popupView;
    private TextView titleView;
    private TextView numberView;
    private TextView messageView;
    private TextView subtextView;
    private TextView categoryView;
    private LinearLayout titleLayout;
    private ImageView titleIconView;
    private ImageView cancelButton;
    private boolean isEnglish = false;

    // overlay window type depends on the API level
    private static int overlayType;
    static {
        // From API 26 apps can no longer use the older phone-priority overlay type and must use
        // TYPE_APPLICATION_OVERLAY; the choice is made once, when the class loads.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            overlayType = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            overlayType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    /**
     * Builds the ongoing notification that startForeground needs. On API 26 and above it first
     * registers a silent, low-importance channel, which must exist before a notification posted to
     * it can appear; the builder names the same channel id, so both strings must change together.
     */
    private static Notification createNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;

            String channelId = "jima_channel_03";
            String channelTitle = context.getResources().getString(R.string.intercepted_calls_notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_LOW;

            notificationChannel = new NotificationChannel(channelId, channelTitle, importance);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "jima_channel_03");

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.auricular6);
        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setContentTitle(context.getString(R.string.service_title));
        notificationBuilder.setContentText(context.getString(R.string.service_desc));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(Notification.PRIORITY_MIN);
        notificationBuilder.setCategory("service");

        return notificationBuilder.build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because WindowManager.removeView throws for a view that is not attached, e.g.
        // after the cancel button or "hide_popup" already removed it.
        if (popupView != null && popupView.isAttachedToWindow()) windowManager.removeView(popupView);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Comes before any other work because callers start this service with
        // startForegroundService, and the system stops a service that does not call
        // startForeground soon after; the fixed id updates one notification rather than adding
        // another.
        startForeground(1357531,createNotification(this));
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        try {
            // Only the value "1" selects English; the default "0" and any other value keep the
            // non-English fields, and a failed read keeps the previous setting.
            String sysLang = AppUtils.getStringPref(getApplicationContext(), "LO", "0");
            isEnglish = sysLang.equals("1");
        } catch (Exception e) {
            Log.d("JC_DEBUG", "unable to read language pref");
        }

        // Returning START_NOT_STICKY below means the system does not restart the service with a
        // null intent, which this dereference depends on.
        if (intent.getAction().equals("start_action")) {
            // A popup still on screen from an earlier call is replaced, not left behind.
            if (popupView != null && popupView.isAttachedToWindow()) windowManager.removeView(popupView);
            // A new view is inflated for each card, so every field bound below points at the new
            // view and text from an earlier call never carries over.
            popupView = LayoutInflater.from(this).inflate(R.layout.activity_incoming_call_new, null, false);

            titleView = popupView.findViewById(R.id.title);
            numberView = popupView.findViewById(R.id.tel);
            messageView = popupView.findViewById(R.id.text);
            subtextView = popupView.findViewById(R.id.subtext);
            categoryView = popupView.findViewById(R.id.category);
            titleIconView = popupView.findViewById(R.id.title_icon);
            titleLayout = popupView.findViewById(R.id.title_layout);
            cancelButton = popupView.findViewById(R.id.btn_cancel);

            // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets key input and touches outside the card reach
            // the windows underneath, while SHOW_WHEN_LOCKED and TURN_SCREEN_ON let it appear over
            // the lock screen.
            if (params == null) params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                overlayType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);

            // Reset on every card because params is shared: without this, a card dragged during
            // the last call would open where it was left.
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;

            // Only detaches the card; the service stays in the foreground until a later intent
            // with another action stops it.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupView != null && popupView.isAttachedToWindow()) {
                        windowManager.removeView(popupView);
                    }
                }
            });

            // lets the user drag the popup around
            popupView.setOnTouchListener(new View.OnTouchListener() {
                // Window position and finger position at ACTION_DOWN; each move is applied as an
                // offset from these, not from the previous move event.
                private int initialX;
                private int initialY;
                private float touchStartX;
                private float touchStartY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = params.x;
                            initialY = params.y;
                            touchStartX = event.getRawX();
                            touchStartY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // Example: down at raw (100, 400) with the card at (0, 0), then a move
                            // to (130, 380) gives x = 30 and y = -20, i.e. 30 px right and 20 px
                            // up from centre under CENTER gravity.
                            params.x = initialX + (int) (event.getRawX() - touchStartX);
                            params.y = initialY + (int) (event.getRawY() - touchStartY);
                            windowManager.updateViewLayout(popupView, params);
                            return true;
                    }
                    return false;
                }
            });

            String phoneNumber = intent.getStringExtra("number");
            int displayType = intent.getIntExtra("type", 1);

            Realm realm;

            // getDefaultInstance throws IllegalStateException when Realm has not been initialised
            // in this process, so it is initialised and the call repeated once.
            try {
                realm = Realm.getDefaultInstance();
            } catch (IllegalStateException e) {
                Realm.init(getApplicationContext());
                realm = Realm.getDefaultInstance();
            }

            if (phoneNumber != null && !phoneNumber.isEmpty()) numberView.setText(phoneNumber);

            // Home country code from pref "HCC", defaulting to "852", goes to every number lookup
            // below; the store lookups do not use it.
            String homeCountryCode = AppUtils.getStringPref(CallInfoPopupService.this, "HCC", "852");

            // Types 1, 3, 4 and 7 get the warning header, 2 and 5 the whitelist header and 6 the
            // suspicious header; any other value skips all lookups and shows the card with only
            // the number set. Message text is replaced only when a record with a non-empty value
            // is found.
            switch (displayType) {
                case 2:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_whitelist));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.whitelist));
                    titleView.setText(getResources().getString(R.string.system_whitelist));

                    Credential credential = CallSearch.findCredential(phoneNumber, realm, homeCountryCode);

                    if (credential != null) {
                        if (!credential.getPassword().isEmpty()) {
                            messageView.setText(credential.getPassword());
                        }
                    }
                    break;

                case 1:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.warning));
                    titleView.setText(getResources().getString(R.string.system_blacklist));

                    Product product = CallSearch.findProduct(phoneNumber, realm, homeCountryCode);

                    if (product != null) {
                        if (!product.getSku().isEmpty()) {
                            messageView.setText(product.getSku());
                        }

                        // The product's weight, turned into text by concatenation, keys a second
                        // Realm lookup; the category view stays hidden unless a contact is found,
                        // and then shows its first name in English mode and its email otherwise.
                        Contact contact = CallSearch.findContact(product.getWeight() + "", realm);
                        if (contact != null) {
                            categoryView.setVisibility(View.VISIBLE);
                            categoryView.setText(isEnglish ? contact.getFirstName() : contact.getEmail());
                        }
                    }
                    break;

                case 5:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_whitelist));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.whitelist));
                    titleView.setText(getResources().getString(R.string.custom_whitelist));

                    TmWhiteList whiteList = CallDbHelper.findWhiteList(phoneNumber, homeCountryCode);

                    if (whiteList != null) {
                        if(!whiteList.name.isEmpty()) messageView.setText(whiteList.name);
                    }
                    break;

                case 4:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.warning));
                    titleView.setText(getResources().getString(R.string.custom_blacklist));

                    // Type 4 uses findPrefixBlackList, while type 3 below uses findBlackList. Both read
                    // the custom blacklist.
                    TmBlackList blackList = CallDbHelper.findPrefixBlackList(phoneNumber, homeCountryCode);

                    if (blackList != null) {
                        if(!blackList.name.isEmpty()) messageView.setText(blackList.name);
                    }
                    break;

                case 3:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.warning));
                    titleView.setText(getResources().getString(R.string.custom_blacklist));

                    TmBlackList tmBlackList = CallDbHelper.findBlackList(phoneNumber, homeCountryCode);

                    if (tmBlackList != null) {
                        if(!tmBlackList.name.isEmpty()) messageView.setText(tmBlackList.name);
                    }
                    break;

                case 6:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_suspicious));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.attention));

                    // Looks up by the separate "prefix" extra rather than the phone number, so a
                    // sender of type 6 must include it; without that extra the lookup receives
                    // null.
                    Store store = CallSearch.findStore(intent.getStringExtra("prefix"), realm);
                    titleView.setText(getResources().getString(R.string.system_countrycodes));

                    if (store != null) {
                        // English mode shows the city as subtext and the zip code as the message;
                        // otherwise the region and the name. The subtext appears only for a
                        // non-empty city or region, while the message is set even when empty.
                        if (isEnglish) {
                            if (!store.getCity().isEmpty()) {
                                subtextView.setVisibility(View.VISIBLE);
                                subtextView.setText(String.format(getResources().getString(R.string.countrycode_subtext), store.getCity()));
                            }

                            messageView.setText(store.getZipCode());
                        } else {
                            if (!store.getRegion().isEmpty()) {
                                subtextView.setVisibility(View.VISIBLE);
                                subtextView.setText(String.format(getResources().getString(R.string.countrycode_subtext), store.getRegion()));
                            }

                            messageView.setText(store.getName());
                        }
                    }
                    break;

                case 7:
                    titleLayout.setBackground(getResources().getDrawable(R.drawable.dialog_incoming_title_attention));
                    titleIconView.setImageDrawable(getResources().getDrawable(R.drawable.warning));

                    // Always uses the fixed "+852" key, ignoring both the number and the home
                    // country code; the store supplies the title too, so without a match the
                    // header keeps the layout's text.
                    Store plus852Store = CallSearch.findStore("+852", realm);

                    if (plus852Store != null) {
                        if (isEnglish) {
                            titleView.setText(plus852Store.getWebsite());
                            messageView.setText(plus852Store.getZipCode());
                        } else {
                            titleView.setText(plus852Store.getAddress());
                            messageView.setText(plus852Store.getName());
                        }
                    }
                    break;
            }
            // Closed before the view is attached; only plain strings were copied into the views,
            // so nothing shown needs the Realm to stay open.
            realm.close();

            windowManager.addView(popupView, params);
        } else if (intent.getAction().equals("hide_popup")) {
            if (popupView != null && popupView.isAttachedToWindow()) windowManager.removeView(popupView);
        } else {
            // Removes the notification and ends the service; onDestroy then detaches a card that
            // is still showing.
            stopForeground(true);
            stopSelf();
        }

        return START_NOT_STICKY;
    }
}
