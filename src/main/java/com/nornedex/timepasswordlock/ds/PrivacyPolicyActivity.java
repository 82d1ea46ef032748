/*
 * Shows the privacy policy in a WebView, with a loading dialog over it until the page is done.
 * onCreate drops the title bar and builds the view. The web client keeps every link inside the
 * same WebView and closes the dialog once progress reaches 100. While this page is open the shared
 * eu_consent_Helper.is_show_open_ad flag stays false, and in this class it is set back to true
 * only on the back key.
 */
package com.nornedex.timepasswordlock.ds;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {

    protected WebView privacy_web_view;
    private Dialog loading_dialog;
    private TextView loading_dialog_message;
    String dialog_message = "Fetching Privacy & Policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_privacy_policy);
        // Cleared while the policy is on screen; BackScreen sets it back to true.
        eu_consent_Helper.is_show_open_ad = false;

        ShowLoadingDialog(dialog_message);

        privacy_web_view = findViewById(R.id.privacy_web_view);
        privacy_web_view.setWebViewClient(new MyWebViewClient());
        // Passing true also clears disk-cached files, so the policy is fetched from the network on
        // each visit.
        privacy_web_view.clearCache(true);
        // With descendant focus blocked, the page's own elements cannot take input focus.
        privacy_web_view.setDescendantFocusability(WebView.FOCUS_BLOCK_DESCENDANTS);
        // Wide viewport plus overview mode fits a wide page to the screen width, and the zoom
        // settings let the user enlarge it.
        privacy_web_view.getSettings().setUseWideViewPort(true);
        privacy_web_view.getSettings().setLoadWithOverviewMode(true);
        privacy_web_view.getSettings().setSupportZoom(true);
        privacy_web_view.getSettings().setBuiltInZoomControls(true);
        privacy_web_view.loadUrl("http://policy.example/app/PrivacyPolicy.html");

    }

    private void ShowLoadingDialog(String message) {
        // Each page holds its own dialog; it is closed when the page has loaded or is destroyed.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    private void DismissLoadingDialog() {
        // The null check covers onDestroy running before any dialog exists. isShowing avoids a
        // second dismiss when both the page-finish callback and onDestroy get here.
        if (loading_dialog != null && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity's window goes away, so the dialog is not left attached to
        // a destroyed window.
        DismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each clicked link in this same WebView and returns true, so no outside browser
            // is opened.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The dialog closes only when progress reports 100, so a finish callback that arrives
            // at lower progress leaves it showing.
            if (privacy_web_view.getProgress() == 100) {
                DismissLoadingDialog();
            }

        }
    }

}
