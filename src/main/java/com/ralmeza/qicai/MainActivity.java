/*
 * Hosts a WebView that loads a fixed page with JavaScript on and caching off, covering startup
 * with a loading dialog that a delayed Handler message closes. Links whose scheme starts with http
 * stay in the WebView, others are handed to another app through ACTION_VIEW, and Back walks the
 * WebView history before leaving.
 */
package com.ralmeza.qicai;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {
	private WebView wv;
	private Dialog dialog;
	// Closes the loading dialog once the delayed message arrives
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog(dialog);
		}
	};
	
	/**
	 * The null and isShowing checks let both the Handler and onDestroy call this without error.
	 */
	public  void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		wv = findViewById(R.id.wv);
		wv.setWebChromeClient(new WebChromeClient());
		dialog = new DialogHelper(this).ShowLoading(R.string.login_wait);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		initWebView();
		// After 3500 ms the dialog closes whether or not the page has finished loading.
		loadHandler.sendEmptyMessageDelayed(0, 3500);
	}

	private void initWebView() {
		wv.requestFocus(View.FOCUS_DOWN);
		WebSettings webSetting = wv.getSettings();
		webSetting.setJavaScriptEnabled(true);
		wv.setWebViewClient(new MyWebViewClient());
		// Every load is fetched from the network, not from the WebView cache.
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.loadUrl("https://m.shop.example/");
	}
	
	private class MyWebViewClient extends WebViewClient{
		@Override 
        public boolean shouldOverrideUrlLoading(WebView view,String url){ 
			if (!url.startsWith("http")) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
				}
				return true;
			}
            // Loading the URL here and returning true keeps navigation inside this WebView rather
            // than an outside browser.
            wv.loadUrl(url);
            return true;
        }
	}

	@Override
	protected void onDestroy() {
		// Removes the pending close message so the Handler cannot run after the activity is gone.
		loadHandler.removeCallbacksAndMessages(null);
		dismissDialog(dialog);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    boolean ret = true;  
	    // With history, Back is consumed by going back a page; otherwise the default handling
	    // applies, which finishes the activity.
	    if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
	    	wv.goBack();  
	    } else {  
	        ret = super.onKeyDown(keyCode, event);  
	    }  
	    return ret;  
	} 
}
