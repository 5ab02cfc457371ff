/*
 * Robolectric tests for the connection progress screen. The typer text moves through Detecting
 * Model, Installing Drivers and Connecting to Done, with Next hidden until the end; a tap on Next
 * then starts the grid with the brand and file handed on. A second test pauses and stops the
 * screen partway and checks it still reaches Done after resuming.
 */
package com.zennelio.tvremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appnextstudio.tvremotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewConcProcessActivityTest {

    @Test
    public void connectingRunsToDoneThenNextOpensGrid() {
        Intent start = new Intent().putExtra("rmt_brand_name", "Sony").putExtra("remotefilename", "tvno84.txt");
        NewConcProcessActivity activity = Robolectric.buildActivity(NewConcProcessActivity.class, start).setup().get();
        TextView typer = activity.findViewById(R.id.typer);
        View next = activity.findViewById(R.id.btnothers);
        String[] phases = {"Detecting Model", "Installing Drivers", "Connecting"};
        // Time from the start at which each phase's text is expected in place.
        long[] phaseEndsMillis = {3500, 5500, 8500};
        long elapsed = 0;
        for (int i = 0; i < phases.length; i++) {
            // Advances to 25 ms past each phase end: the first step idles 3525 ms, the second 5500
            // - 3525 + 25 = 2000 ms, and the third 3000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(phaseEndsMillis[i] - elapsed + 25));
            elapsed = phaseEndsMillis[i] + 25;
            assertEquals(phases[i], typer.getText().toString());
            assertEquals(View.INVISIBLE, next.getVisibility());
        }
        // Three more seconds, up to 11525 ms from the start, reach Done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Done", typer.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.done_img).getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(No_Demo_GridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Sony", grid.getStringExtra("rmt_brand_name"));
        // The grid receives the same brand and remote file name this screen was started with.
        assertEquals("tvno84.txt", grid.getStringExtra("remotefilename"));
    }

    @Test
    public void progressGoesOnAfterPauseAndResume() {
        Intent start = new Intent().putExtra("rmt_brand_name", "Sony").putExtra("remotefilename", "tvno84.txt");
        ActivityController<NewConcProcessActivity> controller = Robolectric.buildActivity(NewConcProcessActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Stops the screen after 2 s and keeps it stopped for 2 more before resuming.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.start().resume();
        // Only the end state is checked: after 13 s in all, the screen shows Done and Next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("Done", ((TextView) controller.get().findViewById(R.id.typer)).getText().toString());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btnothers).getVisibility());
    }
}
