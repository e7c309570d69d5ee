package com.eldenix.hongkongjunkcalls;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;

import com.eldenix.hongkongjunkcalls.activity.AppController;
import com.eldenix.hongkongjunkcalls.receiver.CallInterceptService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowCallScreeningService;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.DataServer;

/** Shared by the tests: the stand-in data server, waiting for background work, and a clean state per test. */
public final class TestSupport {
    private static DataServer server;

    private TestSupport() {
    }

    /** Starts the data server once and points the app's server URLs at it. */
    public static synchronized DataServer server() throws Exception {
        if (server == null) {
            server = DataServer.start(0);
        }
        System.setProperty("jc.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Clicks the view, then runs what the click posted (ButterKnife lets the next click through then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens an incoming call from number (null: hidden) as the system does; the service's response, or null if none. */
    public static CallScreeningService.CallResponse screenCall(String number) {
        CallInterceptService service = Robolectric.setupService(CallInterceptService.class);
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(number == null ? null : Uri.fromParts("tel", number, null))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).setExtras(new Bundle()).build());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCallScreeningService shadow = Shadow.extract(service);
        return shadow.getLastRespondToCallInput().map(ShadowCallScreeningService.RespondToCallInput::getCallResponse)
                .orElse(null);
    }

    /**
     * Lets answers to the test's own requests to the data server arrive, and a data feed download
     * they start end, within the test; runs what is due on the main looper (ButterKnife's click
     * listeners take clicks again only then); forgets the WorkManager and the event bus of the
     * test's application.
     */
    public static void reset() throws Exception {
        if (System.getProperty("jc.server") != null) {
            Thread.sleep(300);
            waitFor(() -> !AppController.feedDownloading);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        workManager.set(null, null);
        WorkManagerImpl.setDelegate(null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
