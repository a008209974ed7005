/*
 * Checks the home tab's category list against the data that ContentServer serves: row order,
 * names, icons and background colours, then the no-data view when the server is down, then
 * navigation to CatagoryList_Activity in mixed ad mode. setUp prepares the app through
 * FunnySteps.start. tearDown restarts the server so that a test which stopped it leaves later
 * tests with one. Lists are read only after FunnySteps.loaded has waited for an adapter and laid
 * every row out in a 1080 by 20000 frame, so each position has a view holder.
 */
package com.example.funnyvideo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.Activity.CatagoryList_Activity;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.ShellSteps;
import com.example.standin.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Category_FragmentTest {

    @Before
    public void setUp() {
        FunnySteps.start();
    }

    @After
    public void tearDown() {
        // ensureStarted after every test undoes the ContentServer.stop in
        // serverDownShowsTheNoDataView, even when that test's assertions fail.
        ContentServer.ensureStarted();
    }

    @Test
    public void homeTabListsTheServersCategoriesWithIconAndColour() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = FunnySteps.loaded(Category_Fragment.getInstance().getView(), R.id.categories_recycerview);
        String[] names = {"Funny", "Love", "Emotional", "Kids", "Money", "Wedding", "Birthday"};
        int[] icons = {R.drawable.ic_funny, R.drawable.ic_love, R.drawable.ic_emotional, R.drawable.ic_kids,
                R.drawable.ic_money, R.drawable.ic_wedding, R.drawable.ic_birthday};
        // Colours share their index with names and icons; pink is used for both Funny and Money,
        // so a colour alone does not identify a row.
        int[] colours = {R.color.pink, R.color.blue, R.color.green, R.color.yellow, R.color.pink, R.color.purple, R.color.orange};
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.category_name)).getText().toString());
            // getCreatedFromResId on the shadow drawable gives the resource the row's image came
            // from, so icons are compared by resource id.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.preview)).getDrawable()).getCreatedFromResId());
            // Backgrounds are compared as resolved colour ints, because the ColorDrawable holds
            // the colour value and not its resource id.
            assertEquals(list.getContext().getColor(colours[i]),
                    ((ColorDrawable) row.findViewById(R.id.mLLmainbg).getBackground()).getColor());
        }
    }

    @Test
    public void serverDownShowsTheNoDataView() throws Exception {
        ContentServer.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        View root = Category_Fragment.getInstance().getView();
        View noData = root.findViewById(R.id.mLottie_noData);
        // Polls for up to 300 rounds, each advancing the main looper 50 ms and sleeping 20 ms of
        // real time so the network thread can report the failure; the loop stops as soon as the
        // view shows.
        for (int i = 0; i < 300 && noData.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The list must be hidden, not merely empty, while the no-data view shows.
        assertEquals(View.GONE, root.findViewById(R.id.categories_recycerview).getVisibility());
    }

    /** Mixed ad mode on every tap, with one ad ID or none set: each tap still opens the category. */
    @Test
    public void mixedAdModeWithFewerThanTwoIdsOpensTheCategory() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = FunnySteps.loaded(Category_Fragment.getInstance().getView(), R.id.categories_recycerview);
        // inMixedAdGate restores every ad setting afterwards, so the ID sets changed inside do not
        // carry into other tests.
        ShellSteps.inMixedAdGate(() -> {
            for (String[] set : ShellSteps.LONE_FULL_AD_IDS) {
                ShellSteps.fullAdIds(set);
                // Position 1 is the second row, Love, tapped once for each of the four ID sets:
                // three with one ID and one with none.
                list.findViewHolderForAdapterPosition(1).itemView.performClick();
                // nextStarted takes the recorded start off the queue, so each round checks its own
                // tap and not an earlier one.
                assertEquals("Love", ShellSteps.nextStarted(CatagoryList_Activity.class).getStringExtra("cat_name"));
            }
        });
    }
}
