/*
 * Static pass-throughs: two methods call CallSupport.newCall and CallSupport.unwrap, and the third
 * returns HelperBase.defaultValue().
 */
package app.helpers;

import calls.Call2;
import requests.Request;

public final class CallHelper extends HelperBase {
    public static Call2 createCall(Request request, Object payload, Call2 existing) {
        return CallSupport.newCall(request, payload, existing);
    }

    public static Call2 unwrapCall(Call2 call) {
        return CallSupport.unwrap(call);
    }

    public static Object emptyValue() {
        return HelperBase.defaultValue();
    }
}
