/*
 * Drives the main web activity under Robolectric and checks every drawer row, the page's
 * JavaScript bridge, the web client's URL and error handling, pull-to-refresh, back handling and
 * fullscreen video. Each test starts from a freshly built activity whose static video count and
 * statistics fields were cleared first. Helpers click a drawer row and return the intent it
 * started, build the screen that intent names, and read the view a screen gave setContentView.
 * This lets one test follow a tap from the drawer through the opened screen.
 */
package com.jalleTia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a2z.sprit.channelview.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
	private web activity;
	private WebView webView;

	@Before
	public void start() {
		// The video count and statistics are static and outlive an activity, so clearing them
		// first keeps one test's recorded data out of the next.
		web.videoCount = 0;
		web.sta1 = web.sta2 = web.sta3 = web.sta4 = null;
		// setup() runs the lifecycle through resume, so the page load and the drawer list exist
		// before a test begins.
		activity = Robolectric.buildActivity(web.class).setup().get();
		webView = (WebView) activity.findViewById(R.id.wv);
	}

	/**
	 * Returns null when the row starts nothing, as for a row that only toasts or loads a page in
	 * place.
	 */
	private Intent clickDrawer(int position) {
		activity.dList.performItemClick(null, position, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	private WebViewClient client() {
		return shadowOf(webView).getWebViewClient();
	}

	private web.MyJavaScriptInterface bridge() {
		// The page reaches this object under the name AndroidFunction, and the tests call its
		// methods directly as the page's JavaScript would.
		return (web.MyJavaScriptInterface) shadowOf(webView).getJavascriptInterface("AndroidFunction");
	}

	/**
	 * Fails fast if the intent names a different screen, then builds that screen with the intent
	 * as its launch intent.
	 */
	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T content(Activity screen) {
		// The first child of the content frame is the view the screen passed to setContentView.
		return (T) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private String text(Activity screen) {
		return this.<TextView>content(screen).getText().toString();
	}

	@Test
	public void startShowsActionBarDrawerItemsAndPageWithProgress() {
		assertNotNull(activity.getSupportActionBar());
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
		ListView list = activity.dList;
		assertEquals(12, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("PlayList", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Latest PlayList", ((TextView) row.findViewById(R.id.subTitle)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());

		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.p1);
		// Calling the client directly stands in for the WebView starting a load, which must show
		// the bar.
		client().onPageStarted(webView, "file:///android_asset/index.html", null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(50, bar.getMax());
		// Progress is driven by time on the main looper: 520 ms reach 9 of 50, and a further 5 s
		// reach the maximum of 50.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(520));
		assertEquals(9, bar.getProgress());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(50, bar.getProgress());
	}

	@Test
	public void homeToastsAndViewItemsLoadTheirPages() {
		// Row 0 only toasts and starts no intent, while rows 2 and 1 swap the page loaded in
		// place.
		assertNull(clickDrawer(0));
		assertEquals("not implemented", ShadowToast.getTextOfLatestToast());
		clickDrawer(2);
		assertEquals("file:///android_asset/index1.html", shadowOf(webView).getLastLoadedUrl());
		clickDrawer(1);
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void playListPlaysTheVideosThePageRecorded() {
		// Before the page records any video, the playlist opens with zero rows.
		ListView empty = content(open(playlist.class, clickDrawer(3)));
		assertEquals(0, empty.getAdapter().getCount());
		// Ids and titles are kept in call order, so row 1 maps to id2 and tapping it opens the
		// embed URL for id2.
		bridge().startVideo("id1", "First");
		bridge().startVideo("id2", "Second");
		Intent intent = clickDrawer(3);
		assertArrayEquals(new String[] { "id1", "id2" }, intent.getStringArrayExtra("pid"));

		playlist screen = open(playlist.class, intent);
		ListView list = content(screen);
		assertEquals("Second", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 0);
		WebView player = content(open(New_player.class, shadowOf(screen).getNextStartedActivity()));
		assertEquals("https://www.youtube.com/embed/id2", shadowOf(player).getLastLoadedUrl());
	}

	@Test
	public void bridgeKeepsAtMostTwentyVideosAndCountsRet() {
		// Of 25 recorded videos only the first 20 stay: the count stops at 20 and slot 19 still
		// holds id19.
		for (int i = 0; i < 25; i++)
			bridge().startVideo("id" + i, "title" + i);
		assertEquals(20, web.videoCount);
		assertEquals("id19", web.videoIds[19]);
		// Zeroing the count leaves the old entries in place. ret() then moves the count to 1, so
		// the next video lands in slot 1 beside the stale title0.
		web.videoCount = 0;
		bridge().ret();
		bridge().startVideo("a", "A");
		assertArrayEquals(new String[] { "title0", "A" }, clickDrawer(3).getStringArrayExtra("pti"));
		// Twenty-one more ret() calls still leave 20 titles, so ret() stops at the same cap.
		for (int i = 0; i < 21; i++)
			bridge().ret();
		assertEquals(20, clickDrawer(3).getStringArrayExtra("pti").length);
	}

	@Test
	public void videoLinkStartsPlayerAndJpgLoadsInPlace() {
		web.videoCount = 5;
		// An embed link is taken over: the client returns true, clears the count, and starts the
		// player with the text after embed/ as videoid.
		assertTrue(client().shouldOverrideUrlLoading(webView, "https://www.youtube.com/embed/abc123"));
		assertEquals(0, web.videoCount);
		assertEquals("abc123", shadowOf(activity).getNextStartedActivity().getStringExtra("videoid"));
		// A thumbnail link returns false, so the WebView loads it itself and no screen starts.
		assertFalse(client().shouldOverrideUrlLoading(webView, "https://img.youtube.com/vi/abc123/0.jpg"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void ratingOpensTheStoreOrToastsWithoutOne() {
		Intent market = clickDrawer(4);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.a2z.sprit.channelview", market.getDataString());
		// With activity checking on, starting an intent no app matches throws, and the rating row
		// turns that into a toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertNull(clickDrawer(4));
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackSendsTheTypedMessageAndRefusesAnEmptyOne() {
		// Rows 8 and 5 both open the feedback screen.
		assertEquals(feedback.class.getName(), clickDrawer(8).getComponent().getClassName());
		feedback screen = open(feedback.class, clickDrawer(5));
		// Clicking Send with an empty box must toast and start nothing.
		screen.findViewById(R.id.send).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Please type a message first", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.message)).setText("Lovely chants");
		screen.findViewById(R.id.send).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertEquals("Lovely chants", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Feedback on Spiritual Mantra", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void statisticsShowsWhatThePageSent() {
		// Before statme is called the extras are absent, so every value prints empty.
		assertEquals("Views: \nComments: \nSubscribers: \nVideos: \n", text(open(staticstics.class, clickDrawer(6))));
		// The four statme arguments land in label order: views, comments, subscribers, videos.
		bridge().statme("100", "20", "30", "4");
		assertEquals("Views: 100\nComments: 20\nSubscribers: 30\nVideos: 4\n",
				text(open(staticstics.class, clickDrawer(6))));
	}

	@Test
	public void textScreensShowTheirText() {
		// Rows 7, 9 and 11 open the three text screens, and only the start of each text is
		// checked.
		assertTrue(text(open(about_us.class, clickDrawer(7))).startsWith("We are A2Z"));
		assertTrue(text(open(Our_Services.class, clickDrawer(9))).startsWith("We make Android apps"));
		assertTrue(text(open(about_app.class, clickDrawer(11))).startsWith("This app provides"));
	}

	@Test
	public void shareAppSendsSubjectAndLink() {
		Intent share = clickDrawer(10);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("This app provides the functionality of online watching Spiritual Mantra.",
				share.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end of the shared text is checked: it must finish with the app's store details
		// query.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.a2z.sprit.channelview"));
	}

	/**
	 * DrawerLayout advances its slide in computeScroll, which a drawn frame would call. 100 steps
	 * of 20 ms give 2 s of looper time for the slide to finish.
	 */
	private void settle(DrawerLayout drawer) {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
	}

	@Test
	public void actionBarItemOpensThenClosesTheDrawer() {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// The same menu item toggles the drawer: the first click opens it at the start edge and
		// the second closes it.
		shadowOf(activity).clickMenuItem(R.id.action_menu);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		shadowOf(activity).clickMenuItem(R.id.action_menu);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
	}

	// Robolectric draws no frames: the test calls what a frame would, the scroll listeners after the
	// page scrolls and the end of the spinner's animation after a pull.
	private void callHidden(Class<?> type, String name, Object target) throws Exception {
		// getDeclaredMethod finds only methods declared on that exact class, so the caller names
		// the class. setAccessible lets a non-public method be invoked.
		Method method = type.getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(target);
	}

	private void pull(SwipeRefreshLayout swipe) throws Exception {
		// One downward drag at x 100: down at y 10, ten moves of 40 px each, then up at y 410, for
		// 400 px in all.
		long time = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++)
			swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 100, 10 + 40 * i, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 100, 410, 0));
		// Only a pull that started a refresh has a spinner animation to end.
		if (swipe.isRefreshing())
			callHidden(View.class, "onAnimationEnd", swipe.getChildAt(1));
		// Lets work posted during the gesture run before the test asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void pullAtTheTopReloadsAndClearsTheCountButNotWhileScrolled() throws Exception {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe);
		bridge().startVideo("id1", "First");
		// A page scrolled down must not let the pull refresh, and the layout only learns the new
		// offset once the scroll-changed event is dispatched.
		webView.scrollTo(0, 300);
		callHidden(ViewTreeObserver.class, "dispatchOnScrollChanged", swipe.getViewTreeObserver());
		pull(swipe);
		assertFalse(swipe.isRefreshing());
		assertEquals(0, shadowOf(webView).getReloadInvocations());

		// Back at the top, the pull reloads the page once, zeroes the recorded-video count, and
		// leaves the spinner stopped.
		webView.scrollTo(0, 0);
		callHidden(ViewTreeObserver.class, "dispatchOnScrollChanged", swipe.getViewTreeObserver());
		pull(swipe);
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertEquals(0, web.videoCount);
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void backGoesBackInThePageElseHome() {
		// With two history entries, the first back goes back in the page and starts nothing.
		shadowOf(webView).pushEntryToHistory("file:///android_asset/index.html");
		shadowOf(webView).pushEntryToHistory("file:///android_asset/index1.html");
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Once there is nothing to go back to, back starts an intent in the home category.
		activity.onBackPressed();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void fullscreenVideoFillsTheScreenAndBackRestoresIt() {
		View drawer = activity.findViewById(R.id.drawer_layout);
		View video = new View(activity);
		AtomicBoolean hidden = new AtomicBoolean();
		// Showing a custom view replaces the whole content with the video, so the drawer layout
		// leaves the view tree.
		shadowOf(webView).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
			public void onCustomViewHidden() {
				hidden.set(true);
			}
		});
		assertSame(video, this.<ViewGroup>content(activity).getChildAt(0));
		assertNull(activity.findViewById(R.id.drawer_layout));

		// While the video shows, back calls onCustomViewHidden, puts the same drawer layout back
		// as content, visible, and starts no screen.
		activity.onBackPressed();
		assertTrue(hidden.get());
		assertSame(drawer, content(activity));
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void failedPageToastsNetworkError() {
		// A host-lookup failure reported to the client must show the network error toast.
		client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.org");
		assertEquals("Page does not\n load Network Error", ShadowToast.getTextOfLatestToast());
	}
}
