/*
 * Robolectric tests for MainActivity: the storage permission request, the list of saved remotes
 * built from file names in Favourites/NewRemote, the add-new entry points, the settings offer
 * after a refusal, and the exit confirmation. start optionally grants WRITE_EXTERNAL_STORAGE,
 * builds the activity, and idles the main looper so its posted work has run before any assertion.
 */
package com.zennelio.tvremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.appnextstudio.tvremotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The grant goes on the application shadow before setupActivity, so the permission state is
     * already in place when the activity first runs.
     */
    private static MainActivity start(boolean granted) {
        if (granted) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns whichever dialog was shown last; the cast fails if it is not an androidx
     * AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startAsksForPermissionThenShowsNoRemote() {
        MainActivity activity = start(false);
        assertEquals("My Remotes", activity.getSupportActionBar().getTitle());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1 is the value fed back to onRequestPermissionsResult below.
        assertEquals(1, request.requestCode);
        assertEquals(WRITE, request.requestedPermissions[0]);

        // Granted on the shadow as well as in the result array, so both sources agree.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With no saved files, the empty state shows and the list stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yes_remote).getVisibility());
    }

    @Test
    public void listsSavedRemotesAndTapOpensOne() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites/NewRemote");
        // mkdirs returns false if the folder already exists, so the test starts from an empty
        // store.
        assertTrue(dir.mkdirs());
        // Names follow brand@title@file; the files are created empty because these checks use only
        // their names.
        assertTrue(new File(dir, "Sony@Living room@tvno84_0.txt").createNewFile());
        assertTrue(new File(dir, "LG@Bedroom@tvno37_0.txt").createNewFile());
        MainActivity activity = start(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yes_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_remote).getVisibility());

        RecyclerView list = activity.findViewById(R.id.listSavedRemote);
        // Both rows are laid out, so the child count equals the item count here.
        assertEquals(2, list.getChildCount());
        View living = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            // Row order is not assumed; each row must be one of the two titles.
            assertTrue(name, name.equals("Living room") || name.equals("Bedroom"));
            if (name.equals("Living room")) {
                living = row;
            }
        }
        living.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVRemoteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tvno84_0.txt", intent.getStringExtra("remotefilename"));
        assertEquals("Living room", intent.getStringExtra("rmt_brand_name"));
        assertEquals("Sony", intent.getStringExtra("action_title"));
        assertEquals("Sony@Living room@tvno84_0.txt", intent.getStringExtra("file"));
        // 0 rather than the -1 default, so the extra must be present.
        assertEquals(0, intent.getIntExtra("test_number", -1));
    }

    @Test
    public void addNewOpensBrandListOnlyWithPermission() {
        MainActivity denied = start(false);
        // Drops intents left over from setup, so the null check sees only what the click starts.
        shadowOf(denied).clearNextStartedActivities();
        denied.findViewById(R.id.btnothers).performClick();
        // Without the permission, a tap on btnothers starts nothing.
        assertNull(shadowOf(denied).getNextStartedActivity());

        MainActivity activity = start(true);
        // smlay is a second entry point; with the permission it opens the brand list.
        activity.findViewById(R.id.smlay).performClick();
        assertEquals(MainNewListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionOffersSettings() {
        MainActivity activity = start(false);
        // A refusal through the result callback brings up the settings dialog.
        activity.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = latestDialog();
        assertEquals("Allow Storage Permission",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that any work the button click posted has run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is the package URI, so the settings page opens on this app's details.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = start(true);
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals("Are you sure to Exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog and keeps the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button on a fresh dialog finishes the activity.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
