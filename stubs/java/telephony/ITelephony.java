/*
 * Stand-in for Android's hidden com.android.internal.telephony.ITelephony interface: plain. No
 * such service can be reached here, so asInterface gives null.
 */
package telephony;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITelephony {

    boolean endCall() throws RemoteException;

    class Stub {

        public static ITelephony asInterface(IBinder binder) {
            return null;
        }
    }
}
