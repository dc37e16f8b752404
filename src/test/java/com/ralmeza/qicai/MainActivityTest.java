/*
 * Robolectric tests for MainActivity and DialogHelper. JUnit builds a new instance for each test,
 * so the field initializers create and resume a fresh activity, find its WebView and bind a helper
 * to it every time. The tests check the WebView settings and clients, links loading in the same
 * view, back-key handling, the timing of the startup loading dialog, and the layouts of the
 * helper's dialogs. Time is moved forward by idling the main looper.
 */
package com.ralmeza.qicai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();
	private final WebView wv = activity.findViewById(R.id.wv);
	private final DialogHelper helper = new DialogHelper(activity);
	private final String wait = activity.getString(R.string.login_wait);

	/**
	 * Casts the view with the given id to TextView, so it throws if the dialog has no such text
	 * view.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void startLoadsTheShop() {
		assertEquals("https://m.shop.example/", shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, wv.getSettings().getCacheMode());
		assertNotNull(shadowOf(wv).getWebChromeClient());
		assertEquals("MyWebViewClient", shadowOf(wv).getWebViewClient().getClass().getSimpleName());
	}

	@Test
	public void linkLoadsInTheSameWebView() {
		// Returning true means the client handled the URL itself, and the next assertion shows it
		// loaded that URL unchanged, http scheme included.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://m.shop.example/a"));
		assertEquals("http://m.shop.example/a", shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void backGoesBackThenFinishes() {
		// With history present, back should call goBack once and keep the activity alive; with no
		// history, back must finish it.
		shadowOf(wv).setCanGoBack(true);
		pressBack();
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(wv).setCanGoBack(false);
		pressBack();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sends both the down and the up event, so the test holds whichever half the activity reacts
	 * to.
	 */
	private void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loadingDialogShowsThenCloses() {
		// Relies on setup() having shown the loading dialog during startup.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(wait, text(dialog, R.id.tv));
		assertNotNull(dialog.findViewById(R.id.tv_anim).getAnimation());
		// Drawable alpha runs from 0 to 255, so 210 means partly see-through.
		assertEquals(210, dialog.findViewById(R.id.LinearLayout).getBackground().getAlpha());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		// The idle times add up, so the dialog is still open at 1000 ms and closed by 3500 ms.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertTrue(dialog.isShowing());
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadingDialogClosesOnDestroy() {
		// Destroying the activity must dismiss the dialog it showed at startup.
		controller.destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showLoadingShowsTheGivenText() {
		assertEquals("稍等", text(helper.ShowLoading("稍等"), R.id.tv));
	}

	@Test
	public void showProgressBarShowsBarAndMessage() {
		Dialog progress = helper.ShowProgressBar(R.string.login_wait);
		assertEquals(wait, text(progress, R.id.widget197));
		ViewGroup layout = (ViewGroup) progress.findViewById(R.id.widget197).getParent();
		// The bar is expected as the first child of the message view's parent.
		assertTrue(layout.getChildAt(0) instanceof ProgressBar);
	}
}
