/*
 * Shows bundled HTML pages in a WebView inside a navigation drawer and sends user actions on to
 * other screens. Page scripts call back through a JavaScript bridge named AndroidFunction to fill
 * shared static state: up to 20 video ids and titles with a counter, and four statistic strings.
 * The drawer's PlayList and Statistics entries copy that state into intents. Link clicks whose URL
 * lacks ".jpg" are intercepted and open a player screen, and a WebChromeClient swaps the whole
 * content view for a fullscreen container, which the back button undoes first.
 */
package com.jalleTia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a2z.sprit.channelview.R;

import java.util.ArrayList;

public class web extends ActionBarActivity {
	WebView webView;
	/**
	 * Set to true when an intercepted link opens the player, and to false when back leaves
	 * fullscreen video.
	 */
	public static boolean videoPlaying = false;
	private FrameLayout mCustomViewContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private View mCustomView;
	private DrawerLayout mContentView;
	private MyWebChromeClient mWebChromeClient = null;
	/**
	 * Fixed 20-slot arrays filled in order by startVideo; videoCount says how many leading slots
	 * the PlayList entry copies.
	 */
	public static String[] videoIds = new String[20];
	public static String[] videoTitles = new String[20];
	/**
	 * Hold the last values passed to statme and are forwarded unchanged as extras "v", "c", "s"
	 * and "vi"; they stay null until a page calls statme.
	 */
	public static String sta1, sta2, sta3, sta4;
	String statValue5;
	Handler handler = new Handler();
	private static boolean reloadFlag = false;
	/**
	 * Ranges from 0 to 20; reset to 0 on pull-to-refresh and on every intercepted navigation.
	 */
	static int videoCount = 0;
	private SwipeRefreshLayout swipeRefresh;
	private static boolean pendingFlag = false;
	/**
	 * Shared step counter for the prog loop; onPageStarted resets it to 0.
	 */
	public static int prb = 0;
	 private static boolean drawerOpen = false;
	ProgressBar progressBar;
	 private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;
	 static boolean flagButton = false;
	 private DrawerLayout mDrawerLayout;
	 ListView mDrawerList;
	 RelativeLayout mDrawerPane;
	 private ActionBarDrawerToggle mDrawerToggle;
	 ArrayAdapter<String> adapter;
	 String[] menu;
	 DrawerLayout dLayout;
	 ListView dList;
	 ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		progressBar = (ProgressBar) findViewById(R.id.p1);
		
		webView = (WebView) findViewById(R.id.wv);
		dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		dList = (ListView) findViewById(R.id.left_drawer);

