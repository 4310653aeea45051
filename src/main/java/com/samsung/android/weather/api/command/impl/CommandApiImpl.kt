/*
 * Launches screens of the weather app and asks it to refresh, on behalf of the calling app. Each
 * public go-to or add method builds an action intent, through a create method or DetailIntents,
 * and passes it to startActivity. startActivity checks that the weather package is installed,
 * enabled and signed like the caller, that the caller's manifest holds a key, and that the intent
 * resolves here. Only then does it add the caller extras and launch. Launch methods return 0 on
 * success or one of the negative codes below, while refresh broadcasts instead and returns a
 * Boolean.
 */
package com.samsung.android.weather.api.command.impl

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Log

import com.samsung.android.weather.api.command.IWeatherCommandApi
import com.samsung.android.weather.api.command.WeatherAnchor

import intents.DetailIntents

import packages.WeatherPackages

/**
 * Holds no state; every call reads package manager data again, so results follow installs,
 * disables and signature changes without any caching.
 */
object CommandApiImpl : IWeatherCommandApi {

    /**
     * Negative result codes from startActivity and the methods that return its value. They are all
     * distinct, so a caller can tell which check failed, and 0 means context.startActivity
     * returned without throwing.
     */
    private const val WRONG_PROFILE = -2
    private const val PERMIT_ERROR = -1
    private const val NOT_EXIST = -5
    private const val INTENT_ERROR = -3
    private const val UNKNOWN_ERROR = -4
    /**
     * Returns WRONG_PROFILE when no activity resolves the intent for this context's user,
     * otherwise 0. startActivity passes a nonzero result on to its caller unchanged.
     */
    private fun checkProfileSafeIntent(context: Context, intent: Intent): Int{
        val ai = intent.resolveActivity(context.packageManager)
        if(ai == null){
            Log.i("WCAPI", "No handler to process the intent, ${intent.action}, in this profile!")
            return WRONG_PROFILE
        }else{
            return 0
        }
    }

    /**
     * Reads the caller's own manifest meta-data and returns the Int stored under the caller's
     * package name plus ".weather.key". Only missing meta-data gives null; a missing entry inside
     * existing meta-data still yields a number.
     */
    private fun getCorpKey(context: Context): Int? {
        val packageName = context.packageName
        var ai: ApplicationInfo = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)

