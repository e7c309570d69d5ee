/*
 * Lazily creates one AppUpdateComponent per process under the class lock.
 */
package app.update;

import android.content.Context;

import core.ContextUtils;

public final class UpdateComponentHolder {
    private static AppUpdateComponent instance;

    static synchronized AppUpdateComponent getInstance(Context context) {
        if (instance == null) {
            AppUpdateComponentBuilder builder = new AppUpdateComponentBuilder();
            // Only the first caller's context is used; later calls ignore their argument.
            builder.setModule(new ContextModule(ContextUtils.resolve(context)));
            instance = builder.build();
        }

        return instance;
    }
}
