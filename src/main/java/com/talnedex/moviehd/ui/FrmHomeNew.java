/*
 * Hosts a navigation drawer of text menu items and swaps the main content fragment to match the
 * chosen item. A click on a drawer item passes through onClick, which maps the view id to an
 * integer code. selectItem turns that code into a fragment replacement in content_frame and an
 * action bar title, and resetActive highlights the matching item in green. onCreate must find
 * every menu TextView before its first selectItem call, because resetActive dereferences all of
 * them. After the first screen is chosen, setupAdv reads the shared static UIApplication.mConfig
 * to decide which banner, if any, fills advLayout.
 */
package com.talnedex.moviehd.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.FavorityList;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.DialogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class FrmHomeNew extends FrmBase implements View.OnClickListener,
		GoogleApiClient.OnConnectionFailedListener {
	DrawerLayout mDrawerLayout;

	ScrollView mDrawerList;

	ActionBarDrawerToggle mDrawerToggle;

	private final static String TAG = "FrmHome";

	/**
	 * Taken from DataCache.getInstance in onCreate; closing the custom ads dialog uses it to
	 * request the report URL.
	 */
	private DataCache mDataCache;

	ViewPager mPager;

	private GoogleApiClient mGoogleApiClient;

	private AdView adView;

	UIApplication mApplication;

	private TextView menuMovie;

	private TextView menuMovieUpdate, menuMoviePopular, menuMovieNew,
			menuMovieRating, menuMovie3d;

	private TextView menuTvShows;

	private TextView menuTvShowsUpdate, menuTvShowsPopular, menuTvShowsNew,
			menuTvShowsRating;

	private TextView menuFavorites;

	private TextView menuDownload;

	/**
	 * Created once per activity instance and reused for codes 20 and 21, while each category code
	 * builds a new fragment on every selection.
	 */
	Fragment fragmentFavorites = new FrmFavority();
	Fragment fragmentDownload = new FrmDownload();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows the thumb drawable while loading, for an empty URI and on failure, caches in memory
	 * and on disk, and decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888).
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.thumb)
			.showImageForEmptyUri(R.drawable.thumb)
			.showImageOnFail(R.drawable.thumb).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Same caching and decoding as options, but with custombanner as the placeholder, for the type
	 * 3 banner image.
	 */
	DisplayImageOptions optionsBanner = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.custombanner)
			.showImageForEmptyUri(R.drawable.custombanner)
			.showImageOnFail(R.drawable.custombanner).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DebugLog.log(TAG, "onCreate");
		setContentView(R.layout.drawer_main_new);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Cancels loading on a cache this instance already holds before the shared instance is
		// fetched.
		if (mDataCache != null)
			mDataCache.cancelLoading();
		mDataCache = DataCache.getInstance(FrmHomeNew.this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		DebugLog.log(TAG, "mDrawerLayout ==" + mDrawerLayout);
		mDrawerList = (ScrollView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		menuMovie = (TextView) findViewById(R.id.txtmovie);
		menuMovieUpdate = (TextView) findViewById(R.id.txtmovie_update);
		menuMoviePopular = (TextView) findViewById(R.id.txtmovie_popular);
		menuMovieNew = (TextView) findViewById(R.id.txtmovie_new);
		menuMovieRating = (TextView) findViewById(R.id.txtmovie_rating);
		menuMovie3d = (TextView) findViewById(R.id.txtmovie_3d);

		menuTvShows = (TextView) findViewById(R.id.txttvshow);
		menuTvShowsUpdate = (TextView) findViewById(R.id.txttvshow_update);
		menuTvShowsPopular = (TextView) findViewById(R.id.txttvshow_popular);
		menuTvShowsNew = (TextView) findViewById(R.id.txttvshow_new);
		menuTvShowsRating = (TextView) findViewById(R.id.txttvshow_rating);

		menuFavorites = (TextView) findViewById(R.id.txtfavorites);
		menuDownload = (TextView) findViewById(R.id.txtdownload);
		// A GONE view receives no clicks, so code 21 is reached only by calling selectItem
		// directly.
		menuDownload.setVisibility(View.GONE);

		menuMovie.setOnClickListener(this);
		menuMovieUpdate.setOnClickListener(this);
		menuMoviePopular.setOnClickListener(this);
		menuMovieNew.setOnClickListener(this);
		menuMovieRating.setOnClickListener(this);
		menuMovie3d.setOnClickListener(this);

		menuTvShows.setOnClickListener(this);
		menuTvShowsUpdate.setOnClickListener(this);
		menuTvShowsPopular.setOnClickListener(this);
		menuTvShowsNew.setOnClickListener(this);
		menuTvShowsRating.setOnClickListener(this);

		menuFavorites.setOnClickListener(this);
		menuDownload.setOnClickListener(this);

		// Links the toolbar's navigation icon to the drawer's open and closed state.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		toolbar, R.string.drawer_open, /*
									 * "open drawer" description for
									 * accessibility
									 */
		R.string.drawer_close /*
							 * "close drawer" description for accessibility
							 */
		);

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();

		// start on favorites when the user has any, otherwise on updated movies
		ArrayList<Category> listFavority = FavorityList.getListFavority(this);
		// For example, a favorites list of 3 entries gives selectItem(20) and opens Favorites,
		// while a null or empty list gives selectItem(0) and opens updated movies.
		if (listFavority != null && listFavority.size() > 0) {
			selectItem(20);
		} else {
			selectItem(0);
		}

		mApplication = (UIApplication) getApplication();

		// Runs after the first content is chosen; it does nothing when UIApplication.mConfig is
		// still null.
		setupAdv();
		mApplication.CheckVersion(this);

	}

	/**
	 * Passes the list position straight to selectItem, so positions are read with the same code
	 * scheme as onClick.
	 */
	private class DrawerItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			selectItem(position);
		}
	}

	/**
	 * Codes 0 to 4 select movie categories, 10 to 13 TV show categories, 20 favorites and 21
	 * downloads. Any other code replaces nothing and sets no title, but the empty transaction is
	 * still committed and the drawer still closes. For example, 12 builds
	 * FrmCategoryTvShows("new") and sets the title "TvShows: New".
	 */
	private void selectItem(int position) {

		// Runs before the transaction so the highlight follows the code even when the code is not
		// handled by the switch below.
		resetActive(position);
		// update the main content by replacing fragments
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		switch (position) {
		case 0:
			ft.replace(R.id.content_frame,
					new FrmCategoryMovie("updated"));
			getSupportActionBar().setTitle("Movie: Update");
			break;
		case 1:
			ft.replace(R.id.content_frame,
					new FrmCategoryMovie("popular"));
			getSupportActionBar().setTitle("Movie: Popular");
			break;
		case 2:
			ft.replace(R.id.content_frame,
					new FrmCategoryMovie("new"));
			getSupportActionBar().setTitle("Movie: New");
			break;
		case 3:
			ft.replace(R.id.content_frame,
					new FrmCategoryMovie("rating"));
			getSupportActionBar().setTitle("Movie: Rating");
			break;
		case 4:
			ft.replace(R.id.content_frame,
					new FrmCategoryMovie("3d"));
			getSupportActionBar().setTitle("Movie: 3D");
			break;
		case 10:
			ft.replace(R.id.content_frame,
					new FrmCategoryTvShows("updated"));
			getSupportActionBar().setTitle("TvShows: Update");
			break;
		case 11:
			ft.replace(R.id.content_frame,
					new FrmCategoryTvShows("popular"));
			getSupportActionBar().setTitle("TvShows: Popular");
			break;
		case 12:
			ft.replace(R.id.content_frame,
					new FrmCategoryTvShows("new"));
			getSupportActionBar().setTitle("TvShows: New");
			break;
		case 13:
			ft.replace(R.id.content_frame,
					new FrmCategoryTvShows("rating"));
			getSupportActionBar().setTitle("TvShows: Rating");
			break;
		case 20:
			ft.replace(R.id.content_frame, fragmentFavorites);
			getSupportActionBar().setTitle("Favorites");
			break;
		case 21:
			getSupportActionBar().setTitle("Download");
			ft.replace(R.id.content_frame, fragmentDownload);

			break;
		default:
			break;
		}
		// commit schedules the replacement on the main thread; it does not run it here.
		ft.commit();

		// close the drawer shortly after switching content
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mDrawerLayout.closeDrawer(mDrawerList);
			}
		}, 150);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// syncState here matches the toggle icon to the drawer state after any restored instance
		// state is applied.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle must see configuration changes so its icon stays consistent after rotation.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so Back never finishes the activity here;
		// DialogUtils.showExitQuestion handles it instead.
		DialogUtils.showExitQuestion(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the drawer depending on its state, and the item is still
		// passed to super.
		if (item.getItemId() == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		DebugLog.log(TAG, "onTaouch v.getId()==" + v.getId());
		// -1 marks an id with no code, so clicks on unmapped views do nothing.
		int code = -1;
		switch (v.getId()) {
		// The movie header and the "update" entry both map to 0; the TV header and its "update"
		// entry both map to 10.
		case R.id.txtmovie:
		case R.id.txtmovie_update:
			code = 0;
			break;
		case R.id.txtmovie_popular:
			code = 1;
			break;
		case R.id.txtmovie_new:
			code = 2;
			break;
		case R.id.txtmovie_rating:
			code = 3;
			break;
		case R.id.txtmovie_3d:
			code = 4;
			break;
		case R.id.txttvshow:
		case R.id.txttvshow_update:
			code = 10;
			break;
		case R.id.txttvshow_popular:
			code = 11;
			break;
		case R.id.txttvshow_new:
			code = 12;
			break;
		case R.id.txttvshow_rating:
			code = 13;
			break;
		case R.id.txtfavorites:
			code = 20;
			break;
		case R.id.txtdownload:
			code = 21;
			break;
		default:
			break;
		}
		if (code != -1) {
			selectItem(code);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}

	/**
	 * doInBackground does no work and returns null, and onPostExecute does nothing beyond calling
	 * super.
	 */
	class CloseSliderMenu extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {

			return null;
		}

		@Override
		protected void onPostExecute(String r) {
			super.onPostExecute(r);

		}
	}

	/**
	 * Returns true when a package named by UIApplication.mConfig.AdsID is installed;
	 * getPackageInfo throws NameNotFoundException otherwise, which yields false and prints the
	 * stack trace.
	 */
	public boolean checkPackage(String appname) {
		boolean flag;
		try {
			getPackageManager().getPackageInfo(UIApplication.mConfig.AdsID,
					PackageManager.GET_META_DATA);
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
			flag = false;
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Builds a dialog from dialog_customads showing the image at mConfig.AdsImage. Tapping the
	 * image opens the store page for mConfig.AdsID, and tapping the close icon dismisses the
	 * dialog and starts a report load.
	 */
	public void showCustomAdsDialog() {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = factory.inflate(R.layout.dialog_customads, null);
		dialog.setView(dialogView);

		ImageView imageView = (ImageView) dialogView
				.findViewById(R.id.imageCusAds);
		ImageView imageClose = (ImageView) dialogView
				.findViewById(R.id.imageClose);
		String url = UIApplication.mConfig.AdsImage;
		imageLoader.displayImage(url, imageView, options);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String packageName = UIApplication.mConfig.AdsID;
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageName));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
				}
			}
		});

		imageClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// Passes a null listener, so the loaded result is not delivered back to this
				// activity here.
				mDataCache.loadData(URLProvider.getReport(), null);
			}
		});
		// Touches outside the dialog do not close it, but Back still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d(TAG, "onConnectionFailed:" + connectionResult);
	}

	/**
	 * Sets every menu item to the default #FFF2F2F2, then turns only the item for the position
	 * green. The movie and TV headers are never highlighted, even though they share codes 0 and
	 * 10, and an unknown position leaves every item in the default color.
	 */
	public void resetActive(int position) {
		menuMovie.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuMoviePopular.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuMovieUpdate.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuMovieNew.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuMovieRating.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuMovie3d.setTextColor(Color.parseColor("#FFF2F2F2"));

		menuTvShows.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuTvShowsPopular.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuTvShowsUpdate.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuTvShowsNew.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuTvShowsRating.setTextColor(Color.parseColor("#FFF2F2F2"));

		menuFavorites.setTextColor(Color.parseColor("#FFF2F2F2"));
		menuDownload.setTextColor(Color.parseColor("#FFF2F2F2"));
		switch (position) {
		case 3:
			menuMovieRating.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 2:
			menuMovieNew.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 4:
			menuMovie3d.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 0:
			menuMovieUpdate.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 1:
			menuMoviePopular.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 13:
			menuTvShowsRating.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 12:
			menuTvShowsNew.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 10:
			menuTvShowsUpdate.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 11:
			menuTvShowsPopular.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 20:
			menuFavorites.setTextColor(Color.parseColor("#00FF00"));
			break;
		case 21:
			menuDownload.setTextColor(Color.parseColor("#00FF00"));
			break;
		}
	}

	private Banner startBanner;

	/**
	 * Hides advLayout first and shows it only for AdvType 1, 2 or 3, so any other type leaves no
	 * banner. With a null mConfig nothing changes and advLayout keeps its layout-file visibility.
	 */
	public void setupAdv() {
		if (UIApplication.mConfig != null) {
			DebugLog.log(TAG, "setupAdv UIApplication.mConfig.AdvType=="
					+ UIApplication.mConfig.AdvType);
			FrameLayout advLayout = (FrameLayout) findViewById(R.id.advLayout);
			advLayout.setVisibility(View.GONE);
			// Type 1 adds a Google Mobile Ads smart banner using the unit id in
			// Constants.AdsBanner and loads one request.
			if (UIApplication.mConfig.AdvType == 1) {
				AdRequest adRequest = new AdRequest.Builder().build();
				adView = new AdView(this);
				adView.setAdUnitId(Constants.AdsBanner);
				adView.setAdSize(AdSize.SMART_BANNER);
				advLayout.setVisibility(View.VISIBLE);
				advLayout.addView(adView);
				adView.loadAd(adRequest);
			} else if (UIApplication.mConfig.AdvType == 2) {
				// Type 2 adds a StartApp Banner with wrap-content size, centred horizontally and
				// aligned to the parent's bottom.
				Banner banner = new Banner(this);
				RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				advLayout.setVisibility(View.VISIBLE);
				advLayout.addView(banner, layoutParameters);
			} else if (UIApplication.mConfig.AdvType == 3) {
				// Type 3 fills the layout with an image loaded from mConfig.TShirtImage, and a tap
				// opens mConfig.TShirtLink with ACTION_VIEW.
				ImageView adimg = new ImageView(this);
				adimg.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				adimg.setScaleType(ImageView.ScaleType.FIT_XY);
				adimg.setBackgroundResource(R.drawable.custombanner);
				String url = UIApplication.mConfig.TShirtImage;
				imageLoader.displayImage(url, adimg, optionsBanner);
				advLayout.setVisibility(View.VISIBLE);
				advLayout.addView(adimg);
				adimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(UIApplication.mConfig.TShirtLink);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}

				});
			}
		}
	}

	/**
	 * Drawer list adapter whose title and icon arrays are read by position. mIcon must be at least
	 * as long as mTitle, because getCount uses mTitle.length and getView indexes both arrays.
	 */
	public class MenuListAdapter extends BaseAdapter {
		Context context;
		String mTitle[];
		String mSubTitle[];
		int mIcon[];
		/**
		 * Position of the highlighted row; it defaults to 0 until setSelect is called.
		 */
		int mSelect;

		LayoutInflater inflater;

		public MenuListAdapter(Context context, String[] title,
				String[] subtitle, int[] icon) {
			this.context = context;
			this.mTitle = title;
			this.mSubTitle = subtitle;
			this.mIcon = icon;
		}

		@Override
		public int getCount() {
			return mTitle.length;
		}

		@Override
		public Object getItem(int position) {
			return mTitle[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getSelect() {
			return mSelect;
		}

		public void setSelect(int mSelect) {
			this.mSelect = mSelect;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a fresh row on every call instead of reusing convertView.
			convertView = inflater.inflate(R.layout.drawer_list_item, parent,
					false);
			TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
			// The selected row's title is green and every other row's title is white; callers must
			// call notifyDataSetChanged after setSelect to redraw rows already on screen.
			if (mSelect == position) {
				txtTitle.setTextColor(Color.GREEN);
			} else {
				txtTitle.setTextColor(Color.WHITE);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.icon);
			txtTitle.setText(mTitle[position]);
			img.setImageResource(mIcon[position]);

			return convertView;
		}
	}

	/**
	 * Only logs the JSON it receives.
	 */
	protected LoaderToUIListener reportToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String json) {
			DebugLog.log(TAG, "loaderToUIListener .. result == " + json);
		}
	};
}