		// The order of these additions fixes the positions used by the click switch below, so
		// inserting or reordering an item shifts every case after it; for example "Statistics" is
		// position 6.
		mNavItems.add(new NavItem("Home", "Meetup destination", R.drawable.bhk));
		mNavItems.add(new NavItem("Thumnail View", "Videos show Pic View", R.drawable.list2));
		mNavItems.add(new NavItem("List View", "Videos show in Title View", R.drawable.list1));
		mNavItems.add(new NavItem("PlayList", "Latest PlayList", R.drawable.list3));
		mNavItems.add(new NavItem("Rating", "Give Rating ", R.drawable.ra));
		mNavItems.add(new NavItem("Feedback", "Give your experience", R.drawable.feedbackicon));
		mNavItems.add(new NavItem("Statistics", "Get to know ", R.drawable.st));
		mNavItems.add(new NavItem("About Us", "Get to know about us", R.drawable.ab));
		mNavItems.add(new NavItem("Contect Us", "Contect us for preference", R.drawable.contacticon));
		mNavItems.add(new NavItem("Our Services", "Get to know our Service", R.drawable.ser));
		mNavItems.add(new NavItem("Share App", "Share app via W's ", R.drawable.shar));
		mNavItems.add(new NavItem("About App", "Get to know about App", R.drawable.bhk));
		DrawerListAdapter adapter = new DrawerListAdapter(this, mNavItems);
		dList.setAdapter(adapter);
	dList.setSelector(android.R.color.holo_green_light);
		//drawer is start
		dList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Runs for every position, including 0, which only shows a toast.
				dLayout.closeDrawers();
				switch(position){
				case 0:
					Toast.makeText(getBaseContext(), "not implemented", Toast.LENGTH_SHORT).show();
				break;
				case 1:
					webView.loadUrl("file:///android_asset/index.html");
				break;
				case 2:
					webView.loadUrl("file:///android_asset/index1.html");
				break;
				case 3:
					// Arrays are sized to videoCount so unused trailing slots are left out; with
					// videoCount 3, indices 0 to 2 are sent under the keys "pid" and "pti".
					String[] ids = new String[videoCount];
					String[] titles = new String[videoCount];
					for (int i = 0; i < videoCount; i++) {
						ids[i] = videoIds[i];
						titles[i] = videoTitles[i];
					}
					Intent intent = new Intent(getBaseContext(), playlist.class);
					Bundle bundle = new Bundle();
					bundle.putStringArray("pid", ids);
					bundle.putStringArray("pti", titles);
					intent.putExtras(bundle);
					startActivity(intent);
				break;
				case 4:
					// Opens the app's store listing through a market URI; if no activity handles
					// it, the exception is caught and a toast is shown instead.
					Uri uri = Uri.parse("market://details?id=com.a2z.sprit.channelview");
					   Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					   try {
						   startActivity(goToMarket);
					   } catch (ActivityNotFoundException e) {
					   Toast.makeText(getBaseContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();

					   }
				break;
				case 5:
					// Positions 5 and 8 both open the feedback screen.
					Intent i = new Intent(getBaseContext(), feedback.class);
					startActivity(i);
				break;
				case 6:
						 Intent intent1 = new Intent(getBaseContext(), staticstics.class);
					             intent1.putExtra("v", sta1);
					             intent1.putExtra("c", sta2);
					             intent1.putExtra("s", sta3);
					             intent1.putExtra("vi", sta4);
					            startActivity(intent1);
				break;
				case 7:
					Intent i5 = new Intent(getBaseContext(), about_us.class);
					startActivity(i5);
				break;
				case 8:
					Intent i1 = new Intent(getBaseContext(), feedback.class);
					startActivity(i1);	
				break;
				case 9:
					Intent i61 = new Intent(getBaseContext(), Our_Services.class);
					startActivity(i61);	
				break;
				case 10:
					// Plain-text share intent started directly rather than through
					// Intent.createChooser.
					Intent email = new Intent(android.content.Intent.ACTION_SEND);
					    email.setType("text/plain");
					    String subject ="This app provides the functionality of online watching Spiritual Mantra.";
					    String body = "Please download it from here. ->> https://play.google.com/store/apps/details?id=com.a2z.sprit.channelview";

					    email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
					    email.putExtra(android.content.Intent.EXTRA_TEXT, body);
					    startActivity(email);
				break;
				case 11:
					Intent i9 = new Intent(getBaseContext(), about_app.class);
					startActivity(i9);	
				break;
				}
			}
		});		

		// JavaScript must be on for the pages and the bridge; a wide viewport with overview mode
		// fits the page to the screen width, and built-in zoom with hidden on-screen controls
		// leaves pinch zoom only.
		WebSettings s = webView.getSettings();
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		s.setJavaScriptEnabled(true);
		s.setUseWideViewPort(true);

		s.setLoadWithOverviewMode(true);
		s.setBuiltInZoomControls(true);
		s.setDisplayZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		s.setPluginState(WebSettings.PluginState.ON);
		s.setDomStorageEnabled(true);
		webView.setInitialScale(1);
		s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Callback intercepts link loads and drives the progress bar; MyWebChromeClient handles
		// fullscreen custom views.
		Callback client = new Callback();
		webView.setWebViewClient(client);
		mWebChromeClient = new MyWebChromeClient();
		webView.setWebChromeClient(mWebChromeClient);
		// Replaces the earlier setInitialScale(1); a scale of 0 means the WebView's default
		// scaling.
		webView.setInitialScale(0);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface();
		// Page scripts reach the annotated methods as AndroidFunction.startVideo(...) and so on;
		// the WebView invokes them on a thread other than the UI thread.
		webView.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Last of the cache-mode calls, so the WebView runs with LOAD_NO_CACHE rather than
		// LOAD_CACHE_ELSE_NETWORK.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus(View.FOCUS_DOWN);
		// The first page is the same index.html that drawer position 1 loads.
		webView.loadUrl("file:///android_asset/index.html");
		
		swipeRefresh.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
				android.R.color.holo_green_light, android.R.color.holo_green_dark);

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				
				// Shows the spinner, then 10 ms later hides it, reloads and resets videoCount; the
				// reload runs asynchronously, so the reloaded page's startVideo calls refill the
				// slots from 0.
				swipeRefresh.setRefreshing(true);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						swipeRefresh.setRefreshing(false);
						webView.reload();
						videoCount = 0;
					}
				}, 10);

			}
		});

		// Pull-to-refresh is allowed only while scrollY is 0, so a downward swipe mid-page scrolls
		// the page instead; the listener is kept in a field so onStart can remove it.
		swipeRefresh.getViewTreeObserver()
				.addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
					public void onScrollChanged() {
						if (webView.getScrollY() == 0)
							swipeRefresh.setEnabled(true);
						else
							swipeRefresh.setEnabled(false);

					}
				});
	}

	public void onBackPressed() {
		// Back first leaves fullscreen video and clears videoPlaying before anything else.
		if (mCustomView != null) {
			mWebChromeClient.onHideCustomView();
			videoPlaying = false;
		} else if (webView.canGoBack() == true) {
			webView.goBack();
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}
		return;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Removes the previous listener before adding a fresh one with the same logic, so only one
		// is registered at a time; on the first start this replaces the one from onCreate.
		swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
		swipeRefresh.getViewTreeObserver()
				.addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
					public void onScrollChanged() {
						if (webView.getScrollY() == 0)
							swipeRefresh.setEnabled(true);
						else
							swipeRefresh.setEnabled(false);

					}
				});
	}

	public class MyJavaScriptInterface {

		@JavascriptInterface
		public String ret() {

			// Counts a video without storing an id or title, so slots passed over stay as they
			// were; like startVideo it stops at the 20 slots that the playlist copies. Both run
			// on the UI thread, which also resets the count.
			runOnUiThread(new Runnable() {
				public void run() {
					if (videoCount < 20)
						++videoCount;
				}
			});
			return "";
		}
		
		@JavascriptInterface
		public void startVideo(final String videoId, final String videoTitle) {
			// Only the first 20 calls are stored, which keeps the index inside the fixed 20-slot
			// videoIds and videoTitles arrays; later calls are dropped without error.
			runOnUiThread(new Runnable() {
				public void run() {
					if (videoCount < 20) {
						videoIds[videoCount] = videoId;
						videoTitles[videoCount] = videoTitle;
						videoCount++;
					}
				}
			});
		}

		@JavascriptInterface
		public void statme(String valueStat1, String valueStat2, String valueStat3, String valueStat4) {
			sta1=valueStat1;
			sta2=valueStat2;
			sta3=valueStat3;
			sta4=valueStat4;
		}
		
		

	}

	private class Callback extends WebViewClient {
		int pageIndex = 0;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean handled = false;
			// Every intercepted navigation resets the count, including ".jpg" URLs.
			videoCount = 0;

			// Any URL without ".jpg" is treated as a video link: the text after the last slash
			// becomes "videoid", so a URL ending in "/abc123" gives "abc123", and one with no
			// slash gives the whole string because lastIndexOf returns -1 and 1 + -1 is 0.
			// Returning true stops the WebView loading it, while ".jpg" URLs return false and load
			// normally.
			if (!url.contains(".jpg")) {

				String videoId = url.substring(1 + url.lastIndexOf("/"));
				Intent intent = new Intent(getBaseContext(), New_player.class);
				intent.putExtra("videoid", videoId);
				startActivity(intent);
				videoPlaying = true;
				handled = true;

			}

			return handled;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Restarts the simulated progress: bar visible, prb back to 0, maximum 50, then the
			// prog loop.
			progressBar.setVisibility(View.VISIBLE);
			prb = 0;
			progressBar.setMax(50);
			prog();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(getBaseContext(), "Page does not\n load Network Error", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Each tick sets the bar to prb, increments it and reschedules itself 50 ms later while prb is
	 * at most 50, so the bar reaches 50 after 51 ticks, about 2.55 s, regardless of real load
	 * progress. Chains started by successive page starts share prb, so each stops once prb passes
	 * 50.
	 */
	public void prog() {
		handler.postDelayed(new Runnable() {
			public void run() {
				if (prb <= 50) {

					progressBar.setProgress(prb);
					prb++;
					prog();
				}
			}
		}, 50);

	}

	private class MyWebChromeClient extends WebChromeClient {

		/**
		 * One MATCH_PARENT parameter object is shared by the container and the custom view.
		 */
		FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// if a view already exists then immediately terminate the new one

			if (mCustomView != null) {

				callback.onCustomViewHidden();

				return;

			}

			// Hides the drawer layout and makes a black full-size container holding the page's
			// view the content view; the saved mContentView, mCustomView and callback are what
			// onHideCustomView needs to undo this.
			mContentView = (DrawerLayout) findViewById(R.id.drawer_layout);

			mContentView.setVisibility(View.INVISIBLE);

			mCustomViewContainer = new FrameLayout(web.this);

			mCustomViewContainer.setLayoutParams(LayoutParameters);

			mCustomViewContainer.setBackgroundResource(android.R.color.black);

			view.setLayoutParams(LayoutParameters);

			mCustomViewContainer.addView(view);

			mCustomView = view;

			mCustomViewCallback = callback;

			mCustomViewContainer.setVisibility(View.VISIBLE);

			setContentView(mCustomViewContainer);

		}

		@Override
		public void onHideCustomView() {

			// Returns at once when no fullscreen view is shown, so onBackPressed can call it
			// safely in that state.
			if (mCustomView == null) {

				return;

			}

			// Hide the custom view.

			mCustomView.setVisibility(View.GONE);

			// Remove the custom view from its container.

			mCustomViewContainer.removeView(mCustomView);

			// Clearing this makes the next back press navigate history instead of leaving
			// fullscreen.
			mCustomView = null;

			mCustomViewContainer.setVisibility(View.GONE);

			// Tells the WebView that fullscreen has ended.
			mCustomViewCallback.onCustomViewHidden();

			// Show the content view.

			mContentView.setVisibility(View.VISIBLE);

			// Reinstates the same layout instance found in onShowCustomView, so webView,
			// swipeRefresh and the drawer fields still refer to views that are shown.
			setContentView(mContentView);

		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_web, menu);
		return true;
	}
	 @Override 
	    public boolean onOptionsItemSelected(MenuItem item) 
	    {
		 // Any action bar item toggles the navigation drawer, however it was last opened or closed
		 drawerOpen = dLayout.isDrawerOpen(Gravity.START);
		 if(drawerOpen==false)
		 {
			 dLayout.openDrawer(Gravity.START);
			 drawerOpen=true;
		 }
		 else
		 {
			 dLayout.closeDrawers();
			 drawerOpen=false;
		 }
		 
		// Returns true for every item, so none reaches the default handling.
		return true;
	    }
	 

	    
	  /**
	   * One drawer row: title, subtitle and drawable resource id.
	   */
	  class NavItem {
			    String mTitle;
			    String mSubtitle;
			    int mIcon;

			    public NavItem(String title, String subtitle, int icon) {
			        mTitle = title;
			        mSubtitle = subtitle;
			        mIcon = icon;
			    }
			}

			/**
			 * Binds mNavItems to drawer rows; getView reuses convertView when one is supplied and
			 * inflates drawer_item only otherwise, then fills the title, subtitle and icon from
			 * the item at that position.
			 */
			class DrawerListAdapter extends BaseAdapter {

			    Context mContext;
			    ArrayList<NavItem> mNavItems;

			    public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
			        mContext = context;
			        mNavItems = navItems;
			    }

			    @Override
			    public int getCount() {
			        return mNavItems.size();
			    }

			    @Override
			    public Object getItem(int position) {
			        return mNavItems.get(position);
			    }

			    @Override
			    public long getItemId(int position) {
			        // Every row reports id 0; the drawer click handler switches on position, not
			        // id.
			        return 0;
			    }

			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) {

			        View view;

			        if (convertView == null) {
			            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			            view = inflater.inflate(R.layout.drawer_item, null);
			        }
			        else {
			            view = convertView;
			        }

			        TextView titleView = (TextView) view.findViewById(R.id.title);
			        TextView subtitleView = (TextView) view.findViewById(R.id.subTitle);
			        ImageView iconView = (ImageView) view.findViewById(R.id.icon);

			        titleView.setText( mNavItems.get(position).mTitle );
			        subtitleView.setText( mNavItems.get(position).mSubtitle );
			        iconView.setImageResource(mNavItems.get(position).mIcon);

			        return view;
			    }
			}

}
