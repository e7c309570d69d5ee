/*
 * Stand-in for Android's hidden com.android.internal.telephony.ITelephony interface: plain. No
 * such service can be reached here, so fromBinder gives null.
 */
package telephony;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITelephony {

    boolean endCall() throws RemoteException;

    class ITelephonyStub {

        public static ITelephony fromBinder(IBinder binder) {
            return null;
        }
    }
}
