/*
 * Static helpers for an Android app with no fields of their own: every method takes its context or
 * Realm from the caller. Getters and setters over the default SharedPreferences underlie locale
 * choice, call-log timestamps, permission checks and the overlay check. Other helpers clear groups
 * of Realm model classes, inspect the device, network and dates, launch links and hash strings.
 * checkForAppUpdate asks for update info asynchronously and hands a successful result to
 * onUpdateAvailable, which posts NewVersionEvent on the default EventBus.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.catalog.model.Credential;
import app.catalog.model.FeedCategory;
import app.catalog.model.ItemDetail;
import app.catalog.model.Product;
import app.catalog.model.RegionEntry;
import app.catalog.model.Setting;
import app.catalog.model.Store;

import event.NewVersionEvent;

import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.activity.WebActivity;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;
import com.eldenix.hongkongjunkcalls.utils.CallHandlingUtils;

import io.realm.Realm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Reads the app-wide default SharedPreferences and returns defaultVal when the key is absent;
     * the String and boolean getters below work the same way.
     */
    public static long getLongPref(Context context, String key, long defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, defaultVal);
    }

    public static String getStringPref(Context context, String key, String defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultVal);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultVal);
    }

    /**
     * commit writes synchronously, blocking the calling thread until the value is stored; its
     * boolean success result is dropped. The String and boolean setters below do the same.
     */
    public static void putLongPref(Context context, String key, long val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void putStringPref(Context context, String key, String val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String key, boolean val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * The cast requires the activity's Application to be AppController, else a ClassCastException
     * is thrown; one screen-view hit is sent on that app's tracker under screenName.
     */
    public static void sendScreenView(final Activity activity, String screenName) {
        AppController application = (AppController) activity.getApplication();
        com.google.android.gms.analytics.Tracker mTracker = application.getTracker();
        mTracker.setScreenName(screenName);
        mTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Upper-cases only the first character, e.g. "abc" gives "Abc"; null or empty gives "", and a
     * string already starting upper-case comes back as is.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns at once; only the success callback is attached, so callers learn of an update solely
     * through the event onUpdateAvailable may post, and a failed query produces nothing.
     */
    public static void checkForAppUpdate(Context context) {
        com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context).getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> onUpdateAvailable(appUpdateInfo));
    }

    /**
     * True only when Play services report SUCCESS and GOOGLE_PLAY_SERVICES_VERSION_CODE, a
     * constant of the linked library, is at least minVersion.
     */
    public static boolean isGooglePlayServicesAtLeast(Context context, int minVersion) {
        int isAvailable = com.google.android.gms.common.GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context);
        return isAvailable == com.google.android.gms.common.ConnectionResult.SUCCESS && com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE >= minVersion;
    }

    /**
     * Pref "LO" equal to "1" selects English; any other value, including the default "0", selects
     * Chinese for Hong Kong (zh-HK). The raw pref string is returned to the caller.
     */
    public static String applyLocale(Context context) {
        String lang = getStringPref(context, "LO", "0");
        Locale locale;
        if (lang.equals("1")) {
            locale = new Locale("en");
        } else {
            locale = new Locale("zh", "HK");
        }
        // Both the JVM default locale and the resources' configuration are set, so Locale-based
        // formatting and resource lookups use the same language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return lang;
    }

    /**
     * Same pattern as the other clear methods: one Transaction callback applies delete to each
     * listed model class.
     */
    public static void clearStoreModel(Realm realmInst) {
        // executeTransaction commits the deletes together or rolls them back if one throws;
        // realmInst must be used on the thread it belongs to.
        realmInst.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Store.class);
            }
        });
    }

    public static void clearRegionModels(Realm realmInst) {
        realmInst.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(RegionEntry.class);
                realm.delete(Setting.class);
                realm.delete(ItemDetail.class);
                realm.delete(FeedCategory.class);
            }
        });
    }

    /**
     * Only these three classes are emptied; Store, Credential and the region models stay until
     * their own clear method runs.
     */
    public static void clearProductModels(Realm realmInst) {
        realmInst.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Product.class);
                realm.delete(Contact.class);
                realm.delete(Address.class);
            }
        });
    }

    public static void clearCredentialModel(Realm realmInst) {
        realmInst.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Credential.class);
            }
        });
    }

    /**
     * On the first call, while "call_log_update" is still 0, the current epoch millis are stored
     * in it; later calls leave it unchanged. The logs come from CallDbHelper whatever the
     * timestamp holds.
     */
    public static List<TmCallLog> loadCallLogs(Context mContext) {
        long lastUpdate = getLongPref(mContext, "call_log_update", 0L);
        if (lastUpdate == 0L) {
            putLongPref(mContext, "call_log_update", new Date().getTime());
        }
        return data.CallDbHelper.getCallLogs();
    }

    /**
     * Formats in the default time zone, so the day reported can differ from the UTC day near
     * midnight.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * When the model already begins with the manufacturer (case-insensitive) only the capitalized
     * model is returned; otherwise the capitalized manufacturer is prefixed. E.g. manufacturer
     * "abc", model "X1" gives "Abc X1", while model "Abc X1" alone gives "Abc X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is
     * none.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.getType();
        } else {
            return -1;
        }
    }

    /**
     * Parses inputDate with the caller's format and renders it as relative time in outLocale via
     * PrettyTime. On a parse failure the stack trace is printed and the result stays "".
     */
    public static String parseAndFormatDate(String inputDate, SimpleDateFormat inputFormat, Locale outLocale) {
        String result = "";
        try {
            Date dt = inputFormat.parse(inputDate);
            org.ocpsoft.prettytime.PrettyTime fmt = new org.ocpsoft.prettytime.PrettyTime(outLocale);
            result = fmt.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return in finally runs after success and failure alike, so no exception reaches
            // the caller. For any language but English every space is removed from the phrase.
            if (outLocale.getLanguage().equalsIgnoreCase("en")) {
                return result;
            } else {
                return result.replaceAll(" ", "");
            }
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void openUrl(Context mContext, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        mContext.startActivity(i);
    }

    /**
     * A titleRes of -1 means no title, so the "title" extra is omitted; otherwise the resource id
     * itself is passed, not the resolved string.
     */
    public static void openWebPage(Context mContext, String url, int titleRes) {
        Intent i = new Intent(mContext, WebActivity.class);
        i.putExtra("url", url);
        if (titleRes != -1) {
            i.putExtra("title", titleRes);
        }
        mContext.startActivity(i);
    }

    /**
     * All three must hold. CALL_PHONE must be granted. On brands matched by isAutoStartBrand,
     * "auto_start_enabled" must be true. On Android 10 (Q) and later, the call-screening role must
     * be held. E.g. on a matched brand with that pref false, the result is false even when the
     * other two hold.
     */
    public static boolean hasRequiredPermissions(Context mContext) {
        boolean hasCallPhone = androidx.core.content.ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        boolean hasAutoStart = !(isAutoStartBrand() && !getBooleanPref(mContext, "auto_start_enabled", false));
        boolean hasCallScreening = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) || CallHandlingUtils.isCallScreeningRoleHeld(mContext);
        Integer.parseInt(getStringPref(mContext, "BMS", "0"));
        return hasCallPhone && hasAutoStart && hasCallScreening;
    }

    /**
     * The "show_popup_overlay" pref must be set; from Android 6 (M) the overlay permission must
     * also be granted, while below M the pref alone decides.
     */
    public static boolean canShowPopupOverlay(Context mContext) {
        if (getBooleanPref(mContext, "show_popup_overlay", false)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive match of Build.BRAND against a fixed list of seven brands;
     * hasRequiredPermissions demands the auto-start pref only on these.
     */
    public static boolean isAutoStartBrand() {
        String brand = Build.BRAND;
        return ("xiaomi".equalsIgnoreCase(brand) ||
                "oppo".equalsIgnoreCase(brand) ||
                "vivo".equalsIgnoreCase(brand) ||
                "letv".equalsIgnoreCase(brand) ||
                "samsung".equalsIgnoreCase(brand) ||
                "huawei".equalsIgnoreCase(brand) ||
                "honor".equalsIgnoreCase(brand)
        );
    }

    /**
     * With no active network the result is false without asking telephony; otherwise it is true
     * when either the telephony service or the active network reports roaming.
     */
    public static boolean isNetworkRoaming(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else {
            return (manager.isNetworkRoaming() || ni.isRoaming());
        }
    }

    /**
     * Compares day-of-year and year in the default time zone, so the same date one year earlier
     * does not match.
     */
    public static boolean isSameDay(final Date dt) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(dt);
        cal2.setTime(new Date());
        return (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    /**
     * Week numbers come from default-locale Calendars, so the week boundaries follow that locale's
     * first day of week.
     */
    public static boolean isSameWeek(final Date dt2) {
        Calendar cal = Calendar.getInstance();
        int week1 = cal.get(Calendar.WEEK_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dt2);
        int week2 = cal2.get(Calendar.WEEK_OF_YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        return (week1 == week2 && year1 == year2);
    }

    /**
     * Only a matching service flagged foreground counts; a background instance of the same class
     * gives false. From Android 8, getRunningServices reports only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground)
                    return true;
            }
        }
        return false;
    }

    /**
     * Other availability states are ignored; the event carries no data, and the available version
     * code is only logged.
     */
    private static void onUpdateAvailable(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE) {
            Log.d("JC_DEBUG", "New version detected " + appUpdateInfo.availableVersionCode());
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewVersionEvent());
        }
    }

    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes uses the platform default charset, so non-ASCII input hashes as those
            // bytes.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and the loop pads it to
                // two digits, e.g. byte 0x0A gives "a" and then "0a". A successful result is
                // therefore 32 lowercase hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no MD5 provider exists, so "" signals that failure.
        return "";
    }

}
