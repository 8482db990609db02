/*
 * Drives MainActivity under Robolectric and checks which views each click shows or hides and which
 * page each WebView loads. Each test builds a fresh activity. Helpers click views, read WebView
 * shadows and follow links through the view's own client. Timed reloads are checked by advancing
 * the main looper's clock, both while the activity is alive and after it is destroyed.
 */
package edu.valvavex.momstray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Base prefix shared by every expected page address; tests append a page name to it.
     */
    private static final String PAGES = "http://stats.example/kaist/";

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity, already set
     * up.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private void assertShown(boolean shown, int... ids) {
        for (int id : ids) {
            // The view's resource name is the failure message, so a failed check names the wrong
            // view.
            assertEquals(activity.getResources().getResourceEntryName(id), shown, activity.findViewById(id).isShown());
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private ShadowWebView web(int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    /** Follows a link in the page as a user would, through the WebView's own client. */
    private void followLink(int id, String url) {
        WebView view = (WebView) activity.findViewById(id);
        // True means the client handled the link itself; the next check proves it loaded the link
        // into this same view.
        assertTrue(web(id).getWebViewClient().shouldOverrideUrlLoading(view, url));
        assertEquals(url, web(id).getLastLoadedUrl());
    }

    @Test
    public void openShowsBothScreensIntros() {
        assertShown(true, R.id.recordLogo, R.id.title_record, R.id.description_record, R.id.startRecordButton,
                R.id.statisticLogo, R.id.title_statistic, R.id.descriptionStatistic, R.id.dailyButton, R.id.weeklyButton);
        assertShown(false, R.id.webView, R.id.confirmButton, R.id.dailyChartwebView, R.id.weeklyChartwebView);
    }

    @Test
    public void startShowsLivePageKeepsLinksInsideAndReloadsEveryFourSeconds() {
        click(R.id.startRecordButton);

        assertShown(false, R.id.recordLogo, R.id.title_record, R.id.description_record, R.id.startRecordButton);
        assertShown(true, R.id.webView, R.id.confirmButton);
        assertEquals(PAGES + "example.php", web(R.id.webView).getLastLoadedUrl());

        followLink(R.id.webView, PAGES + "other.php");
        // Four seconds of main-looper time must bring the live page back to example.php after
        // navigating away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(PAGES + "example.php", web(R.id.webView).getLastLoadedUrl());

        // Kept before destroy so the page can be read afterwards; eight seconds spans two reload
        // periods, and other.php remaining shows the reloads stop with the activity.
        ShadowWebView closed = web(R.id.webView);
        followLink(R.id.webView, PAGES + "other.php");
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(PAGES + "other.php", closed.getLastLoadedUrl());
    }

    @Test
    public void dailyShowsDailyChart() {
        click(R.id.dailyButton);

        assertShown(false, R.id.statisticLogo, R.id.title_statistic, R.id.descriptionStatistic, R.id.weeklyChartwebView);
        assertShown(true, R.id.dailyChartwebView);
        assertEquals(PAGES + "dailyChart.php", web(R.id.dailyChartwebView).getLastLoadedUrl());
    }

    @Test
    public void weeklyHidesDailyChartAndDailyComesBackWithoutLoadingAnew() {
        click(R.id.dailyButton);
        followLink(R.id.dailyChartwebView, PAGES + "other.php");

        click(R.id.weeklyButton);
        assertShown(false, R.id.dailyChartwebView, R.id.statisticLogo);
        assertShown(true, R.id.weeklyChartwebView);
        assertEquals(PAGES + "weeklyChart.php", web(R.id.weeklyChartwebView).getLastLoadedUrl());

        click(R.id.dailyButton);
        assertShown(false, R.id.weeklyChartwebView);
        assertShown(true, R.id.dailyChartwebView);
        // Still showing other.php proves that returning to daily only unhides the chart and does
        // not reload dailyChart.php.
        assertEquals(PAGES + "other.php", web(R.id.dailyChartwebView).getLastLoadedUrl());
    }
}
