/*
 * Collects a location fix for the alarm code from the GPS and network providers within a fixed
 * window. locationRequest registers listeners on whichever providers are enabled. It then
 * schedules providerRunnable to retry any missing provider every 5 seconds, and stopRunnable to
 * unregister everything after 15 seconds. Each fix received by either listener overwrites static
 * latitude, longitude and accuracy fields and sets the static flag read by getLocationError, so
 * other classes read the latest result through static getters without holding an instance. The
 * constructor resets those statics, so building a new instance clears any earlier result.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.util.secutil.Log;

public class AlarmLocationCheck {
	private static final String TAG = "LOCATION CHECK";
    private Context mContext= null;
    /**
     * Delay in milliseconds between the provider retry attempts made by providerRunnable.
     */
    private static final long PROVIDER_INTERVEL = 5000;
    /**
     * Minimum time in milliseconds between updates passed to every requestLocationUpdates call;
     * the minimum distance passed is always 0.
     */
    private static final long LISTENER_INTERVEL = 2000;
    /**
     * Length of the whole request window in milliseconds; stopRunnable fires this long after
     * locationRequest.
     */
    private static final long RUNNABLE_DELAY = 15000;
    private LocationManager mGpsLocationManager = null;
    /**
     * Obtained with the same LOCATION_SERVICE lookup as the GPS manager, but kept in its own field
     * and used only with the network listener.
     */
    private LocationManager mNlpLocationManager = null;
	private Handler mStopHandler = null;
	private Handler mProviderHandler = null;
	private MyLocationListener mGpsLocationListener = null;
	private MyLocationListener mNlpLocationListener = null;
    /**
     * Provider names returned by getBestProvider; null means that path has not registered a
     * listener yet, which is what providerRunnable checks before retrying.
     */
    private String mProviderGPS;
    private String mProviderNLP;
	/**
	 * Static, so the last fix is shared by every instance and readable through getTitude; written
	 * by the listeners and zeroed by the constructor.
	 */
	private static double mLatitude;
	private static double mLongitude;	
	private static double mAccuracy;
	/**
	 * False until a listener receives a non-null location, then true; getLocationError returns it
	 * as it stands.
	 */
	private static boolean bLocation_err = true;

	/**
	 * Ends the window by unregistering both listeners and cancelling pending provider retries, so
	 * no further updates or retries follow.
	 */
	Runnable stopRunnable = new Runnable() {
		public void run() {
			Log.secD(TAG, "stopRunnable");
			stopLocationListener();
		    RemoveHandler();
		}
	};
    /**
     * Retries registration for each provider whose name is still null, using the same criteria as
     * startLocationListener. It reposts itself every PROVIDER_INTERVEL in both branches, so it
     * keeps running until RemoveHandler removes it.
     */
    Runnable providerRunnable = new Runnable() {
    	public void run() {
    		Log.secD(TAG, "providerRunnable" +"   call from AlarmLocationCheck!!");
    		if(mProviderGPS == null || mProviderNLP == null)
            {
                if(mProviderGPS == null && mGpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    Criteria myCriteria = new Criteria(); 
                    myCriteria.setAccuracy(Criteria.ACCURACY_FINE);
                    myCriteria.setAltitudeRequired(false);
                    myCriteria.setBearingRequired(false);
                    myCriteria.setCostAllowed(true);
                    myCriteria.setPowerRequirement(Criteria.POWER_LOW);
                    mProviderGPS = mGpsLocationManager.getBestProvider(myCriteria, true);
                    if(mProviderGPS != null)
                    {
                    	Log.secD(TAG, "providerRunnable" + "  "+ " (mProviderGPS != null)");
                    	mGpsLocationManager.requestLocationUpdates(mProviderGPS, LISTENER_INTERVEL, 0, mGpsLocationListener);
                    }
                }
                else
                {
                    Log.secD(TAG, "providerRunnable : failed LocationManager.GPS_PROVIDER)");
                }
                // The network path is tried only when a mobile or Wi-Fi connection is available
                // and connected and the network provider is enabled.
                if(mProviderNLP == null && (Is3GAvailable(mContext)||IsWifiAvailable(mContext)) && mNlpLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                { 
                	Criteria myCriteria = new Criteria(); 
                	myCriteria.setAltitudeRequired(false);
                	myCriteria.setBearingRequired(false);
                	myCriteria.setCostAllowed(true);
                	myCriteria.setPowerRequirement(Criteria.POWER_LOW);
                	myCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
                	mProviderNLP = mNlpLocationManager.getBestProvider(myCriteria, true);
                	if(mProviderNLP != null)
                	{
                		Log.secD(TAG, "providerRunnable" + "  "+" (mProviderNLP != null)");
                        mNlpLocationManager.requestLocationUpdates(mProviderNLP, LISTENER_INTERVEL, 0, mNlpLocationListener);
                	}
                }
                else
                {
                    Log.secD(TAG, "providerRunnable : failed LocationManager.NLP");
                }
                mProviderHandler.postDelayed(providerRunnable, PROVIDER_INTERVEL);
            }
            else
            	mProviderHandler.postDelayed(providerRunnable, PROVIDER_INTERVEL);
        }
    };


	/**
	 * Both handlers use the no-argument Handler constructor, so their runnables run on the Looper
	 * of the thread that builds this object, and that thread must have a Looper.
	 */
	public AlarmLocationCheck(Context context)
	{
		mContext = context;
		Log.secI(TAG, "LocationCheckMain");
		mGpsLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		mNlpLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		mGpsLocationListener = new MyLocationListener();
		mNlpLocationListener = new MyLocationListener();
		mStopHandler = new Handler();
		mProviderHandler = new Handler();
        // Resets the shared static result, so a new instance starts with the flag false and
        // coordinates of zero.
        bLocation_err = false;
        setTitude(0.0, 0.0, 0.0);
	}
    
	/**
	 * Timeline example: called at t=0, the listeners register at once, retries run every 5 s, and
	 * at 15 s stopRunnable removes the updates and the pending retries.
	 */
	public void locationRequest()
	{
		Log.secI(TAG, "startLocationListener");
		startLocationListener();
		mProviderHandler.postDelayed(providerRunnable, PROVIDER_INTERVEL);
		mStopHandler.postDelayed(stopRunnable, RUNNABLE_DELAY);
	}

	/**
	 * Registers each provider only if it is enabled: the fine-accuracy best provider for GPS and
	 * the coarse one for network, each updating every LISTENER_INTERVEL. A path that fails leaves
	 * its provider name null for providerRunnable to retry.
	 */
	private void startLocationListener()
	{
		Log.secD(TAG, "locationRequest");
		if(mGpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			Criteria myCriteria = new Criteria(); 
			myCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			myCriteria.setAltitudeRequired(false);
			myCriteria.setBearingRequired(false);
			myCriteria.setCostAllowed(true);
			myCriteria.setPowerRequirement(Criteria.POWER_LOW);
			mProviderGPS = mGpsLocationManager.getBestProvider(myCriteria, true);
			if(mProviderGPS != null)
			{
				mGpsLocationManager.requestLocationUpdates(mProviderGPS, LISTENER_INTERVEL, 0, mGpsLocationListener);
				Log.secD(TAG, "mProviderGPS != null");
			}
		}
		else
		{
            Log.secD(TAG, "startLocationListener : failed LocationManager.GPS_PROVIDER");
            // When GPS is disabled and the ro.csc.country_code system property equals CHINA in any
            // letter case, the result flag is set false.
            if("CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code")))
                bLocation_err = false;  
	    }
		if(mNlpLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && (Is3GAvailable(mContext)||IsWifiAvailable(mContext)))
		{
			Criteria myCriteria = new Criteria(); 
			myCriteria.setAltitudeRequired(false);
			myCriteria.setBearingRequired(false);
			myCriteria.setCostAllowed(true);
			myCriteria.setPowerRequirement(Criteria.POWER_LOW);
			myCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
			mProviderNLP = mNlpLocationManager.getBestProvider(myCriteria, true);
			if(mProviderNLP != null)
			{
				mNlpLocationManager.requestLocationUpdates(mProviderNLP, LISTENER_INTERVEL, 0, mNlpLocationListener);
				Log.secD(TAG, "mProviderNLP != null");
			}
		}
		else
		{
            Log.secD(TAG, "startLocationListener failed NETWORK_PROVIDER");
	    }
	}
	
	/**
	 * Removes only the location updates; the pending handler callbacks are cancelled separately by
	 * RemoveHandler.
	 */
	public void stopLocationListener()
	{
		Log.secI(TAG, "stopLocationListener");
		mGpsLocationManager.removeUpdates(mGpsLocationListener);
		mNlpLocationManager.removeUpdates(mNlpLocationListener);
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
	 * Cancels both pending runnables, which stops providerRunnable from reposting itself; any
	 * Throwable from the finalize call is logged and swallowed.
	 */
	public void RemoveHandler(){

	    if(mStopHandler != null)
		    mStopHandler.removeCallbacks(stopRunnable);
	    if(mProviderHandler != null)
	    	mProviderHandler.removeCallbacks(providerRunnable);
		try {
			finalize();
		} catch (Throwable e) {
			Log.secD(TAG, "AlarmLocationCheck Error");
			e.printStackTrace();
		}
	}

	private void setLocationError(boolean error) {
		bLocation_err = error;
	}

	public static boolean getLocationError() {
		return bLocation_err;
	}
	
	private void setTitude(double Latitude, double Longituide, double Accuracy)
	{
		mLatitude = Latitude;
		mLongitude= Longituide;		
		mAccuracy= Accuracy;
	}
	
	/* Latitude : [0] , Longituide : [1], Accuracy : [2] */
	public static double[] getTitude()
	{
		// A fresh array is built on each call, so callers can change it without touching the
		// stored values.
		double TitudeList[] = {mLatitude,mLongitude,mAccuracy};
		return TitudeList;
	}
    
    /**
     * Returns true only when the Wi-Fi network info exists and reports both available and
     * connected; a null manager, null info or any exception yields false.
     */
    private static boolean IsWifiAvailable(Context context){
        boolean bConnect = false;
        ConnectivityManager m_NetConnectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        try
        {   
            if(m_NetConnectMgr == null){           
                Log.secD(TAG,"false!! IsWifiAvailable");               
            }
            else{
                NetworkInfo mInfo = m_NetConnectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mInfo != null) {
                    bConnect = ((mInfo.isAvailable()) && (mInfo.isConnected()));
                    Log.secD(TAG,"IsWifiAvailable");
                }
            }
        } catch (Exception e) {                                     
                }  
        return bConnect;
    }
    
    /**
     * Same check as IsWifiAvailable, applied to the mobile network type.
     */
    private static boolean Is3GAvailable(Context context){
        boolean bConnect = false;
        ConnectivityManager m_NetConnectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        try
        {   
            if(m_NetConnectMgr == null){           
                Log.secD(TAG,"false!! Is3GAvailable");               
            }
            else{
                NetworkInfo mInfo = m_NetConnectMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mInfo != null) {
                    bConnect = ((mInfo.isAvailable()) && (mInfo.isConnected()));

                }
            }
        } catch (Exception e) {                                     
                }  
        return bConnect;
    }
	/**
	 * One instance is registered per provider path, and both write the same static fields, so
	 * whichever fix arrives last is the one kept.
	 */
	public class MyLocationListener implements LocationListener
    {

        public void onLocationChanged(Location argLocation)
        {    
            Log.secD(TAG, "MyLocationListener");
            Log.secD(TAG, "onLocationChanged");
            // A null location leaves the stored values and the flag unchanged.
            if (argLocation != null)
            {
                double Latitude = argLocation.getLatitude();
                double Longitude = argLocation.getLongitude();
                double Accuracy = argLocation.getAccuracy();
              	if(Alarm.DEBUG_ENG)
					Log.secD(TAG, "change Location mLatitude = "+Latitude+" mLongitude = "+Longitude+" mAccuracy = "+Accuracy);  

                setTitude(Latitude,Longitude,Accuracy);
                setLocationError(true);
            }
            Log.secD(TAG, "argLocation != null");
            
        }
        public void onProviderDisabled(String provider)
        {
            Log.secD(TAG, "MyLocationListener");
            Log.secD(TAG, "onProviderDisabled");
            
        }
        public void onProviderEnabled(String provider)
        {
            Log.secD(TAG, "MyLocationListener");
            Log.secD(TAG, "onProviderEnabled");
            
        }
        /**
         * Status changes are only logged; they do not affect registration or the stored fix.
         */
        public void onStatusChanged(String provider, int status, Bundle extras)
        {   
            Log.secD(TAG, "MyLocationListener");
            Log.secD(TAG, "onStatusChanged");
            switch(status)
            {
                case LocationProvider.OUT_OF_SERVICE:
                    
                    Log.secD(TAG, "OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    
                    Log.secD(TAG, "TEMPORARILY_UNAVAILABLE");
                    break;
                case LocationProvider.AVAILABLE:
                    
                    Log.secD(TAG, "AVAILABLE");
                    break;
            }        
        }
    }
}
