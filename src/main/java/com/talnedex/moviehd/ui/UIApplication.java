/*
 * Sets up the process and holds state that all screens share. onCreate runs once per process,
 * before any activity. It copies native strings into Constants, starts the StartApp SDK and
 * restores the saved ConfigApp into the static mConfig, which FrmSplash later replaces. It also
 * reads saved preferences, builds the genre list and configures the image loader. Activities reach
 * the instance fields through getApplication(). LoadConfig and SaveConfig read and write the same
 * keys in the "CONFIG" preferences.
 */
package com.talnedex.moviehd.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnedex.moviehd.bll.Chanel;
import com.talnedex.moviehd.bll.ConfigApp;
import com.talnedex.moviehd.utils.AdsUtils;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.DialogUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class UIApplication extends Application {

	private static final String TAG = "UIApplication";
	
	// Implemented by the 'hello-jni' native library.
	// Ad IDs
	public native String stringAdsFromJNI();
	
	public native String stringSecretKeyFromJNI();
	public native String stringTokenKeyFromJNI();

	public native String stringStartAppFromJNI();
	public native String unimplementedStringFromJNI();

	/**
	 * Static, so it is shared by every screen; it may be null if nothing was saved and parsing
	 * failed.
	 */
	public static ConfigApp mConfig            = null;
	
	public boolean  mLabel16                   = false;
    
    /**
     * Seeded in onCreate from AdsUtils.getCouterAds.
     */
    public static int counterAds               = 0;
    
    /**
     * -1 is the default LoadConfig returns when no value has been saved yet.
     */
    public int currentStreamType               = -1;
    
    static {
        // Runs when the class is initialised, before onCreate, so the native methods are bound
        // before they are called; a missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("hello-jni");
    }
    public static void initImageLoader(Context context) {
            // One low-priority worker processes requests in FIFO order. Memory use is capped at 5
            // MiB, and disk use at 50 MiB or 500 files, named by MD5 hash.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .threadPoolSize(1)
                    .memoryCacheSize(5 * 1024 * 1024)
                    .discCacheSize(50 * 1024 * 1024)        
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .discCacheFileCount(500)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .build();
                    // Must run before any ImageLoader display call; onCreate calls it last.
                    ImageLoader.getInstance().init(config);
    }
    public void CheckVersion(Context mContext){
    	// Skipped when no config is loaded or the server version is empty. The dialog appears only
    	// when the server version is greater than app_version, compared number by number.
    	if ((mConfig != null) && (!mConfig.AppVersion.equals(""))){
    		// Example: server "1.10" against app "1.9". The first parts are equal. In the second
    		// part the lengths are 2 and 1, so diff is 1 and the dialog shows. A missing part
    		// counts as "0", so "2.0" against "2" gives 0 and no dialog.
    		String[] server = mConfig.AppVersion.split("\\."), app = getString(R.string.app_version).split("\\.");
    		int diff = 0;
    		// The loop stops at the first part that differs.
    		for (int i = 0; diff == 0 && i < Math.max(server.length, app.length); i++) {
    			String s = i < server.length ? server[i] : "0", a = i < app.length ? app[i] : "0";
    			// Comparing length first gives numeric order for digit strings without leading
    			// zeros, where plain string compare would put "9" after "10".
    			diff = s.length() != a.length() ? s.length() - a.length() : s.compareTo(a);
    		}
    		if (diff > 0) {
    			DialogUtils.showUpdateNewVersion(mContext);
    		}
    	}
    }
    public void LoadConfig(){
    	SharedPreferences mPre = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		currentStreamType = mPre.getInt("currentStreamType", -1);
        mLabel16 = mPre.getBoolean("CONFIG_APP_16LABEL", false);
    }
    /**
     * Each LoadGenres call appends, so a second call would repeat every entry.
     */
    public ArrayList<Chanel> mGenres   = new ArrayList<Chanel>();
    public void LoadGenres(){
    	mGenres.add(new Chanel("All Genres", "0"));
    	mGenres.add(new Chanel("Comedy", "10"));
    	mGenres.add(new Chanel("Action", "17"));
    	mGenres.add(new Chanel("Adventure", "19"));
    	mGenres.add(new Chanel("Sci-Fi", "15"));
    	mGenres.add(new Chanel("Fantasy", "20"));
    	mGenres.add(new Chanel("Music", "30"));
    	mGenres.add(new Chanel("Drama", "33"));
    	mGenres.add(new Chanel("Romance", "34"));
    	mGenres.add(new Chanel("Horror", "44"));
    	mGenres.add(new Chanel("Mystery", "46"));
    	mGenres.add(new Chanel("Thriller", "53"));
    	mGenres.add(new Chanel("Animation", "62"));
    	mGenres.add(new Chanel("Family", "63"));
    	mGenres.add(new Chanel("Sport", "153"));
    	mGenres.add(new Chanel("Crime", "164"));
    	mGenres.add(new Chanel("Documentary", "165"));
    	mGenres.add(new Chanel("Biography", "166"));
    	mGenres.add(new Chanel("Western", "167"));
    	mGenres.add(new Chanel("Musical", "168"));
    	mGenres.add(new Chanel("History", "170"));
    }
    public void SaveConfig(){
    	SharedPreferences mPre= getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
    	SharedPreferences.Editor mEdit = mPre.edit();
        mEdit.putBoolean("CONFIG_APP_16LABEL", mLabel16);
        mEdit.putInt("currentStreamType", currentStreamType);
        // commit writes synchronously; its boolean result is not checked.
        mEdit.commit();
    }
    public int secretKey = 89;
    /**
     * Set in onCreate to a value from 0 to 5.
     */
    public int ranNumber = 0;

    // Picks the first usable id; ids in the blacklist or of 5 chars or less are rejected
    public String getIMEI(String id, String android_id, String serialNumber){
    	// contains checks substrings of the joined list, so an id that appears inside any listed
    	// number is also rejected. Example: id "123" has 3 chars and is rejected, so android_id is
    	// tried next. If every candidate fails, the whole joined list string is returned.
    	String deviceId = id;
    	StringBuffer ret = new StringBuffer("");
    	ret.append("012345678912345 ");
    	ret.append("358809074784002 ");
    	ret.append("000000000000000 ");
    	ret.append("352005048247251 ");
    	ret.append("136511313331331 ");
    	ret.append("144155152051115 ");
    	ret.append("197640451148124 ");
    	ret.append("131101115107912");
    	if (TextUtils.isEmpty(deviceId)) {    		
    		deviceId = android_id;
    		if (TextUtils.isEmpty(deviceId) || ret.toString().contains(deviceId) || deviceId.length() <= 5) {    			 
    			deviceId = serialNumber;
    			if (TextUtils.isEmpty(deviceId) || ret.toString().contains(deviceId) || deviceId.length() <= 5) {    			 
    				deviceId = ret.toString();
    			}
    		}
    	}else{
    		if (ret.toString().contains(deviceId) || deviceId.length() <= 5) {
    			deviceId = android_id;
    			if (TextUtils.isEmpty(deviceId) || ret.toString().contains(deviceId) || deviceId.length() <= 5) {    			 
        			deviceId = serialNumber;
        			if (TextUtils.isEmpty(deviceId) || ret.toString().contains(deviceId) || deviceId.length() <= 5) {    			 
        				deviceId = ret.toString();
        			}
        		}
    		}
    	}
    	return deviceId;
    }
    
    public enum TrackerName{
    	APP_TRACKER,
    	GLOBAL_TRACKER,
    	ECOMMERCE_TRACKER
    }
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    
    /**
     * Synchronized, so concurrent callers share one lazily created tracker per name instead of
     * each making one.
     */
    public synchronized Tracker getTracker(TrackerName trackerId){
    	if (!mTrackers.containsKey(trackerId)) {
    		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
    		Tracker mTracker;
    		if(trackerId == TrackerName.APP_TRACKER){
    			mTracker = analytics.newTracker(PROPERTY_ID);
    		}else if (trackerId == TrackerName.GLOBAL_TRACKER) {
    			mTracker = analytics.newTracker(R.xml.global_tracker);
			}else {
				mTracker = analytics.newTracker(R.xml.ecommerce_tracker);
			}
    		mTrackers.put(trackerId, mTracker);
		}
    	return mTrackers.get(trackerId);
    }
    private static String PROPERTY_ID = "YOUR_GA_PROPERTY_ID";
	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log(TAG, "onCreate");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Either value may be null; getIMEI handles that through TextUtils.isEmpty.
		String deviceId = tm.getDeviceId();
		String serialNumber = tm.getSubscriberId();
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceId = getIMEI(deviceId, androidId, serialNumber);
		DebugLog.log(TAG, "imei ==" + deviceId);
		counterAds = AdsUtils.getCouterAds(this);
		ranNumber = new Random().nextInt(6);
		
		Constants.DEVICE_INFOR = deviceId;
		Constants.kVersion = getString(R.string.app_version);
		Constants.PRIVATE_KEY = stringSecretKeyFromJNI();
		Constants.TOKEN_KEY   = stringTokenKeyFromJNI();
		String ads = stringAdsFromJNI();
		// The native string must hold two space-separated ids; with fewer tokens, strArray[1]
		// throws ArrayIndexOutOfBoundsException.
		String[] strArray = ads.split(" ");
		Constants.AdsBanner = strArray[0];
		Constants.AdsInter = strArray[1];
		
		ads = stringStartAppFromJNI();
		strArray = ads.split(" ");
		
		Constants.StartAppDevID = strArray[0];
		Constants.StartAppAppID = strArray[1];
		StartAppSDK.init(this, Constants.StartAppDevID, Constants.StartAppAppID, false);
		// Gives mConfig the saved value before the splash's version response arrives and replaces
		// it.
		mConfig = ConfigApp.loadConfigApp(this);
		LoadConfig();
		LoadGenres();
		initImageLoader(getApplicationContext());
	}
    
}
