/*
 * Keeps one cache per process over the com.google.android.gms.signin preferences file, which holds
 * a default account id plus per-id account and options entries. getInstance creates the object
 * once under a static lock. getString and removeValue each lock the instance around a single
 * preference access.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.k_2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Reads and removes the GoogleSignInAccount stored in SharedPreferences.
 */
public class SignInAccountCache {
    private static final Lock INSTANCE_LOCK = new ReentrantLock();

    private static SignInAccountCache instance;

    private final Lock lock = new ReentrantLock();
    private final SharedPreferences prefs;

    /**
     * Package-private, so code outside this package gets instances only through getInstance.
     */
    SignInAccountCache(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /**
     * Gets the singleton instance of this class. The context must be provided because the first call
     * for a process will need to access SharedPreferences.
     */
    public static SignInAccountCache getInstance(Context context) {
        k_2.k(context);
        Lock lock = INSTANCE_LOCK;
        lock.lock();
        try {
            if (instance == null) {
                // Later calls return this same instance and ignore their context argument.
                instance = new SignInAccountCache(context.getApplicationContext());
            }
            SignInAccountCache signInAccountCache = instance;
            lock.unlock();
            return signInAccountCache;
        } catch (Throwable th) {
            INSTANCE_LOCK.unlock();
            throw th;
        }
    }

    /**
     * buildKey("googleSignInAccount", "42") gives "googleSignInAccount:42".
     */
    private static final String buildKey(String prefix, String id) {
        return prefix + ":" + id;
    }

    /**
     * Returns null when no default id is stored, when its JSON entry is missing, or when
     * GoogleSignInAccount.F throws JSONException.
     */
    public GoogleSignInAccount getDefaultAccount() {
        String id = getString("defaultGoogleSignInAccount");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String accountJson = getString(buildKey("googleSignInAccount", id));
        if (accountJson != null) {
            try {
                return GoogleSignInAccount.F(accountJson);
            } catch (JSONException unused) {
                return null;
            }
        }
        return null;
    }

    protected final String getString(String key) {
        this.lock.lock();
        try {
            return this.prefs.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    protected final void removeValue(String key) {
        this.lock.lock();
        try {
            this.prefs.edit().remove(key).apply();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * The default id is removed even when it is empty, and the per-id entries only when an id was
     * found. Each removal locks separately, so the sequence as a whole is not atomic.
     */
    public final void clearAccount() {
        String id = getString("defaultGoogleSignInAccount");
        removeValue("defaultGoogleSignInAccount");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        removeValue(buildKey("googleSignInAccount", id));
        removeValue(buildKey("googleSignInOptions", id));
    }
}