        if (null != ai.metaData) {
            return ai.metaData.getInt(context.packageName+".weather.key")
        }
        return null
    }

    /**
     * Opens the use-current-location screen through the same checked path as the public go-to
     * methods and returns its result code.
     */
    private fun goToUseCurrentLocation(context: Context): Int {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.USE_CURRENT_LOCATION"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return startActivity(context, intent)
    }

    /**
     * Runs the checks in a fixed order and returns the first failure: NOT_EXIST, then
     * PERMIT_ERROR, then WRONG_PROFILE, then INTENT_ERROR or UNKNOWN_ERROR if the launch throws.
     * The intent passed in is changed in place with extras and a target package.
     */
    private fun startActivity(context: Context, intent: Intent, options: ActivityOptions? = null): Int {
        val packageName = context.packageName
        var flag = false
        try{
            // A missing weather package throws NameNotFoundException, which is only logged; flag
            // then stays false and the method returns NOT_EXIST below.
            context.packageManager.getPackageInfo(WeatherPackages.getWeatherPackageName(context), PackageManager.GET_META_DATA) ?: return NOT_EXIST
            // Through the enabled flag, an installed but disabled weather app is treated the same
            // as a missing one.
            flag = context.packageManager.getApplicationInfo(WeatherPackages.getWeatherPackageName(context), PackageManager.GET_META_DATA).enabled
        }catch (e: PackageManager.NameNotFoundException){
            Log.e("WCAPI", e.localizedMessage)
        }

        if(!flag){
            return NOT_EXIST
        }

        // checkSignatures returns 0, SIGNATURE_MATCH, only when both packages share signing
        // certificates; every other caller gets PERMIT_ERROR.
        if (context.packageManager.checkSignatures(WeatherPackages.getWeatherPackageName(context), context.packageName) == PackageManager.SIGNATURE_MATCH) {
            val key = getCorpKey(context) ?: run {
                Log.e("WCAPI", "has no weather key $packageName")
                return PERMIT_ERROR
            }
            // The profile check runs after the permission checks, so a caller with a mismatched
            // signature gets PERMIT_ERROR even when the intent would not resolve.
            val intentPred = checkProfileSafeIntent(context, intent)
            if(intentPred != 0){
                Log.e("WCAPI", "no target to perform the action on. $packageName")
                return intentPred
            }
            try {
                // The caller's package name goes into both package_name and from, and its manifest
                // key into externalFrom, so the weather app can tell who sent the request.
                intent.putExtra("package_name", packageName)
                intent.putExtra("from", packageName)
                intent.putExtra("externalFrom", key)
                // setPackage makes the intent explicit, so only the weather package can receive
                // it; the earlier resolve check ran without this restriction.
                intent.setPackage(WeatherPackages.getWeatherPackageName(context))
                context.startActivity(intent, options?.toBundle())
                return 0
            }catch (e: ActivityNotFoundException){
                // This case has no return of its own; after logging it falls through to the
                // INTENT_ERROR return after the try block.
                Log.e("WCAPI", e.localizedMessage)
            }catch (e: Exception){
                Log.e("WCAPI", e.localizedMessage)
                return UNKNOWN_ERROR
            }

            return INTENT_ERROR
        }
        Log.e("WCAPI", "has no refresh permission $packageName")
        return PERMIT_ERROR
    }

    /**
     * Broadcast version of startActivity with the same installed, enabled, signature and key
     * checks, reduced to a Boolean. It returns false on any failed check or when no receiver
     * matches, and true once one broadcast per matching receiver has been sent.
     */
    private fun startRefresh(context: Context, request: String): Boolean {
        val packageName = context.packageName
        var flag = false
        try{
            context.packageManager.getPackageInfo(WeatherPackages.getWeatherPackageName(context), PackageManager.GET_META_DATA) ?: return false
            flag = context.packageManager.getApplicationInfo(WeatherPackages.getWeatherPackageName(context), PackageManager.GET_META_DATA).enabled
        }catch (e: PackageManager.NameNotFoundException){
            Log.e("WCAPI", e.localizedMessage)
        }

        if(!flag){
            return false
        }

        if (context.packageManager.checkSignatures(WeatherPackages.getWeatherPackageName(context), context.packageName) == PackageManager.SIGNATURE_MATCH) {
            val key = getCorpKey(context) ?: run {
                Log.e("WCAPI", "has no weather key $packageName")
                return false
            }
            val intent = Intent()
            intent.action = request
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("from", packageName)
            intent.putExtra("externalFrom", key)
            // MATCH_ALL asks for every matching receiver, and the query is not limited to the
            // weather package.
            val list: MutableList<ResolveInfo> = context.packageManager.queryBroadcastReceivers(intent, PackageManager.MATCH_ALL)
            if(list.isEmpty()){
                Log.e("WCAPI", "No target package found to resolve the intent!")
                return false
            }
            // The package of each resolved receiver is set before sending, so each broadcast is
            // explicit. For example, two matching receivers in one package make that package
            // receive two broadcasts.
            for (ri in list) {
                intent.setPackage(ri.activityInfo.packageName)
                context.sendBroadcast(intent)
            }
            return true
        }
        Log.e("WCAPI", "has no refresh permission $packageName")
        return false
    }

    /**
     * The result says only whether broadcasts for the interval refresh action were sent, not
     * whether any refresh happened.
     */
    override fun refresh(context: Context): Boolean {
        return startRefresh(context, "com.samsung.android.weather.action.INTERVAL_REFRESH")
    }

    override fun gotoSearch(context: Context, callerOptions: ActivityOptions?): Int {
        return startActivity(context, createSearchIntent(context), callerOptions)
    }

    /**
     * The create methods only set the action and the CLEAR_TASK and NEW_TASK flags. Caller extras,
     * the target package and the checks are added when a go-to method passes the intent to
     * startActivity.
     */
    override fun createSearchIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.SEARCH"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    override fun goToSetting(context: Context, callerOptions: ActivityOptions?): Int {
        return startActivity(context, createSettingIntent(context), callerOptions)
    }

    override fun createSettingIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.SETTING"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    override fun goToLocations(context: Context, callerOptions: ActivityOptions?): Int {
        return startActivity(context, createLocationsIntent(context), callerOptions)
    }

    override fun createLocationsIntent(context: Context): Intent {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.intent.action.CITYLIST"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * goToDetail builds this same DetailIntents intent and then launches it through startActivity.
     */
    override fun createDetailIntent(context: Context, key: String, weatherIcon: Int, sunRiseTime:Long, sunSetTime: Long, anchor: WeatherAnchor?): Intent {
        return DetailIntents.createDetailIntent(context,key,weatherIcon,sunRiseTime,sunSetTime,anchor)
    }

    override fun goToDetail(context: Context, key: String, weatherIcon: Int, sunRiseTime:Long, sunSetTime: Long, anchor: WeatherAnchor?, callerOptions: ActivityOptions?): Int {
        val detail_intent = DetailIntents.createDetailIntent(context,key,weatherIcon,sunRiseTime,sunSetTime,anchor)
        return startActivity(context, detail_intent, callerOptions)
    }

    override fun addCurrentLocationWithoutNavigation(context: Context, options: ActivityOptions?): Int {
        return startActivity(context, createAddCurrentIntent(context, false), options)
    }

    override fun addCurrentLocation(context: Context, options: ActivityOptions?): Int {
        return startActivity(context, createAddCurrentIntent(context, true), options)
    }

    /**
     * detail is stored as the goToDetail extra: addCurrentLocation passes true and
     * addCurrentLocationWithoutNavigation passes false, with the same action for both.
     */
    override fun createAddCurrentIntent(context: Context, detail: Boolean): Intent {
        val intent = Intent()
        intent.action = "com.samsung.android.weather.daemon.REQUEST_LOCATION_WEATHER_DATA"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("goToDetail", detail)
        return intent
    }
}
