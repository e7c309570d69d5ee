/*
 * Starts the home page from the package's launcher intent after storing preferences, then checks
 * that the three toggles, the blacklist count and an English label show those stored values.
 */
package com.eldenix.hongkongjunkcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import com.eldenix.hongkongjunkcalls.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test so the next one starts from what TestSupport.reset leaves.
        TestSupport.reset();
    }

    @Test
    public void launcherOpensTheHomePageWithTheStoredState() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        // LO "1" selects English, which the bl_tv label assertion below depends on.
        AppUtils.putStringPref(context, "LO", "1");
        // Only the whitelist is stored as off; the blacklist and area-code toggles are expected to
        // be on without being set here.
        AppUtils.putBooleanPref(context, "WL_enabled", false);
        AppUtils.putStringPref(context, "total", "1234");

        // The launcher intent reaches the activity the way the home screen starts it.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertTrue(((ToggleButton) activity.findViewById(R.id.black_list_toggle_btn)).isChecked());
        assertFalse(((ToggleButton) activity.findViewById(R.id.white_list_toggle_btn)).isChecked());
        assertTrue(((ToggleButton) activity.findViewById(R.id.area_code_toggle_btn)).isChecked());
        String status = ((TextView) activity.findViewById(R.id.bl_db_status)).getText().toString();
        // The status text only has to contain the stored total, so its wording can change; on
        // failure the message argument shows the actual text.
        assertTrue(status, status.contains("1234"));
        assertEquals("Junk call blacklist", ((TextView) activity.findViewById(R.id.bl_tv)).getText().toString());
    }
}
