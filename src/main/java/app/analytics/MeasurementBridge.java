/*
 * Forwards analytics calls to a single wrapped delegate that is held for the bridge's lifetime.
 * The static create method builds a delegate from the context, the app id, two strings and a
 * bundle, then returns the bridge that delegate produces. Every instance method is a one-line
 * pass-through with no checks, caching or state of its own, so argument and null handling is
 * whatever the delegate does.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import java.util.List;
import java.util.Map;

public class MeasurementBridge {

	/**
	 * Set once in the constructor; every method below reads it.
	 */
	private final u2_2 delegate;

	public MeasurementBridge(u2_2 delegate) {
		this.delegate = delegate;
	}

    public static MeasurementBridge create(Context context, String appId, String str, String str2, Bundle bundle) {
		u2_2 create = u2_2.t(context, appId, str, str2, bundle);
		return create.q();
	}

	public void setUserId(String id) {
		this.delegate.F(id);
	}

	public void logEvent(String type, String category, Bundle bundle) {
		this.delegate.G(type, category, bundle);
	}

	public void clearConditionalUserProperty(String id) {
		this.delegate.H(id);
	}

	public long getTimestamp() {
		return this.delegate.o();
	}

	public String getAppInstanceId() {
		return this.delegate.v();
	}

	public String getCurrentScreenName() {
		return this.delegate.w();
	}

	public List<Bundle> getConditionalUserProperties(String packageName, String delimiter) {
		return this.delegate.A(packageName, delimiter);
	}

	public String getCurrentScreenClass() {
		return this.delegate.x();
	}

	public String getGmpAppId() {
		return this.delegate.y();
	}

	public String getAppVersion() {
		return this.delegate.z();
	}

	public int getMaxUserProperties(String userId) {
		return this.delegate.n(userId);
	}

	public Map<String, Object> getUserProperties(String userId, String prefix, boolean publicProperties) {
		return this.delegate.B(userId, prefix, publicProperties);
	}

	public void setConditionalUserProperty(String packageName, String delimiter, Bundle bundle) {
		this.delegate.I(packageName, delimiter, bundle);
	}

	/**
	 * Shares its delegate call with getFilteredParams but passes false and throws away the
	 * returned Bundle.
	 */
	public void addEventParameters(Bundle bundle) {
		this.delegate.p(bundle, false);
	}

	/**
	 * Same delegate call as addEventParameters, but with true, and the resulting Bundle goes back
	 * to the caller.
	 */
	public Bundle getFilteredParams(Bundle bundle) {
		return this.delegate.p(bundle, true);
	}

	public void registerEventListener(Bundle bundle) {
		this.delegate.b(bundle);
	}

	public void unregisterEventListener(Bundle bundle) {
		this.delegate.c(bundle);
	}

	public void setCurrentScreen(Activity activity, String name, String value) {
		this.delegate.d(activity, name, value);
	}

	public final void setDataCollectionEnabled(boolean enabled) {
		this.delegate.e(enabled);
	}

	/**
	 * The fourth argument is fixed at true, so callers cannot choose it.
	 */
	public void setUserProperty(String packageName, String server, Object objValue) {
		this.delegate.f(packageName, server, objValue, true);
	}
}
