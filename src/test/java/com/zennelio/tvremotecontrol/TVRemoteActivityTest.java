/*
 * Tests the remote screen built from a saved file: before each test a two-key code set is written
 * through Dark_EditNameActivity.saveToFile, and openKeys opens TVRemoteActivity on it and checks
 * the title and one button per key in file order. With ShadowConsumerIrManager installed a click
 * must hand that key's numbers to the emitter; without it the screen must show a no-emitter toast
 * and send nothing.
 */
package com.zennelio.tvremotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.appnextstudio.tvremotecontrol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TVRemoteActivityTest {
    private static final String FILE = "Sony@Living room@tvno84_0.txt";

    @Before
    public void saveRemote() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites/NewRemote");
        // Each value is a comma list: the first number becomes the carrier frequency and the rest
        // the pattern, so POWER sends 38000 with 9000, 4500, 560, 40000.
        Dark_EditNameActivity.saveToFile("{\"POWER\":\"38000,9000,4500,560,40000\",\"MUTE\":\"36000,500,500\"}",
                dir, new File(dir, FILE));
        // sentPattern is static and outlives a test, so it is cleared here to let
        // withoutEmitterSaysSo prove nothing was sent.
        ShadowConsumerIrManager.sentPattern = null;
    }

    private static LinearLayout openKeys() {
        Intent intent = new Intent().putExtra("file", FILE).putExtra("action_title", "Sony");
        TVRemoteActivity activity = Robolectric.buildActivity(TVRemoteActivity.class, intent).setup().get();
        assertEquals("Sony", activity.getSupportActionBar().getTitle());
        LinearLayout keys = activity.findViewById(R.id.keys);
        // Buttons follow the JSON key order, POWER then MUTE, which the tests rely on when picking
        // child 0 or 1.
        assertEquals(2, keys.getChildCount());
        assertEquals("POWER", ((Button) keys.getChildAt(0)).getText().toString());
        assertEquals("MUTE", ((Button) keys.getChildAt(1)).getText().toString());
        return keys;
    }

    @Test
    @Config(shadows = ShadowConsumerIrManager.class)
    public void keySendsItsPattern() {
        openKeys().getChildAt(0).performClick();
        assertEquals(38000, ShadowConsumerIrManager.sentFrequency);
        assertArrayEquals(new int[]{9000, 4500, 560, 40000}, ShadowConsumerIrManager.sentPattern);
    }

    @Test
    public void withoutEmitterSaysSo() {
        openKeys().getChildAt(1).performClick();
        assertEquals("This device has no IR emitter", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowConsumerIrManager.sentPattern);
    }
}
