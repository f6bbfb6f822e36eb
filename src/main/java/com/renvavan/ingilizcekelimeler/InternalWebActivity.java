/*
 * Opens the address given in the launching intent's "url" extra inside an embedded web view with
 * JavaScript on, and keeps every followed link in that view. While the screen is created it starts
 * loading a full-screen ad and fills the banner ad view.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class InternalWebActivity extends Activity {

	WebView webComp;
	private AdView mAdMobAdView;
	private InterstitialAd mInterstitialAd;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.web);
			
			webComp = (WebView) findViewById(R.id.webC);

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad));
			// The full-screen ad only starts loading here, and it loads in the background.
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			ShowAd();
			
			Bundle extras = this.getIntent().getExtras();
			// The launching intent must carry a "url" extra, the only input this screen reads.
			String url = extras.getString("url");
			
			webComp.getSettings().setJavaScriptEnabled(true);
			// With this client, tapped links load in this view instead of being handed to another
			// app.
			webComp.setWebViewClient(new MyWebViewClient());
	        
	        try {
	            webComp.loadUrl(url);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
		
		private void ShowAd() {

			mAdMobAdView = (AdView) findViewById(R.id.admob_adview);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					.addTestDevice("4DDECCDA95CDEADBAA3C50C7B72A3795").build();

			mAdMobAdView.loadAd(adRequest);
		}
		
		private void ShowLargeAd() {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
		
		final class MyWebViewClient extends WebViewClient {
			
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // Loading the link here and returning true marks the navigation as handled, so
		        // each followed page stays in this activity.
		        view.loadUrl(url);
		        return true;
		    }

		}
		
	}
