/*
 * Robolectric tests for the brand search and for handing a chosen brand through TripModeActivity
 * to NewConcProcessActivity. findSearchView walks the window's view tree to reach the SearchView,
 * and search sets a query without submitting it, then idles so the filter has been applied.
 */
package com.zennelio.tvremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.appnextstudio.tvremotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNewListActivityTest {

    /**
     * Depth-first in child order: it returns the first SearchView found, or null when there is
     * none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MainNewListActivity start() {
        MainNewListActivity activity = Robolectric.setupActivity(MainNewListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void search(MainNewListActivity activity, String query) {
        // submit is false, so the text change alone must trigger the filtering.
        findSearchView(activity.getWindow().getDecorView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFiltersBrands() {
        MainNewListActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.losebellyfatrecyclerview);
        View noResults = activity.findViewById(R.id.nosearchresults);
        // With no query, the list holds all 75 brands.
        assertEquals(75, list.getAdapter().getItemCount());

        search(activity, "SON");
        // Matching is a case-insensitive substring test: "SON" hits Emerson, Palsonic, Panasonic,
        // Sony and Thomson, in list order, and brandList is the activity's static filtered list.
        assertEquals("[Emerson, Palsonic, Panasonic, Sony, Thomson]", MainNewListActivity.brandList.toString());
        assertEquals(View.GONE, noResults.getVisibility());

        // A query with no match hides the list and shows the no-results view.
        search(activity, "zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // An empty query restores the full list and makes it visible again.
        search(activity, "");
        assertEquals(75, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void chosenBrandIsHandedOnThroughTripMode() {
        MainNewListActivity activity = start();
        // "sams" narrows the list so that Samsung is the first row.
        search(activity, "sams");
        RecyclerView list = activity.findViewById(R.id.losebellyfatrecyclerview);
        View samsung = list.getChildAt(0);
        assertEquals("Samsung", ((TextView) samsung.findViewById(R.id.tv_title)).getText().toString());
        samsung.performClick();
        Intent trip = shadowOf(activity).getNextStartedActivity();
        assertEquals(TripModeActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("Samsung", trip.getStringExtra("rmt_brand_name"));
        // The brand's asset file name travels on as remotefilename.
        assertEquals("tvno72.txt", trip.getStringExtra("remotefilename"));

        // Built from the captured intent, so its extras are exactly what the list sent.
        TripModeActivity tripMode = Robolectric.buildActivity(TripModeActivity.class, trip).setup().get();
        tripMode.findViewById(R.id.btnothers).performClick();
        Intent next = shadowOf(tripMode).getNextStartedActivity();
        assertEquals(NewConcProcessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Samsung", next.getStringExtra("rmt_brand_name"));
        // TripModeActivity forwards both values unchanged.
        assertEquals("tvno72.txt", next.getStringExtra("remotefilename"));
    }
}
