/*
 * Reads a whole asset into memory, then parses it as one JSON array.
 */
package com.zennelio.tvremotecontrol;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a brand's code sets from assets/folder/fileName: a JSON array whose element n is
 * {"n": {key: "carrierHz,on,off,..."}}.
 */
public final class RemoteLoader {
    /**
     * Set when a saved remote is opened from the list rather than after a new save.
     */
    public static boolean loaded;

    private RemoteLoader() {
    }

    public static JSONArray loadRemote(Context context, String fileName, String folder)
            throws IOException, JSONException {
        // try-with-resources closes the asset stream even when reading or parsing throws.
        try (InputStream in = context.getAssets().open(folder + fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; stopping on 0 as well never cuts data short,
            // because a read into a non-empty buffer returns at least one byte or -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes only after every byte is collected, so a multi-byte UTF-8 character split
            // across two reads stays whole.
            return new JSONArray(out.toString("UTF-8"));
        }
    }
}
