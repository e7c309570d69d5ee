package data;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.eldenix.hongkongjunkcalls.model.BlockHistory;
import com.eldenix.hongkongjunkcalls.model.TmBlackList;
import com.eldenix.hongkongjunkcalls.model.TmBlockStatus;
import com.eldenix.hongkongjunkcalls.model.TmCallLog;
import com.eldenix.hongkongjunkcalls.model.TmWhiteList;

import text.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookups and writes on the app's own ActiveAndroid tables: the user's blacklist and whitelist,
 * the block status per industry, the block history and the call log. A number matches an entry
 * stored with or without the home country code hcc.
 */
public class CallDbHelper {

    /** The number as given, without "+hcc", and with it. */
    static List<String> numberForms(String number, String hcc) {
        String local = number.startsWith("+" + hcc) ? number.substring(hcc.length() + 1) : number;
        return Arrays.asList(number, local, "+" + hcc + local);
    }

    public static TmBlackList findBlackList(String number, String hcc) {
        List<String> forms = numberForms(number, hcc);
        return new Select().from(TmBlackList.class)
                .where("isPrefixWildcard = 0 AND number IN (?, ?, ?)", forms.toArray()).executeSingle();
    }

    public static TmBlackList findBlackList(Long id) {
        return new Select().from(TmBlackList.class).where("Id = ?", id).executeSingle();
    }

    /** The prefix entry (isPrefixWildcard = 1) whose number starts the caller's number. */
    public static TmBlackList findPrefixBlackList(String number, String hcc) {
        List<TmBlackList> prefixes = new Select().from(TmBlackList.class).where("isPrefixWildcard = 1").execute();
        List<String> forms = numberForms(number, hcc);
        for (TmBlackList prefix : prefixes) {
            for (String form : forms) {
                if (form.startsWith(prefix.number)) return prefix;
            }
        }
        return null;
    }

    public static TmWhiteList findWhiteList(String number, String hcc) {
        List<String> forms = numberForms(number, hcc);
        return new Select().from(TmWhiteList.class).where("number IN (?, ?, ?)", forms.toArray()).executeSingle();
    }

    public static TmWhiteList findWhiteList(Long id) {
        return new Select().from(TmWhiteList.class).where("Id = ?", id).executeSingle();
    }

    public static List<TmBlackList> getBlackList() {
        return new Select().from(TmBlackList.class).orderBy("Id").execute();
    }

    public static void removeBlackList(String number) {
        new Delete().from(TmBlackList.class).where("number = ?", number).execute();
    }

    public static List<TmWhiteList> getWhiteList() {
        return new Select().from(TmWhiteList.class).orderBy("Id").execute();
    }

    public static void deleteFromWhiteList(String number) {
        new Delete().from(TmWhiteList.class).where("number = ?", number).execute();
    }

    public static TmBlockStatus findBlockStatus(Integer industry) {
        return new Select().from(TmBlockStatus.class).where("industryId = ?", industry).executeSingle();
    }

    /** The block status list, one row per industry. */
    public static List<TmBlockStatus> getBlockStatuses() {
        return new Select().from(TmBlockStatus.class).orderBy("industryId").execute();
    }

    /**
     * Stores the spammer count of each industry; a new industry starts with status '1' (the global
     * block mode), an existing one keeps its status.
     */
    public static void updateCounts(HashMap<Integer, Integer> counts) {
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            TmBlockStatus status = findBlockStatus(entry.getKey());
            if (status == null) {
                status = new TmBlockStatus();
                status.industryId = entry.getKey();
                status.status = '1';
            }
            status.count = entry.getValue();
            status.save();
        }
    }

    /** Whether a block history entry for this number (or name, for a hidden number) has this time. */
    public static boolean hasBlockHistory(String key, Long ts) {
        return new Select().from(BlockHistory.class)
                .where("(number = ? OR name = ?) AND updateTime = ?", key, key, ts).exists();
    }

    /** Whether the last incoming call in the log came from a hidden number. */
    public static boolean hasAnonymousEntry() {
        TmCallLog last = new Select().from(TmCallLog.class).where("typ = 1").orderBy("Id DESC").executeSingle();
        return last != null && StringUtils.isEmpty(last.pnumber);
    }

    public static List<TmCallLog> getCallLogs() {
        return new Select().from(TmCallLog.class).orderBy("Id DESC").execute();
    }

    public static List<TmCallLog> getAll() {
        return getCallLogs();
    }

    /** Clears the call history. */
    public static void clear() {
        new Delete().from(TmCallLog.class).execute();
    }
}
