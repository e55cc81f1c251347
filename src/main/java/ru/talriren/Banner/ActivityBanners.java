/*
 * Activity that shows one web page in a WebView, with a close control that finishes it. Browser
 * shows a waiting view while each page loads and hides it when the page finishes. Links the page
 * tries to follow are handed to an external ACTION_VIEW intent instead of loading in place.
 */
package ru.talriren.Banner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class ActivityBanners extends Activity {

	Browser browser;
	WebView webView;
	View wait;
	RelativeLayout parent;
	String URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_banner);

		// Falls back to the banner_url string resource when there is no intent, no extras, or the
		// URL extra is null or empty.
		URL = (getIntent()==null || getIntent().getExtras()==null || getIntent().getExtras().getString("URL")==null || getIntent().getExtras().getString("URL").equals("")) ? getResources().getString(R.string.banner_url) : getIntent().getExtras().getString("URL");

		browser = new Browser();
		webView = (WebView) findViewById(R.id.webView);
		parent = (RelativeLayout) webView.getParent();
		// The waiting view is inflated without a parent, attached to the WebView's parent layout,
		// and kept hidden until a page starts loading.
		wait = getLayoutInflater().inflate(R.layout.view_wait, null, false);
		parent.addView(wait);
		wait.setVisibility(View.GONE);

		webView.setWebViewClient(browser);
		webView.loadUrl(URL);

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	class Browser extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after launching the intent stops the WebView from navigating itself.
			// The first loadUrl call does not come through here.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			wait.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			wait.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

	}

}
