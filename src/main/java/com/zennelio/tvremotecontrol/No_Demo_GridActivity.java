/*
 * Reads the brand and remote file name from the starting intent, sets the brand as title, and
 * counts the code sets in the asset file under television/ to fill the grid. A tap forwards the
 * chosen index together with the brand and file name.
 */
package com.zennelio.tvremotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnextstudio.tvremotecontrol.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell per code set of the brand's remote file. A tap on cell n opens Dark_EditNameActivity
 * to name and save code set n.
 */
public class No_Demo_GridActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodemogrid);
        // A missing extra gives null; a null file name makes the asset path television/null, and
        // that fails inside the try below.
        String brandName = getIntent().getStringExtra("rmt_brand_name");
        String remoteFileName = getIntent().getStringExtra("remotefilename");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(brandName);
        }
        List<String> cells = new ArrayList<>();
        try {
            // Any load or parse failure is printed and leaves the grid empty; the activity stays
            // open.
            JSONArray json = RemoteLoader.loadRemote(this, remoteFileName, "television/");
            for (int i = 0; i < json.length(); i++) {
                // Labels are one-based while the index passed on stays zero-based: the cell
                // "Remote 1" sends test_number 0.
                cells.add("Remote " + (i + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, Dark_EditNameActivity.class);
            // position equals the code set index because the cells were added in array order.
            intent.putExtra("test_number", position);
            intent.putExtra("remotefilename", remoteFileName);
            intent.putExtra("rmt_brand_name", brandName);
            // The brand name is sent twice, under both extras keys.
            intent.putExtra("equipmentname", brandName);
            startActivity(intent);
        });
    }
}
