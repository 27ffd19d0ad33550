package com.valnedor.meclub.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Dining jobs against the backend stand-in (DRAFT: not yet run; needs the dining screens in the build). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiningTest {

    @BeforeClass
    public static void startBackend() {
        try { StubServer.start(); } catch (IOException e) { /* already serving */ }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static MainActivity open(Fragment f) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, f).commitNow();
        return main;
    }

    @Test
    public void diningListShowsRestaurantsAndAFilterNarrowsTheSearch() throws Exception {
        // category 11 is how Home's dining card opens the 1-for-1 list
        Fragment f = app.ui2.AppUtils.getBestFragmentFromCategory(org.robolectric.RuntimeEnvironment.getApplication(), 11, 0);
        MainActivity main = open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Noodle Lab"));
        assertTrue(texts(root).contains("Noodle Lab"));
        assertFalse("book-a-table restaurants are not in the 1-for-1 list", texts(root).contains("Harbour Grill"));

        ((EditText) root.findViewById(R.id.et_search)).setText("1-for-1");
        root.findViewById(R.id.btn_search).performClick();
        waitFor(() -> texts(root).contains("Trattoria Sole"));
        root.findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FilterSheetFragment sheet = (FilterSheetFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        sheet.cuisineSelections.add("Japanese");
        sheet.getView().findViewById(R.id.applyFiltersButton).performClick();
        waitFor(() -> !texts(root).contains("Trattoria Sole"));
        assertTrue(texts(root).contains("Noodle Lab"));
        assertFalse(texts(root).contains("Trattoria Sole"));
    }

    @Test
    public void aSearchWithNoMatchSaysSo() throws Exception {
        Fragment f = app.ui2.AppUtils.getBestFragmentFromCategory(org.robolectric.RuntimeEnvironment.getApplication(), 12, 0);
        open(f);
        View root = f.getView();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        ((EditText) root.findViewById(R.id.et_search)).setText("pizza");
        root.findViewById(R.id.btn_search).performClick();
        waitFor(() -> texts(root).contains("No results found"));
        assertTrue(texts(root).contains("No results found for \"pizza\""));
    }

    @Test
    public void restaurantSearchFindsARestaurantByName() throws Exception {
        MerchantSearchFragment f = new MerchantSearchFragment();
        open(f);
        View root = f.getView();
        ((EditText) root.findViewById(R.id.searchInput)).setText("grill");
        root.findViewById(R.id.searchButton).performClick();
        waitFor(() -> texts(root).contains("Harbour Grill"));
        assertTrue(texts(root).contains("Harbour Grill"));
    }
}
