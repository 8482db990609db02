/*
 * Shows an intro screen with two buttons, each of which reveals one of two WebViews holding a
 * remote daily or weekly chart in place of the intro views. Only one chart is visible at a time,
 * because each button hides the other WebView. The int fields tempDaily and tempWeekly act as
 * flags, so a WebView is configured and loaded only on its first click. Later clicks just toggle
 * visibility and keep the page that was already loaded. A nested WebViewClient keeps link
 * navigation inside the tapped WebView.
 */
package edu.valvavex.momstray;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Statistics Fragment class
 */

public class StatisticsFragment extends Fragment {

    ImageView statisticLogo;
    TextView titleStatistic;
    TextView descriptionStatistic;
    WebView dailyChartwebView;
    WebView weeklyChartwebView;
    Button dailyButton;
    Button weeklyButton;
    /**
     * 0 means the matching WebView has not been set up for the current view yet, and 1 means it
     * has. Only onCreateView sets them back to 0.
     */
    int tempDaily;
    int tempWeekly;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);

        /**
         * Set buttons and images from fragment_statistics.xml
         */
        statisticLogo = (ImageView) rootView.findViewById(R.id.statisticLogo);
        titleStatistic = (TextView) rootView.findViewById(R.id.title_statistic);
        descriptionStatistic = (TextView) rootView.findViewById(R.id.descriptionStatistic);
        dailyChartwebView = (WebView) rootView.findViewById(R.id.dailyChartwebView);
        weeklyChartwebView = (WebView) rootView.findViewById(R.id.weeklyChartwebView);
        dailyButton = (Button) rootView.findViewById(R.id.dailyButton);
        weeklyButton = (Button) rootView.findViewById(R.id.weeklyButton);
        // Reset here because onCreateView inflates new WebViews. A flag still at 1 from an earlier
        // view would skip setting up the new, unloaded ones.
        tempDaily = 0;
        tempWeekly = 0;

        /**
         * If you click on Daily button, display dailyChartwebView.
         */
        dailyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weeklyChartwebView.setVisibility(View.GONE);
                // First click: apply the settings, load the daily chart and record that this was
                // done. For example, tapping Daily, Weekly, Daily loads each page once, and the
                // third tap only swaps visibility.
                if(tempDaily == 0) {
                    tempDaily = 1;
                    dailyChartwebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    dailyChartwebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    dailyChartwebView.getSettings().setJavaScriptEnabled(true);
                    dailyChartwebView.getSettings().setSupportZoom(true);
                    dailyChartwebView.getSettings().setBuiltInZoomControls(true);
                    dailyChartwebView.getSettings().setDisplayZoomControls(false); // Hide Zoom Controller
                    dailyChartwebView.loadUrl("http://stats.example/kaist/dailyChart.php");
                    dailyChartwebView.setWebViewClient(new WishWebViewClient());

                    statisticLogo.setVisibility(View.GONE);
                    titleStatistic.setVisibility(View.GONE);
                    descriptionStatistic.setVisibility(View.GONE);
                    dailyChartwebView.setVisibility(View.VISIBLE);

                }
                else {
                    // Repeat click: nothing is reloaded, and the page from the first click is
                    // shown again as it was left.
                    statisticLogo.setVisibility(View.GONE);
                    titleStatistic.setVisibility(View.GONE);
                    descriptionStatistic.setVisibility(View.GONE);
                    weeklyChartwebView.setVisibility(View.GONE);
                    dailyChartwebView.setVisibility(View.VISIBLE);

                }
            }
        });

        /**
         * If you click on Weekly button, display weeklyChartwebView.
         */
        weeklyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailyChartwebView.setVisibility(View.GONE);
                // Mirrors the daily branch with its own flag, so each chart is loaded
                // independently of the other.
                if(tempWeekly == 0) {
                    tempWeekly = 1;
                    // Only the weekly view gets an explicit white background in this code.
                    weeklyChartwebView.setBackgroundColor(Color.WHITE);
                    weeklyChartwebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    weeklyChartwebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    weeklyChartwebView.getSettings().setJavaScriptEnabled(true);
                    weeklyChartwebView.getSettings().setSupportZoom(true);
                    weeklyChartwebView.getSettings().setBuiltInZoomControls(true);
                    weeklyChartwebView.getSettings().setDisplayZoomControls(false); // Hide Zoom Controller
                    weeklyChartwebView.loadUrl("http://stats.example/kaist/weeklyChart.php");
                    weeklyChartwebView.setWebViewClient(new WishWebViewClient());

                    statisticLogo.setVisibility(View.GONE);
                    titleStatistic.setVisibility(View.GONE);
                    descriptionStatistic.setVisibility(View.GONE);
                    weeklyChartwebView.setVisibility(View.VISIBLE);

                }
                else {
                    // Repeat click: the weekly page loaded earlier is shown again without a new
                    // request.
                    statisticLogo.setVisibility(View.GONE);
                    titleStatistic.setVisibility(View.GONE);
                    descriptionStatistic.setVisibility(View.GONE);
                    dailyChartwebView.setVisibility(View.GONE);
                    weeklyChartwebView.setVisibility(View.VISIBLE);

                }
            }
        });
        return rootView;
    }

    /**
     * The class to allow the link inside of WebView,
     * not to open external browser.
     */
    private class WishWebViewClient extends WebViewClient {
        /**
         * Loading the URL in the tapped view and returning true marks the navigation as handled,
         * so the link stays in that chart's WebView. The API 24 overload does the same from the
         * request's URL.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            view.loadUrl(url);
            return true;
        }
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }
}
