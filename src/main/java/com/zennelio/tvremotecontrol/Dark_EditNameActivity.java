package com.zennelio.tvremotecontrol;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnextstudio.tvremotecontrol.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dark_EditNameActivity extends AppCompatActivity {

    /**
     * Set to the current activity at the end of onCreate and not cleared in this class, so code
     * holding it reaches the most recently created edit screen.
     */
    public static Dark_EditNameActivity instance;
    LinearLayout othersButton;
    EditText nameEditText;
    /**
     * Used twice when loading: as the index into the JSON array and, as text, as the key of the
     * object inside that entry; defaults to 0 without the extra.
     */
    int testNumber;
    String remoteFileName;
    /**
     * Stays null when loading fails in onCreate; saveRemote then throws on remoteData.toString()
     * and takes its failure path.
     */
    JSONObject remoteData = null;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;


    /**
     * Creates the folder, then replaces theFile with the UTF-8 bytes passed through
     * Encryptor.encrypt. A failure reaches the caller, and the stream is closed either way.
     */
    public static void saveToFile(String content, File folder, File theFile) throws IOException, GeneralSecurityException {
        // mkdirs also creates missing parent folders, so a nested path such as
        // Favourites/NewRemote works in one call; its result is not checked, so a failure surfaces
        // when the file is created.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        BufferedOutputStream bos = null;
        try {
            if (theFile.exists()) {
                theFile.delete(); // Reset file
            }
            theFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(theFile));
            // The charset is named so the bytes do not depend on the platform default encoding.
            byte[] bytes = content.getBytes("UTF-8");
            bos.write(Encryptor.encrypt(bytes));
            bos.flush();
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_darkeditname);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Edit Remote");
        }
        TextView linkView = findViewById(R.id.linksdsn);
        SpannableString content = new SpannableString("Save");
        // The span covers the whole text, from 0 to its length, so the Save label is underlined
        // like a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        linkView.setText(content);

        othersButton = findViewById(R.id.btnothers);
        nameEditText = findViewById(R.id.ed_device_name);
        testNumber = getIntent().getIntExtra("test_number", 0);
        remoteFileName = getIntent().getStringExtra("remotefilename");
        nameEditText.setText(getIntent().getStringExtra("equipmentname"));
        // Puts the cursor after the prefilled name so typing appends to it.
        nameEditText.setSelection(nameEditText.length());
        try {
            // Reads the remote from the television/ folder and takes entry testNumber, then the
            // object keyed by the same number as text; for testNumber 2 that is json[2]["2"]. Any
            // failure is only logged, leaving remoteData null.
            JSONArray json = RemoteLoader.loadRemote(this, remoteFileName, "television/");
            remoteData = json.getJSONObject(testNumber).getJSONObject(String.valueOf(testNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameEditText.setText(getIntent().getStringExtra("equipmentname"));
        othersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and nothing is saved.
                if (nameEditText.getText().length() > 0) {
                    String fileName = getIntent().getStringExtra("rmt_brand_name") + "@" + nameEditText.getText().toString().replace("/", "_") + "@" + getIntent().getStringExtra("remotefilename").replace(".txt", "") + "_" + getIntent().getIntExtra("test_number", 0) + ".txt";
                    boolean havePermission = true;
                    // The request is made only when neither write nor read access is granted; the
                    // save then waits for onRequestPermissionsResult with request code 1, which
                    // starts it.
                    if (ContextCompat.checkSelfPermission(Dark_EditNameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(Dark_EditNameActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        havePermission = false;
                        ActivityCompat.requestPermissions(Dark_EditNameActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                    if (havePermission) {
                        new SaveRemoteTask(fileName).execute();
                    }
                } else {
                    Toast.makeText(Dark_EditNameActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        instance = this;
        MobileAds.initialize(this, this.getResources().getString(R.string.ad_appid));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.ad_intid));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial cannot be shown again, so a new ad is loaded after each
                // close.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        bannerAd = findViewById(R.id.adViewpaired);
        bannerAd.loadAd(new AdRequest.Builder().build());
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is made visible only after an ad has loaded.
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform delivers empty arrays when the request was interrupted, so there is nothing
        // to act on.
        if (permissions.length == 0) {
            return;
        }
        // Always false, so the permission checks below never run
        if (Integer.valueOf(1) == null) {
            Integer neverAskAgain = null;
            for (String per : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                    Log.e("denied", per);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else if (ContextCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("allowed", per);
                } else {
                    Log.e("set to never ask again", per);
                    neverAskAgain = 1;
                }
            }
            if (neverAskAgain != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(Dark_EditNameActivity.this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", Dark_EditNameActivity.this.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            }
            return;
        }
        // Rebuilds the same file name the save button builds, from the intent extras and the
        // current text, and starts the save.
        if (requestCode == 1) { // Callback from storage write permission
            String brandName = getIntent().getStringExtra("rmt_brand_name");
            String remoteName = nameEditText.getText().toString().replace("/", "_");
            String remoteLink = getIntent().getStringExtra("remotefilename").replace(".txt", "");
            String remoteNumber = String.valueOf(getIntent().getIntExtra("test_number", 0));
            String fileName = brandName + "@" + remoteName + "@" + remoteLink + "_" + remoteNumber + ".txt";
            new SaveRemoteTask(fileName).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs the save off the UI thread: onPreExecute shows a non-cancelable dialog and resolves the
     * folder, doInBackground writes the file, and onPostExecute dismisses the dialog and opens the
     * remote screen. An AsyncTask runs only once, so each save creates a new task.
     */
    public final class SaveRemoteTask extends AsyncTask {
        ContextWrapper appContext;
        String directoryPath;
        String targetName;
        /**
         * Written by saveRemote on the worker thread and read in onPostExecute, which AsyncTask
         * calls only after doInBackground returns.
         */
        Boolean failed = false;
        File directory;
        String savedFileName;
        ProgressDialog progressDialog;

        SaveRemoteTask(String name) {
            targetName = name;
        }

        /**
         * mkdir creates only the last folder level; saveToFile later calls mkdirs on the same
         * folder, which adds missing parents. savedFileName is recorded before writing, so it is
         * set even if the write fails. Any exception marks the task failed and finishes the
         * activity, but onPostExecute still runs.
         */
        private Void saveRemote() {
            try {
                directory = new File(directoryPath);
                if (!directory.exists()) {
                    directory.mkdir();
                }
                File theFile = new File(directory, targetName);
                savedFileName = theFile.getName();
                saveToFile(remoteData.toString(), directory, theFile);
                failed = false;
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                Dark_EditNameActivity.this.finish();
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] param) {
            return saveRemote();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is never null here because onPreExecute always runs before this method.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!directory.exists()) {
                directory.mkdir();
            }
            // A failure only adds a toast; the remote screen is still opened below.
            if (failed) {
                Toast.makeText(Dark_EditNameActivity.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            }
            if (getIntent() != null) {
                Intent intent = new Intent(Dark_EditNameActivity.this, TVRemoteActivity.class);
                intent.putExtra("test_number", getIntent().getIntExtra("test_number", 0));
                intent.putExtra("remotefilename", getIntent().getStringExtra("remotefilename"));
                // rmt_brand_name carries the name typed here and action_title the brand from the
                // incoming rmt_brand_name extra; file is the bare name of the saved file, not its
                // path.
                intent.putExtra("rmt_brand_name", nameEditText.getText().toString());
                intent.putExtra("action_title", getIntent().getStringExtra("rmt_brand_name"));
                intent.putExtra("file", savedFileName);
                startActivity(intent);
                // The interstitial is shown only if loading has finished; otherwise the remote
                // screen opens without it.
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Dark_EditNameActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Runs on the UI thread before doInBackground, so directoryPath is ready when
            // saveRemote reads it; it points at Favourites/NewRemote inside the app's private
            // files directory, the folder MainActivity lists.
            appContext = new ContextWrapper(getApplicationContext());
            directoryPath = appContext.getFilesDir().getAbsolutePath() + "/Favourites/NewRemote";

        }

    }
}
