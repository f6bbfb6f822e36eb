/*
 * Shows the app's bundled help page from the assets folder in a web view, under the same title as
 * the game screen.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class HelpActivity extends Activity {

	WebView webComp = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("İngilizce Kelime - Ahmet Kaya");
		
		setContentView(R.layout.help);

		webComp = (WebView)findViewById(R.id.showweb);
		
		// JavaScript is on for the page, while saved passwords and form data are turned off.
		WebSettings settings = webComp.getSettings();
	    settings.setJavaScriptEnabled(true);
	    settings.setSupportZoom(false);
	    settings.setAllowFileAccess(true);
	    settings.setLoadsImagesAutomatically(true);
	    settings.setSavePassword(false);
	    settings.setSaveFormData(false);
	    
	    try
		{
	    	// Load from local Assets
	    	webComp.loadUrl("file:///android_asset/help/help.html");
		}
		catch(Exception k)
		{
			// A short toast reports the failure and the screen stays open.
			Toast.makeText(this, "I can't load your file", Toast.LENGTH_SHORT).show();
		}
	    
	}
}
