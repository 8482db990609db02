/*
 * Shows an intro screen whose start button swaps the intro views for a WebView showing a remote
 * page and a confirm button. The click sets up the WebView, loads the page and starts a reload
 * chain that keeps posting itself to the shared Handler. onDestroyView clears that Handler, which
 * ends the chain when the view goes away. A nested WebViewClient keeps link navigation inside the
 * same WebView.
 */
package edu.valvavex.momstray;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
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
 * Record Fragment class
 */

public class RecordFragment extends Fragment {

    ImageView recordLogo;
    TextView titleRecord;
    TextView descriptionRecord;
    WebView webView;
    Button confirmButton;
    Button startRecordButton;
    /**
     * Built when the fragment is constructed, so it posts to that thread's Looper. reload() and
     * onDestroyView() share it, and clearing it is the only way the reload chain ends.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record, container, false);

        /**
         * Set buttons and images from fragment_record.xml
         */
        recordLogo = (ImageView) rootView.findViewById(R.id.recordLogo);
        titleRecord = (TextView) rootView.findViewById(R.id.title_record);
        descriptionRecord = (TextView) rootView.findViewById(R.id.description_record);
        webView = (WebView) rootView.findViewById(R.id.webView);
        confirmButton = (Button) rootView.findViewById(R.id.confirmButton);
        startRecordButton = (Button) rootView.findViewById(R.id.startRecordButton);

        /**
         * Click the button, and RecordFragment will show the WebView.
         */
        startRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start button hides itself here, so in normal use the reload chain starts
                // once per view.
                recordLogo.setVisibility(View.GONE);
                titleRecord.setVisibility(View.GONE);
                descriptionRecord.setVisibility(View.GONE);
                startRecordButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                

                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false); // Hide Zoom Controller
                webView.loadUrl("http://stats.example/kaist/example.php");
                webView.setWebViewClient(new WishWebViewClient());

                reload();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback, so no queued reload runs against a WebView
        // whose view is being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Reload the WebView every 4s, until its view is destroyed.
     */
    public void reload() {
        // The runnable schedules its next run before loading the page. Reloads therefore happen 4
        // s after the click, then at 8 s, 12 s and so on, until the Handler is cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
                webView.loadUrl("http://stats.example/kaist/example.php");

            }
        }, 4000);
    }

    /**
     * The class to allow the link inside of WebView,
     * not to open external browser.
     */
    private class WishWebViewClient extends WebViewClient {
        /**
         * Loading the URL in this same view and returning true marks the navigation as handled, so
         * no external browser opens. This overload takes a plain URL; the API 24 one below does
         * the same with the request's URL.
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
