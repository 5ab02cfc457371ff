/*
 * Robolectric tests for saving a remote: a tap on a code set in No_Demo_GridActivity must start
 * Dark_EditNameActivity with that choice, and saving there must write the code set encrypted and
 * open TVRemoteActivity. pickFirstCodeSet returns the intent the grid tried to start, and each
 * save test builds the editor from it. AsyncTasks run inline and the main looper is idled after
 * each click, so the file, the next activity and any toast exist before the asserts.
 */
package com.zennelio.tvremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.appnextstudio.tvremotecontrol.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveRemoteTest {
    /**
     * Folder the editor is expected to save into; emptyNameSavesNothing checks that it was never
     * created.
     */
    private File dir;

    @Before
    public void setUp() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs each AsyncTask body at once on the calling thread, so the save's background step
        // has ended when performClick returns; tearDown undoes this for later tests.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites/NewRemote");
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Walks the grid of Sony's code sets and taps the first one. */
    private static Intent pickFirstCodeSet() {
        // The grid reads the brand and code file from these extras, and for tvno84.txt it must
        // offer exactly one code set.
        Intent start = new Intent().putExtra("rmt_brand_name", "Sony").putExtra("remotefilename", "tvno84.txt");
        No_Demo_GridActivity grid = Robolectric.buildActivity(No_Demo_GridActivity.class, start).setup().get();
        GridView cells = grid.findViewById(R.id.grid);
        assertEquals(1, cells.getAdapter().getCount());
        // A null view at position 0 fires the grid's item listener as a tap on the first cell
        // would; Robolectric records the started intent instead of launching it.
        cells.performItemClick(null, 0, 0);
        return shadowOf(grid).getNextStartedActivity();
    }

    @Test
    public void gridHandsOnTheChosenCodeSet() {
        Intent edit = pickFirstCodeSet();
        assertEquals(Dark_EditNameActivity.class.getName(), edit.getComponent().getClassName());
        // test_number carries the tapped position, and equipmentname repeats the brand, which the
        // editor then shows as the default name.
        assertEquals(0, edit.getIntExtra("test_number", -1));
        assertEquals("tvno84.txt", edit.getStringExtra("remotefilename"));
        assertEquals("Sony", edit.getStringExtra("rmt_brand_name"));
        assertEquals("Sony", edit.getStringExtra("equipmentname"));
    }

    @Test
    public void saveWritesEncryptedCodeSetAndOpensRemote() throws Exception {
        Dark_EditNameActivity activity = Robolectric.buildActivity(Dark_EditNameActivity.class, pickFirstCodeSet()).setup().get();
        EditText name = activity.findViewById(R.id.ed_device_name);
        assertEquals("Sony", name.getText().toString());
        name.setText("Living room");
        activity.findViewById(R.id.btnothers).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The name is brand@typed name@code file without extension_position, so Sony, Living room,
        // tvno84 and 0 give this one.
        File saved = new File(dir, "Sony@Living room@tvno84_0.txt");
        String json = new String(Encryptor.decrypt(Files.readAllBytes(saved.toPath())), StandardCharsets.UTF_8);
        JSONObject expected = RemoteLoader.loadRemote(activity, "tvno84.txt", "television/").getJSONObject(0).getJSONObject("0");
        // Both sides go through JSONObject.toString, so the file must hold exactly entry "0" of
        // the first element of the loaded code set.
        assertEquals(expected.toString(), new JSONObject(json).toString());

        Intent remote = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVRemoteActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("Sony@Living room@tvno84_0.txt", remote.getStringExtra("file"));
        // The typed name travels as rmt_brand_name and the brand as action_title.
        assertEquals("Living room", remote.getStringExtra("rmt_brand_name"));
        assertEquals("Sony", remote.getStringExtra("action_title"));
    }

    @Test
    public void emptyNameSavesNothing() {
        Dark_EditNameActivity activity = Robolectric.buildActivity(Dark_EditNameActivity.class, pickFirstCodeSet()).setup().get();
        ((EditText) activity.findViewById(R.id.ed_device_name)).setText("");
        activity.findViewById(R.id.btnothers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        // No folder means the save stopped before it created anything.
        assertFalse(dir.exists());
    }

    @Test
    public void failedWriteIsReported() throws Exception {
        Dark_EditNameActivity activity = Robolectric.buildActivity(Dark_EditNameActivity.class, pickFirstCodeSet()).setup().get();
        dir.getParentFile().mkdirs();
        dir.createNewFile(); // a file where the folder should be, so the remote can't be written
        // The name keeps its default Sony, so validation passes and only the write can fail.
        activity.findViewById(R.id.btnothers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry ! Your remote not save check device storage", ShadowToast.getTextOfLatestToast());
    }
}
