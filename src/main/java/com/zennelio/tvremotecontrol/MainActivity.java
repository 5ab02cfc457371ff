/*
 * Home screen that lists remotes saved as files in Favourites/NewRemote and leads to adding a new
 * one. Write access is requested on create and checked before each add click, and onResume and a
 * granted permission result rebuild the list by parsing each file name. A tapped row is kept in
 * the static selectedRemote and opened in TVRemoteActivity, with an interstitial shown when one
 * has loaded. permissionState carries the last permission result from the request callback to
 * hasStoragePermission, which uses it to decide whether to ask again.
 */
package com.zennelio.tvremotecontrol;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnextstudio.tvremotecontrol.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    LinearLayout addButton;
    LinearLayout savedListLayout;
    RecyclerView savedList;
    LinearLayout noRemoteLayout;
    LinearLayout yesRemoteLayout;
    /**
     * Shared by reference with the adapter; loadSavedRemotes clears and refills this same list.
     */
    ArrayList<RemoteInfo> remotes = new ArrayList<>();
    /**
     * Set to the tapped row just before TVRemoteActivity starts, so it stays readable through this
     * static field after the switch.
     */
    public static RemoteInfo selectedRemote;
    SavedRemoteAdapter adapter;
    /**
     * Starts at PERMISSION_DENIED. Requests are made while it holds that value.
     */
    int permissionState = PackageManager.PERMISSION_DENIED;


    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.actiontitle));
        }
        // Called for its side effect of requesting write access on first launch; the result is
        // ignored here.
        needsStoragePermission();
        TextView linkView = findViewById(R.id.linksdsn);
        SpannableString content = new SpannableString(getResources().getString(R.string.addnew));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        linkView.setText(content);

        addButton = findViewById(R.id.btnothers);
        savedListLayout = findViewById(R.id.smlay);
        savedList = findViewById(R.id.listSavedRemote);
        yesRemoteLayout = findViewById(R.id.yes_remote);
        noRemoteLayout = findViewById(R.id.no_remote);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write access the click only triggers the request and does not open the
                // add screen.
                if (needsStoragePermission()) {
                    return;
                }
                openNewRemote();
            }
        });
        savedListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsStoragePermission()) {
                    return;
                }
                openNewRemote();
            }
        });
        savedList.setLayoutManager(new LinearLayoutManager(this));
        savedList.addItemDecoration(new SpacingItemDecoration((int) DimensionUtils.dpToPx(this)));
    }

    /**
     * Before API 23 (M), permissions are granted at install, so this returns true. Otherwise it
     * returns false while write access is missing, requesting it when permissionState is
     * PERMISSION_DENIED.
     */
    private boolean hasStoragePermission(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (permissionState == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(context, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * True means the caller must stop and wait for permission; a missing permission is also
     * requested as a side effect.
     */
    private boolean needsStoragePermission() {
        return !hasStoragePermission(this);
    }

    private void loadSavedRemotes() {
        // Clearing first keeps repeated onResume calls from adding the same rows twice.
        remotes.clear();
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        String directoryPath = contextWrapper.getFilesDir().getAbsolutePath();
        File directory = new File(directoryPath + "/Favourites/NewRemote");
        if (!directory.exists()) {
            // Creates the Favourites and NewRemote levels if they are missing, so the folder
            // exists before it is listed.
            directory.mkdirs();
        }
        File[] files = directory.listFiles();
        for (int i = 0; i < files.length; i++) {
            RemoteInfo item = new RemoteInfo();
            String fileName = files[i].getName();
            String[] split = fileName.split("@");
            item.brandName = split[1];
            item.title = split[0];
            item.fileName = fileName;
            item.remoteFileName = split[split.length - 1];
            remotes.add(item);
        }
        // Reverses whatever order listFiles returned; File.listFiles does not promise any
        // particular order.
        Collections.reverse(remotes);
        // The interstitial is created only when at least one remote exists; with none it is left
        // as before and the empty-state layout is shown instead.
        if (remotes.size() != 0) {
            MobileAds.initialize(this, this.getResources().getString(R.string.ad_appid));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getResources().getString(R.string.ad_intid));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A shown interstitial cannot be reused, so a fresh one is loaded after each
                    // close.
                    interstitialAd.loadAd(new AdRequest.Builder().build());


                }
            });
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.VISIBLE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.GONE);
            }
        } else {
            if (yesRemoteLayout != null) {
                yesRemoteLayout.setVisibility(View.GONE);
            }
            if (noRemoteLayout != null) {
                noRemoteLayout.setVisibility(View.VISIBLE);
            }
        }


        // A new adapter is built over the same list on each load; the click listener is set before
        // setAdapter because view holders copy itemClickListener when they are created.
        adapter = new SavedRemoteAdapter(this, remotes);
        adapter.itemClickListener = new SavedRemoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RemoteLoader.loaded = true;
                selectedRemote = remotes.get(position);
                Intent intent = new Intent(MainActivity.this, TVRemoteActivity.class);
                // rmt_brand_name and action_title match what Dark_EditNameActivity sends after
                // saving, but remotefilename here is the last '@' part, which still carries the
                // _number suffix.
                intent.putExtra("test_number", selectedRemote.testNumber);
                intent.putExtra("remotefilename", selectedRemote.remoteFileName);
                intent.putExtra("rmt_brand_name", selectedRemote.brandName);
                intent.putExtra("action_title", selectedRemote.title);
                intent.putExtra("file", selectedRemote.fileName);
                startActivity(intent);
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
        };
        if (savedList != null) {
            savedList.setAdapter(adapter);
        }
    }

    public final void openNewRemote() {
        Intent intent = new Intent(this, MainNewListActivity.class);
        startActivity(intent);
    }

    /**
     * super is not called, so back only shows the dialog and the activity closes only through Yes.
     */
    public void onBackPressed() {
        Builder builder = new Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Are you sure to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reads the current permission rather than grantResults and keeps it in permissionState,
        // which hasStoragePermission checks before asking again.
        if (requestCode == 1) {
            permissionState = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // While access is denied, a dialog offers to open this app's settings page; returning
            // here skips the call to super.
            if (permissionState == PackageManager.PERMISSION_DENIED) {
                Builder builder = new Builder(MainActivity.this);
                builder.setTitle("Allow Storage Permission");
                builder.setMessage("This app needs storage permission for storing your remote in your storage.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(MainActivity.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
                return;
            } else if (permissionState == PackageManager.PERMISSION_GRANTED) {
                // Once access is granted the list loads at once instead of waiting for the next
                // onResume.
                loadSavedRemotes();
            } else {
                needsStoragePermission();
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without write access nothing is listed here; the layouts keep whatever state they last
        // had.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadSavedRemotes();
        }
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
     * Shows each RemoteInfo as a row with the fixed TV icon and its brandName. The list is held by
     * reference, so MainActivity's refills appear when a new adapter is set.
     */
    public static final class SavedRemoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        OnItemClickListener itemClickListener;
        private ArrayList<RemoteInfo> remotes;
        private Context context;
        SharedPreferences sharedPreferences = null;

        @Override
        public int getItemCount() {
            return remotes.size();
        }

        public SavedRemoteAdapter(Context context, ArrayList<RemoteInfo> remotes) {
            this.remotes = remotes;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.brand_saved_list, parent, false);
            // The listener is copied into the holder at creation, so itemClickListener must
            // already be set by then; setting it later does not reach existing holders.
            return new SavedRemoteViewHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RemoteInfo item = remotes.get(position);
            SavedRemoteViewHolder remoteViewHolder = (SavedRemoteViewHolder) holder;
            // brandName is the middle '@' part of the file name, the name the user typed, not the
            // brand.
            remoteViewHolder.titleView.setText(item.brandName);
            remoteViewHolder.iconView.setImageResource(R.drawable.list_tv_icon);
        }

        public final class SavedRemoteViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;

            SavedRemoteViewHolder(View itemView, final OnItemClickListener listener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                iconView = itemView.findViewById(R.id.round);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int position = getAdapterPosition();
                            // Clicks are forwarded only for a row that still has a position.
                            if (position != RecyclerView.NO_POSITION) {
                                listener.onItemClick(position);
                            }
                        }

                    }
                });
            }
        }

        /**
         * Receives the adapter position of the tapped row; MainActivity looks it up in its remotes
         * list.
         */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
