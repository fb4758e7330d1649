/*
 * Drives MainActivity under Robolectric through what a user meets: the toolbar, the ads, the
 * 47-card grid, taps and searches that open PragraphDetails, and the back button. idle() runs work
 * posted to the main looper, such as layout after a scroll and the ads' load callbacks. tap() and
 * assertOpens go together: the first sends a finger's down and up through the grid, and the second
 * reads the Intent that tap started and builds PragraphDetails from it.
 */
package calmevik.ml.pragraphcollection.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import calmevik.ml.pragraphcollection.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so views are attached and
        // laid out before a test reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView_Paragraph_list_ID);
    }

    /** Taps the card at this grid position with a down and an up, as a finger would. */
    private static void tap(RecyclerView grid, int position) {
        // findViewByPosition gives null for a card that is not laid out, so the grid scrolls to it
        // and idle() runs the layout first.
        grid.scrollToPosition(position);
        idle();
        View card = grid.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the grid, so this is the card's centre in the grid's
        // coordinates, where findChildViewUnder finds it.
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // RecyclerView hands both events to its item touch listeners before its children; an up at
        // the same point 50 ms later makes a single tap, not a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int pictureOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Checks that the tap started PragraphDetails with this paragraph, and that it shows it. */
    private static void assertOpens(MainActivity activity, int title, int picture, int text) {
        // getNextStartedActivity removes and returns the oldest started Intent not yet read, or
        // null if there is none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PragraphDetails.class.getName(), intent.getComponent().getClassName());
        // Building the details screen from that same Intent checks that the extras make the round
        // trip, since its onCreate reads them as on a device.
        PragraphDetails details = Robolectric.buildActivity(PragraphDetails.class, intent).setup().get();
        assertEquals(activity.getString(title), ((TextView) details.findViewById(R.id.details_title_ID)).getText().toString());
        assertEquals(picture, pictureOf(details.findViewById(R.id.details_image_ID)));
        assertEquals(activity.getString(text), ((TextView) details.findViewById(R.id.details_text_ID)).getText().toString());
    }

    @Test
    public void launchShowsTheToolbarWithItsWhiteTitleAsTheActionBar() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main_ID);
        assertEquals("Paragraphs Collection", toolbar.getTitle().toString());
        assertNotNull(toolbar.getMenu().findItem(R.id.search_ID));
        assertEquals(Color.WHITE, ((TextView) toolbar.getChildAt(0)).getCurrentTextColor());
        int background = ((ColorDrawable) toolbar.getBackground()).getColor();
        // 4.5 is the WCAG minimum contrast ratio for normal-size text; the cast above requires a
        // plain colour background.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, background) >= 4.5);
    }

    @Test
    public void bannerTurnsVisibleOnceLoadedAndTheRewardedVideoIsShownOnceLoaded() {
        // Stopping after create() lets the test wrap the listener the activity set, before start,
        // resume and the looper deliver any callback.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        View banner = activity.findViewById(R.id.adView_banner);
        assertEquals(View.GONE, banner.getVisibility());
        RewardedVideoAd video = MobileAds.getRewardedVideoAdInstance(activity);
        assertSame(activity, video.getRewardedVideoAdListener());
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each callback's name, then forwards it to the activity so its
        // own handling still runs. args is null for callbacks without parameters, which
        // Method.invoke accepts.
        video.setRewardedVideoAdListener((RewardedVideoAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {RewardedVideoAdListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(activity, args);
                }));

        controller.start().resume().visible();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Opened can follow Loaded only if the activity answers the load by calling show(), which
        // here fires onRewardedVideoAdOpened once for a loaded ad.
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdOpened"), calls);
        // The RewardedVideoAd used here logs each load under the tag RewardedVideoAd, so the first
        // entry shows which ad unit id the activity asked for.
        assertEquals("loading ad unit " + activity.getString(R.string.rewardedVideoAd_ID),
                ShadowLog.getLogsForTag("RewardedVideoAd").get(0).msg);
    }

    @Test
    public void gridShows47CardsTwoToARowEachWithItsOwnTitleAndPicture() {
        MainActivity activity = launch();
        RecyclerView grid = grid(activity);
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(47, adapter.getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        Set<String> titles = new HashSet<>();
        Set<Integer> pictures = new HashSet<>();
        for (int i = 0; i < 47; i++) {
            // Cards are created and bound by hand, not by layout, so all 47 are checked though
            // only a few fit on screen; the adapter ignores viewType, so 0 will do.
            RecyclerView.ViewHolder card = adapter.createViewHolder(grid, 0);
            adapter.bindViewHolder(card, i);
            titles.add(((TextView) card.itemView.findViewById(R.id.pragraph_title_ID)).getText().toString());
            pictures.add(pictureOf(card.itemView.findViewById(R.id.pragraph_image_ID)));
        }
        // Sets drop duplicates, so 47 entries in each means no two cards share a title or a
        // picture.
        assertEquals(47, titles.size());
        assertEquals(47, pictures.size());
    }

    @Test
    public void tapOnCard22OpensTheComputerParagraph() {
        MainActivity activity = launch();
        // Grid position 21 is the 22nd card, as positions count from 0.
        tap(grid(activity), 21);
        assertOpens(activity, R.string.computer_Title_name, R.drawable.a22, R.string.computer);
    }

    @Test
    public void searchNarrowsTheGridIgnoringCaseAndItsCardsOpenTheirOwnParagraph() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_main_ID);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search_ID).getActionView();
        RecyclerView grid = grid(activity);

        // "TEA" is in "A Good Teacher" and "A Tea Stall" alone.
        search.setQuery("TEA", false);
        // setQuery with submit false still fires the text-change listener at once, so the grid has
        // narrowed before the next line.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 relies on A Good Teacher coming before A Tea Stall in the full lists, as
        // filterList keeps that order. The tap must open that card's paragraph, not the full
        // list's second.
        tap(grid, 1);
        assertOpens(activity, R.string.a_tea_stall_Title_name, R.drawable.a16, R.string.tea_stall);

        search.setQuery("", false);
        assertEquals(47, grid.getAdapter().getItemCount());
    }

    @Test
    public void backShowsTheExitOrRateDialogWhoseButtonsWork() {
        MainActivity activity = launch();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no_button_ID).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_btn_ID).performClick();
        assertFalse(dialog.isShowing());
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=calmevik.ml.pragraphcollection", rate.getDataString());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes_btn_ID).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsAFragmentOffTheBackStackWithoutTheDialog() {
        MainActivity activity = launch();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // A bare Fragment with no view, there only to put one entry on the back stack; commit() is
        // asynchronous, hence executePendingTransactions.
        fragments.beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
        fragments.executePendingTransactions();

        activity.onBackPressed();
        idle();
        assertEquals(0, fragments.getBackStackEntryCount());
        // Robolectric clears its dialog record between tests, so null means this back press showed
        // no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
