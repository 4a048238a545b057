/*
 * Drives the app under Robolectric through Device.launch and Device.next, reading each screen's
 * own fields (movieItems, page, progressBar, gridView, textViewDes) as well as its views. A test
 * picks the status reply by writing a data file and pointing the stubs.status property at it
 * before launching, since StatusApi reads that property on each request. The helpers chain: grid
 * launches and taps a menu row, and detail builds on grid and taps a cell.
 */
package pelrato.com.fmovieshd.PageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelrato.com.fmovieshd.Device;
import pelrato.com.fmovieshd.MainActivity;
import pelrato.com.fmovieshd.Model.CGlobal;
import pelrato.com.fmovieshd.Model.MovieItem;
import pelrato.com.fmovieshd.R;

/** Each screen as a user meets it, then the rules the screens rest on, against the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @After
    public void serveDefaultStatus() {
        // The property outlives the test in this JVM, so without this the next test would still
        // get this test's status file.
        System.clearProperty("stubs.status");
    }

    /** Serves the JSON array status from the status API, ID standing for the app's objectId. */
    private static void serve(String status) throws Exception {
        Path file = Files.createTempFile("status", ".json");
        // StatusApi matches an object only by its objectId pair; an array with no matching object
        // gets a 404.
        Files.write(file, status.replace("ID", "\"objectId\": \"B88C59DC-3172-0801-FFC5-251D6596EF00\"").getBytes());
        System.setProperty("stubs.status", file.toString());
    }

    private static SharedPreferences rateData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate_data", Context.MODE_PRIVATE);
    }

    private static CateActivity grid(int row) throws Exception {
        // Every grid starts from a fresh launch, so it sees whatever status the test served.
        MainActivity main = Device.launch();
        ((ListView) main.findViewById(R.id.listMenu)).performItemClick(null, row, 0);
        return Device.next(main);
    }

    /** Taps that cell of that category's grid and creates the detail screen it opens; its request is under way. */
    private static DetailActivity detail(int row, int cell) throws Exception {
        CateActivity cate = grid(row);
        // The grid fills from the network after it opens, so the tapped cell may not exist yet.
        assertTrue(Device.until(() -> cate.movieItems.size() > cell));
        cate.gridView.performItemClick(null, cell, 0);
        // The intent the tap started is reused, so the detail gets the same "item" extra a real
        // start would give it.
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(cate).getNextStartedActivity()).create().get();
    }

    @Test
    public void launchStoresRateFlagReadsStatusAndOpensHomeMenu() throws Exception {
        assertTrue(Device.launch() instanceof MainActivity);
        assertEquals("NO", rateData().getString("rateapp", null));
        assertEquals("ca-app-pub-0000000000000000/1111111111", CGlobal.appStatus.getBanner());
        assertEquals("ca-app-pub-0000000000000000/2222222222", CGlobal.appStatus.getBannerfull());
    }

    @Test
    public void statusReplyWithoutAKeyOrFailedOpensNothing() throws Exception {
        // This object lacks "bannerFull", and launch returns null because no screen starts within
        // Device.until's five seconds.
        serve("[{ID, \"banner\": \"b\", \"Status\": \"1\"}]");
        assertNull(Device.launch());
        // An empty array holds no object, so StatusApi answers 404; the spinner hiding then shows
        // the failure was handled.
        serve("[]");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertTrue(Device.until(() -> flash.progressBar.getVisibility() == View.GONE));
        assertNull(shadowOf(flash).getNextStartedActivity());
    }

    @Test
    public void homeMenuListsCategoriesAndOpensOne() throws Exception {
        // Zeroed so the check below proves that launch wrote the width.
        CGlobal.width = 0;
        MainActivity main = Device.launch();
        ListView list = main.findViewById(R.id.listMenu);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(3, list.getCount());
        assertEquals("Comedy Movies", ((TextView) row.findViewById(R.id.text_menu)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.img_menu)).getDrawable());
        // 320 by 470 is Robolectric's default screen, w320dp-h470dp at mdpi, where a dp is one
        // pixel.
        assertEquals(320, CGlobal.width);
        assertEquals(470, CGlobal.height);
        list.performItemClick(null, 1, 0);
        assertEquals("comedy", shadowOf(main).getNextStartedActivity().getStringExtra("cate"));
    }

    @Test
    public void otherStatusOpensPolicy() throws Exception {
        // Status "0" rather than "1" sends the launch to the policy screen.
        serve("[{ID, \"banner\": \"b\", \"bannerFull\": \"f\", \"Status\": \"0\"}]");
        PolicyActivity policy = Device.launch();
        assertEquals(policy.getString(R.string.policy), ((TextView) policy.findViewById(R.id.textPolicy)).getText());
    }

    @Test
    public void categoryGridLoadsPagesInOrderAndOpensDetail() throws Exception {
        CateActivity cate = grid(0);
        AdView ad = (AdView) ((ViewGroup) cate.findViewById(R.id.lnAds)).getChildAt(0);
        // The grid's banner takes its unit id from the status reply.
        assertEquals(CGlobal.appStatus.getBanner(), ad.getAdUnitId());
        // Page 1 shows whole on this screen, so its end is reached at once and page 2 follows.
        assertTrue(Device.until(() -> cate.movieItems.size() == 12));
        // Selecting the last of the 12 movies (two pages of 6) reaches the end and asks for page
        // 3, which holds this category's last two, giving 14.
        cate.gridView.setSelection(11);
        assertTrue(Device.until(() -> cate.movieItems.size() == 14));
        cate.gridView.setSelection(13);
        // Waits for the page counter to reach 5, beyond page 3, the last page with movies, so the
        // name check below also shows that later pages add none.
        assertTrue(Device.until(() -> cate.page >= 5));
        List<String> names = new ArrayList<>();
        for (MovieItem movieItem : cate.movieItems) {
            names.add(movieItem.getName());
        }
        assertEquals(Arrays.asList("Iron Harbor", "Last Convoy", "Red Circuit", "Storm Division", "Silent Trigger",
                "Sand Couriers", "Night Patrol", "Steel Rain", "Cold Pursuit", "The Vault", "Broken Arrow Bay",
                "Final Round", "Zero Hour", "Dust Devils"), names);
        MovieItem second = cate.movieItems.get(1);
        // The site's scheme-less poster src and relative watch href come back as full http
        // addresses; the 1 is this movie's catalogue line.
        assertEquals("http://fmovie.co/poster/1.png", second.getImage());
        assertEquals("http://fmovie.co/watch/1", second.getUrl());
        cate.gridView.performItemClick(null, 1, 0);
        assertEquals(second, shadowOf(cate).getNextStartedActivity().getSerializableExtra("item"));
        // A page that fails hides the spinner and is asked again on the next scroll to the end.
        CateActivity failed = Robolectric.buildActivity(CateActivity.class, new Intent().putExtra("cate", "drama")).setup().get();
        // "drama" has no catalogue lines, so the site answers 404 for its pages.
        assertTrue(Device.until(() -> failed.progressBar.getVisibility() == View.GONE));
        assertEquals(0, failed.page);
    }

    @Test
    public void gridHasThreeColumnsUpTo720PxAndFourAbove() throws Exception {
        // Each row holds the screen width in dp (one pixel at mdpi), the expected column count,
        // then the poster's expected width and height in pixels; 720 and 721 sit on either side of
        // the switch.
        for (int[] width : new int[][] {{720, 3, 225, 190}, {721, 4, 165, 130}}) {
            RuntimeEnvironment.setQualifiers("w" + width[0] + "dp-h900dp");
            CateActivity cate = grid(1);
            assertEquals(width[1], cate.gridView.getNumColumns());
            assertTrue(Device.until(() -> !cate.movieItems.isEmpty()));
            // getView builds a cell directly, so its sizes can be read without laying out the
            // grid.
            View cell = cate.adapterMovie.getView(0, null, cate.gridView);
            ViewGroup.LayoutParams image = cell.findViewById(R.id.item_listview_movies_image).getLayoutParams();
            assertEquals(width[2], image.width);
            assertEquals(width[3], image.height);
        }
    }

    @Test
    public void detailShowsDescriptionAndPlaysOnlyOnceLoadedOrFailed() throws Exception {
        DetailActivity detail = detail(0, 0);
        ImageView poster = detail.findViewById(R.id.imgbanner);
        // A tap while the page is still loading starts nothing.
        poster.performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(Device.until(() -> detail.progressBar.getVisibility() == View.GONE && poster.getDrawable() != null));
        // The text comes from the site's description div for this movie.
        assertEquals("A dock worker takes on the gang that runs the port.", detail.textViewDes.getText().toString());
        poster.performClick();
        assertEquals(detail.movieItem, shadowOf(detail).getNextStartedActivity().getSerializableExtra("item"));
        // A page that fails to load leaves the poster tappable.
        MovieItem missing = new MovieItem();
        // Watch 99 answers 404 only while the catalogue holds fewer than 100 lines.
        missing.setUrl("http://fmovie.co/watch/99");
        DetailActivity failed = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("item", missing)).setup().get();
        assertTrue(Device.until(() -> failed.progressBar.getVisibility() == View.GONE));
        failed.findViewById(R.id.imgbanner).performClick();
        assertEquals(missing, shadowOf(failed).getNextStartedActivity().getSerializableExtra("item"));
    }

    @Test
    public void movieWithoutDescriptionKeepsLayoutText() throws Exception {
        // Row 2, cell 1 is a catalogue line with an empty description, so the site leaves the
        // description div out.
        DetailActivity detail = detail(2, 1);
        assertTrue(Device.until(() -> detail.progressBar.getVisibility() == View.GONE));
        assertEquals(detail.getString(R.string.des_default), detail.textViewDes.getText().toString());
    }

    @Test
    public void ratePromptStoresYesOpensStoreAndThenStaysAway() throws Exception {
        // No tap is needed: the prompt appears on its own as the detail screen runs.
        DetailActivity detail = detail(1, 0);
        assertTrue(Device.until(() -> !ShadowDialog.getShownDialogs().isEmpty()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate app 5*", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YES", rateData().getString("rateapp", null));
        // The store is asked for first through the market: scheme with the app's package name.
        assertEquals("market://details?id=pelrato.com.fmovieshd",
                shadowOf(detail).getNextStartedActivity().getDataString());
        // A second detail screen for the same movie, now with the flag at "YES".
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, detail.getIntent()).setup().get();
        assertTrue(Device.until(() -> again.progressBar.getVisibility() == View.GONE));
        // Sleeping and then idling lets anything this screen posts late run before the count, so
        // one dialog means no second prompt rather than one not shown yet.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Where nothing handles market:, the store's http page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities makes starts that nothing resolves fail, and only this http intent gets
        // a resolving entry, so the market: start has no handler.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=pelrato.com.fmovieshd"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(again.getPackageManager()).addResolveInfoForIntent(page, browser);
        // Called directly, since the prompt will not show again on this screen.
        again.rateApp();
        assertEquals(page.getData(), shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void playShowsTheMoviePage() throws Exception {
        DetailActivity detail = detail(0, 2);
        assertTrue(Device.until(() -> detail.progressBar.getVisibility() == View.GONE));
        detail.findViewById(R.id.imgbanner).performClick();
        // Device.next runs the play screen through setup, so its WebView has already been told to
        // load.
        PlayActivity play = Device.next(detail);
        WebView webView = play.findViewById(R.id.webPlay);
        assertEquals("http://fmovie.co/watch/2", shadowOf(webView).getLastLoadedUrl());
    }
}
