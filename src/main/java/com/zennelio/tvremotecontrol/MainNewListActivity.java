/*
 * Shows a searchable list of TV brands and, when one is tapped, opens TripModeActivity with the
 * brand's name and its remote file name as intent extras. onCreate fills the shared static lists
 * brandList and brandListFull from brandNames and hands brandList itself to a BrandAdapter. The
 * search listener built in onCreateOptionsMenu filters by refilling that same list and notifying
 * the adapter. The click listener reads brandList at the tapped position, so it sees the filtered
 * list on screen. Banner and interstitial ads load alongside, and the interstitial is shown after
 * the next screen starts if one is ready.
 */
package com.zennelio.tvremotecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnextstudio.tvremotecontrol.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainNewListActivity extends AppCompatActivity {

    /**
     * Names in display order; remoteFileNames pairs with this array by index, so adding or moving
     * an entry here needs the same change there, or the tap handler sends the wrong file.
     */
    static String[] brandNames = {"Acer", "Aiwa", "Akai", "Aoc", "Audiovox", "Bose", "Bush", "Coby", "Colby", "Condor", "Dynex", "Element", "Emerson", "Haier", "Hisense", "Hitachi", "Hyundai", "Insignia", "JVC", "Jensen", "Kenwood", "LG", "Logik", "Mediaset Premium", "Medion", "Micromax", "Mitsai", "Mitsubishi", "Multi TV", "Mystery", "NEC", "Nexus", "Nikai", "Niko", "Noblex", "Olevia", "Onida", "Orion", "Palsonic", "Panasonic", "Philco", "Philips", "Pioneer", "Polaroid", "Polytron", "Prima", "Promac", "Proscan", "Proton", "Samsung", "Samsung Smart", "Sansui", "Sanyo", "Scott", "Seiki", "Sharp", "Skyworth", "Sony", "Swisstec", "Symphonic", "TCL", "Technical", "Telefunken", "Thomson", "Tokai", "Toshiba", "Total Play", "Trend", "TurboX", "Upstar", "Venturer", "Veon", "Videocon", "Vizio", "Zenith"};
    /**
     * Current, possibly filtered, rows; the adapter holds this same list object, so it is changed
     * in place with clear and add and never reassigned.
     */
    static List<String> brandList = new ArrayList<>();
    /**
     * Unfiltered copy, used to restore every row when the query becomes empty.
     */
    static ArrayList<String> brandListFull = new ArrayList<>();
    /**
     * Base names matched to brandNames by position, not by number; for example index 23 is
     * "Mediaset Premium" in brandNames and "tvno110" here. The tap handler appends ".txt".
     */
    String[] remoteFileNames = {"tvno1", "tvno3", "tvno4", "tvno5", "tvno7", "tvno9", "tvno10", "tvno13", "tvno14", "tvno15", "tvno19", "tvno21", "tvno22", "tvno26", "tvno27", "tvno28", "tvno29", "tvno30", "tvno32", "tvno31", "tvno33", "tvno37", "tvno39", "tvno110", "tvno42", "tvno43", "tvno44", "tvno45", "tvno111", "tvno46", "tvno47", "tvno48", "tvno49", "tvno50", "tvno51", "tvno53", "tvno54", "tvno55", "tvno58", "tvno59", "tvno60", "tvno61", "tvno62", "tvno63", "tvno64", "tvno65", "tvno66", "tvno67", "tvno68", "tvno72", "tvno73", "tvno74", "tvno75", "tvno76", "tvno78", "tvno79", "tvno83", "tvno84", "tvno86", "tvno88", "tvno89", "tvno91", "tvno92", "tvno93", "tvno94", "tvno95", "tvno116", "tvno117", "tvno96", "tvno98", "tvno99", "tvno100", "tvno101", "tvno103", "tvno17"};
    private InterstitialAd interstitialAd;
    private BrandAdapter adapter;
    private TextView noResultsView;
    private AdView adView;
    private RecyclerView recyclerView;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvmainnewlist);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.selecttv));
        }
        // The interstitial is requested now so it can be ready when a brand is tapped; onAdClosed
        // requests a new one after each close.
        MobileAds.initialize(this, getResources().getString(R.string.ad_appid));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_intid));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The banner is made visible only from onAdLoaded, once an ad has actually arrived.
        adView = findViewById(R.id.adviewselecttv);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        noResultsView = findViewById(R.id.nosearchresults);
        recyclerView = findViewById(R.id.losebellyfatrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The lists are static, so drop entries left from an earlier instance.
        brandList.clear();
        brandListFull.clear();
        // No name in brandNames contains an underscore, so each title equals its source entry,
        // which keeps the equalsIgnoreCase lookup in the tap handler matching.
        for (int i = 0; i < brandNames.length; i++) {
            String brandTitle = brandNames[i].replace("_", " ");
            brandList.add(brandTitle);
            brandListFull.add(brandTitle);
        }
        // The adapter keeps a reference to brandList rather than a copy, which is what lets the
        // search listener update rows in place.
        adapter = new BrandAdapter(this, brandList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) DimensionUtils.dpToPx(this)));
        // Set before the first layout pass creates any holder; onCreateViewHolder copies the
        // listener into each holder, and a holder made with a null listener ignores taps.
        adapter.listener = new BrandAdapter.OnItemClickListener() {

            @Override
            public final void onItemClick(int position) {
                Intent intent = new Intent(MainNewListActivity.this, TripModeActivity.class);
                // The position indexes the current, possibly filtered, list; for example after
                // searching "son" the rows are Emerson, Panasonic, Sony, Thomson, so position 1
                // gives "Panasonic".
                String brandName = brandList.get(position);
                intent.putExtra("rmt_brand_name", brandName);
                // The file name is found by comparing names rather than by position, because
                // positions shift once the list is filtered; if nothing matches, the
                // remotefilename extra is left out.
                for (int i = 0; i < brandNames.length; i++) {
                    if (brandNames[i].equalsIgnoreCase(brandName)) {
                        intent.putExtra("remotefilename", remoteFileNames[i] + ".txt");
                        break;
                    }
                }

                // The next screen starts first, and the interstitial is shown over it only if one
                // has finished loading; otherwise the tap just navigates.
                startActivity(intent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        };
    }


    @Override
    public void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow enabled in onCreate behaves like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.godirectbrand, menu);
        // The search field is the menu item's action view, so the filter listener can only be
        // attached here, once the menu is inflated.
        SearchView searchView = (SearchView) menu.findItem(R.id.mi_search).getActionView();
        searchView.setFocusable(false);
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every text change, so submit adds nothing;
                // returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String query) {
                // Matching ignores case under the default locale and looks for the query anywhere
                // in the name. For example, "son" matches "Sony", "Emerson" and "Thomson", but not
                // "Samsung".
                String charText = query.toLowerCase(Locale.getDefault());
                brandList.clear();
                if (charText.length() == 0) {
                    brandList.addAll(brandListFull);
                } else {
                    // Results are drawn from brandNames, which holds the same strings as
                    // brandListFull, so matches keep the original alphabetical order.
                    for (String brandName : brandNames) {
                        if (brandName.toLowerCase(Locale.getDefault()).contains(charText)) {
                            brandList.add(brandName);
                        }
                    }
                }
                // Rows are redrawn only after the list is fully rebuilt, so the adapter never sees
                // a half-filled list.
                adapter.notifyDataSetChanged();
                // An empty result swaps the list for the no-results message; the next query with
                // matches swaps them back.
                if (brandList.size() == 0) {
                    noResultsView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return false;
                }
                noResultsView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        return true;
    }


    /**
     * Shows the list it was given and reports taps by position to listener; it reads the list at
     * bind time, so changes to that list appear after a notify call.
     */
    public static final class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        OnItemClickListener listener;
        List<String> items;
        private Context context;
        SharedPreferences prefs = null;

        public BrandAdapter(Context context, List<String> list) {
            items = list;
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder captures the listener as it stands when the holder is created.
            return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_saved_list, parent, false), listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            String item = items.get(position);
            if (item.contains("tvno")) {
                item.replace("tvno", "").replace(".txt", "");
                brandViewHolder.titleView.setText(brandNames[position]);
                return;
            }
            // No entry of brandNames contains "tvno", so for this activity every row takes this
            // path and shows its own item.
            brandViewHolder.titleView.setText(item);
        }

        public final class BrandViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            BrandViewHolder(View view, OnItemClickListener clickListener) {
                super(view);
                titleView = view.findViewById(R.id.tv_title);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View unused) {
                        if (clickListener != null) {
                            // getAdapterPosition reflects pending adapter updates, so a tap right
                            // after a filter change maps onto the new list.
                            int position = getAdapterPosition();
                            // NO_POSITION is dropped, so onItemClick only ever receives
                            // non-negative positions.
                            if (position != RecyclerView.NO_POSITION) {
                                clickListener.onItemClick(position);
                            }
                        }
                    }
                });
            }
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
