/*
 * Opens one saved remote. It reads the file named by the file extra from Favourites/NewRemote in
 * app storage, decrypts it with Encryptor and parses it as a JSON object of key name to pattern,
 * then adds one button per key. Each button turns its pattern into a carrier frequency and an int
 * array and transmits it through ConsumerIrManager. Any read, decrypt or parse failure is printed
 * and leaves the key list empty.
 */
package com.zennelio.tvremotecontrol;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnextstudio.tvremotecontrol.R;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * A saved remote: one button per key of its code set. A tap sends the key's pattern
 * "carrierHz,on,off,..." through the IR emitter.
 */
public class TVRemoteActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvremote);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("action_title"));
        }
        LinearLayout keys = findViewById(R.id.keys);
        try {
            // A missing file extra gives the name "null", and the read below then fails inside the
            // try.
            File file = new File(getFilesDir(), "Favourites/NewRemote/" + getIntent().getStringExtra("file"));
            // The array is sized from the file length, and readFully throws EOFException if fewer
            // bytes arrive.
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            }
            JSONObject codeSet = new JSONObject(new String(Encryptor.decrypt(data), StandardCharsets.UTF_8));
            // Buttons are added in whatever order keys() yields.
            for (Iterator<String> it = codeSet.keys(); it.hasNext(); ) {
                String key = it.next();
                String code = codeSet.getString(key);
                Button button = new Button(this);
                button.setText(key);
                // code is a new local on each iteration, so each button sends its own pattern.
                button.setOnClickListener(v -> send(code));
                keys.addView(button);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send(String code) {
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // Checked on every tap: the service can be absent, or present without an emitter.
        if (irManager == null || !irManager.hasIrEmitter()) {
            Toast.makeText(this, "This device has no IR emitter", Toast.LENGTH_SHORT).show();
            return;
        }
        // "38000,100,200" gives carrier 38000 and pattern [100, 200], because the first field is
        // always the frequency.
        String[] parts = code.split(",");
        // A code with no comma gives an empty pattern; a field that is not an integer makes
        // parseInt throw NumberFormatException out of this method.
        int[] pattern = new int[parts.length - 1];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = Integer.parseInt(parts[i + 1].trim());
        }
        irManager.transmit(Integer.parseInt(parts[0].trim()), pattern);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The action bar's up arrow behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
