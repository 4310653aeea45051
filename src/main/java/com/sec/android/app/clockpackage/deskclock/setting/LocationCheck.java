/*
 * Receives a single location fix from two LocationManager instances that share one listener,
 * stores its latitude and longitude, and hands them to the registered LocationCheckCallBack. After
 * that first fix, both managers stop sending updates. locationFree tears down the listeners, the
 * handler runnables and the content observer, then clears the static instance. setAlertDialg
 * toggles a dialog between hidden and shown, using mChangeShownValue to remember that this method
 * hid it.
 */
package com.sec.android.app.clockpackage.deskclock.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.util.Log;

public class LocationCheck{
	
    /**
     * True only on builds whose ro.debuggable property is 1; it gates the coordinate log in
     * onLocationChanged.
     */
    private static final boolean DEBUG_ENG = SystemProperties.getInt("ro.debuggable", 0) == 1;

	private Context mContext;
	
	public interface LocationCheckCallBack{
    	public void changeTude(double latitude, double lontitude);
    }

	private LocationCheckCallBack mLocationCheckCallBack;
    private LocationManager  mMyLocationManager;
    private LocationManager  mMyLocationManager2;

    private Handler mHandler;
	private Handler mProviderHandler;
    private MyLocationListener mMyLocationListener;
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private AlertDialog mAlert ;
    private ContentObserver mObserver;
    private boolean mChangeShownValue; 
    
    /**
     * Volatile so every thread sees the same reference; locationFree sets it back to null as its
     * last step.
     */
    private static volatile LocationCheck mLocationCheck = null;

	Runnable runnable;

	Runnable providerRunnable;

    /**
     * One listener is registered with both managers, so it must be removed from each to stop all
     * updates. Unlike locationFree, this expects both managers to be non-null.
     */
    public void stopLocationListener(){
    	mMyLocationManager.removeUpdates(mMyLocationListener);
    	mMyLocationManager2.removeUpdates(mMyLocationListener);
    }

    /**
     * A dialog that is showing and was not hidden here gets hidden and flagged. Any other state,
     * including one this method already hid, shows it again and clears the flag.
     */
    public void setAlertDialg(){
    	if(mAlert != null){
    		if(mAlert.isShowing() && !mChangeShownValue){
    			mAlert.hide();
    			mChangeShownValue = true;
    		}
    		else{
    			mAlert.show();
    			mChangeShownValue = false;
    		}
    	}
    }  

    // Hands the first received position to the callback and then stops listening
    public class MyLocationListener implements LocationListener 
{
  @Override
  public void onLocationChanged(Location location) 
  {			
	  // Null fixes are ignored. A fix that arrives with no callback is only logged, and listening
	  // continues.
	  if(null != location){
		if(mLocationCheckCallBack != null ){
    		mLatitude = location.getLatitude(); 
    		mLongitude = location.getLongitude();
    		if(DEBUG_ENG)
    		Log.i("change Location", "change Location mLatitude = " + mLatitude + " mLongitude = " + mLongitude);
    		mLocationCheckCallBack.changeTude(mLatitude, mLongitude);
    		// Runs only after the callback has been called, so the first delivered fix is the one
    		// reported and later fixes stop.
    		stopLocationListener();
    		}
		else{
			Log.i("change Location", "change Location error");
		}
	  }
  }

  @Override
  public void onProviderDisabled(String provider) 
  {
	  
  }
  @Override
  public void onProviderEnabled(String provider) 
  {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) 
  {

  }
}

	protected void finalize() throws Throwable {
		mContext.getContentResolver().unregisterContentObserver(mObserver);
		super.finalize();
	}
    
	/**
	 * Every step is null-checked, so this can run after only partial setup. The static instance is
	 * cleared last.
	 */
	public void locationFree(){
		if(mMyLocationManager != null)
			mMyLocationManager.removeUpdates(mMyLocationListener);
		if(mMyLocationManager2 != null)
			mMyLocationManager2.removeUpdates(mMyLocationListener);
		if(mHandler != null)
			mHandler.removeCallbacks(runnable);
			if(mProviderHandler != null)
			mProviderHandler.removeCallbacks(providerRunnable);
			if((mContext != null) && (mObserver != null))
			mContext.getContentResolver().unregisterContentObserver(mObserver);	
			try {
				finalize();
			} catch (Throwable e) {
				Log.d("LocationCheck","LocationCheck Error");
				e.printStackTrace();
			}
			mLocationCheck = null;
	}
}
