/*
 * Opens the page named by the launching intent's "url" extra in a WebView. JavaScript and file
 * access are on; zoom, password saving and form-data saving are off.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebActivity extends Activity {
	WebView webComp;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.webmain);
        webComp = (WebView) findViewById(R.id.webC);
        // The intent must carry a "url" extra. Without extras getExtras() returns null and the
        // next line throws.
        Bundle bundle =	getIntent().getExtras();
		String url = bundle.getString("url");
		
		WebSettings websettings = webComp.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSupportZoom(false);
		websettings.setAllowFileAccess(true);
		websettings.setLoadsImagesAutomatically(true);
		websettings.setSavePassword(false);
		websettings.setSaveFormData(false);
		websettings.setJavaScriptEnabled(true);
		webComp.loadUrl(url);
	}
}
