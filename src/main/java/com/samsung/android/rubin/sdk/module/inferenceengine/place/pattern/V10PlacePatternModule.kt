/*
 * Reads place-pattern records from a content provider into model objects and registers receivers
 * for that provider's change broadcasts. Six query methods share one flow: query a content URI
 * through GeneralQuery.contentResolver, walk the cursor row by row, create an item through its
 * public no-argument constructor, fill each ContractKey-annotated field from the row, and wrap the
 * finished list in ApiResult. The four listener methods with bodies build a filter for
 * ACTION_PROVIDER_CHANGED on one path of the provider and register it through the Context supplied
 * by ctx, so a Context must be in the service locator first. The remaining methods return the
 * not-supported-version code without any query.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedPlace
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.AnalyzedWifi
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.Car
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.DailyLivingArea
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.ReferencePlace
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.io.IOException

import kotlin.LazyThreadSafetyMode

import contract.CarUris
import contract.DailyLivingAreaUris
import contract.PlaceUris
import contract.ReferencePlaceUris

/**
 * Methods this class does not serve answer with ERROR and the not-supported-version code instead
 * of throwing, so callers must inspect the ApiResult rather than catch exceptions.
 */
@RequireRunestone(version = "1.0")
class V10PlacePatternModule : PlacePatternModule {

    // Resolves the Context registered in the service locator on first use.
    val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy holds only this lambda, so the map lookup and cast run again on every
            // ctx.invoke() rather than once.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // An absent or non-Context entry makes the cast fail. That failure is rethrown as
                // NotRegisteredException, with an empty message when the original has none, and it
                // escapes the register methods rather than becoming an ApiResult.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Places, cars, daily living areas and reference places, in that order: one per data set this
     * class queries. No Wi-Fi or country mapping URI is listed, which matches the methods that are
     * not supported.
     */
    private val uris = listOf(PlaceUris.CONTENT_URI, CarUris.CONTENT_URI, DailyLivingAreaUris.CONTENT_URI, ReferencePlaceUris.CONTENT_URI)

    /**
     * Returns every row of the places URI in the provider's own order, since no selection or sort
     * order is passed.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAnalyzedPlaces(): ApiResult<List<AnalyzedPlace>, CommonCode> {
        val uri = PlaceUris.CONTENT_URI
        val cursor = GeneralQuery.contentResolver.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger.invoke()
        val code = CommonCode
        val list = ArrayList<AnalyzedPlace>()
        // Fields and constructor are looked up once per call and reused for every row.
        // getConstructor() needs a public no-argument constructor, otherwise NoSuchMethodException
        // leaves the method, as its @Throws declares.
        val fields = AnalyzedPlace::class.java.declaredFields
        val constructor = AnalyzedPlace::class.java.getConstructor()
        // A null cursor skips this block and the method still returns SUCCESS with an empty list.
        // use closes the cursor when the block ends, including on the early returns below, which
        // leave the whole method because use is inline.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                // Being a do-while, the body reads the current row before moveToNext() is first
                // called, then repeats until moveToNext() returns false after the last row.
                do {
                    try {
                        // Fill every @ContractKey field of a new item from the current row
                        val item = constructor.newInstance()
                        for (field in fields) {
                            // Setting isAccessible lets field.set write private fields.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // When the field has ContractMapper, the mapper class is instantiated
                            // for every field on every row, even before ContractKey is checked. A
                            // failure there falls to the outer catch.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    // A null key, or a null value from get, leaves the field at
                                    // the value the constructor gave it.
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value -> field.set(item, value) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // Only mandatory fields abort. Take three rows where row two
                                    // fails on a mandatory field: the call returns ERROR and row
                                    // one's item is dropped. If the field is optional, all three
                                    // items come back, and row two keeps the constructor default
                                    // for that field.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other exception, from the constructor, field.set or the mapper, ends
                        // the whole call with ERROR, and no partial list is returned.
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Reports the not-supported-version code without querying, and placeId is not used.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getCountryMappingInfo(placeId: Long): ApiResult<CountryMappingInfo, CommonCode> =
            ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    /**
     * Uses the same row-to-item flow as getAnalyzedPlaces(), limited to rows whose place_category
     * equals placeCategory.toString() and sorted by _id ascending.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAnalyzedPlaces(placeCategory: PlaceCategory): ApiResult<List<AnalyzedPlace>, CommonCode> {
        // The category travels as a bound argument for the ? placeholder, so its text is never
        // spliced into the SQL. A match depends on the exact string toString() produces.
        val whereArgs = arrayOf(placeCategory.toString())
        val uri = PlaceUris.CONTENT_URI
        // _id ASC fixes the order: rows with ids 7, 2 and 5 come back as 2, 5, 7.
        val cursor = GeneralQuery.contentResolver.query(uri, null, "place_category = ?", whereArgs, "_id ASC")
        val logger: RunestoneLogger = GeneralQuery.logger.invoke()
        val code = CommonCode
        val list = ArrayList<AnalyzedPlace>()
        val fields = AnalyzedPlace::class.java.declaredFields
        val constructor = AnalyzedPlace::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                do {
                    try {
                        // Fill every @ContractKey field of a new item from the current row
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value -> field.set(item, value) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // Returning here discards the items already added to list for
                                    // earlier rows.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Gives the same not-supported answer as the placeId overload, whatever the category.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getCountryMappingInfo(placeCategory: PlaceCategory): ApiResult<CountryMappingInfo, CommonCode> =
            ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    /**
     * Not supported here: returns ERROR with the not-supported-version code, and no provider query
     * is made.
     */
    @Suppress("NestedBlockDepth")
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAllAnalyzedWifi(): ApiResult<List<AnalyzedWifi>, CommonCode> =
            ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    /**
     * placeId is not used, and the result is the same not-supported ERROR.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAllAnalyzedWifiForPlace(placeId: Long): ApiResult<List<AnalyzedWifi>, CommonCode> =
            ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAllCountryMappingInfo(): ApiResult<List<CountryMappingInfo>, CommonCode> =
            ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    /**
     * Reads every row of the cars URI into Car objects through the same reflective mapping. Rows
     * come back in the provider's order, since no sort order is given.
     */
    @Suppress("NestedBlockDepth")
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAnalyzedCars(): ApiResult<List<Car>, CommonCode> {
        val uri = CarUris.CONTENT_URI
        val cursor = GeneralQuery.contentResolver.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger.invoke()
        val code = CommonCode
        val list = ArrayList<Car>()
        // declaredFields lists only fields declared on Car itself, so ContractKey fields inherited
        // from a superclass are never filled.
        val fields = Car::class.java.declaredFields
        val constructor = Car::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                do {
                    try {
                        // Fill every @ContractKey field of a new item from the current row
                        val item = constructor.newInstance()
                        // Each field is read independently of the others, so the order of
                        // declaredFields affects only which failing field is logged and reported
                        // first.
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value -> field.set(item, value) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        // An item is added only after all its fields are processed, so a row that
                        // aborts never reaches the list.
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Lists every daily living area row as a DailyLivingArea. An empty table and a null cursor
     * both end in SUCCESS with an empty list.
     */
    @Suppress("NestedBlockDepth")
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getDailyLivingAreas(): ApiResult<List<DailyLivingArea>, CommonCode> {
        val uri = DailyLivingAreaUris.CONTENT_URI
        val cursor = GeneralQuery.contentResolver.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger.invoke()
        val code = CommonCode
        val list = ArrayList<DailyLivingArea>()
        val fields = DailyLivingArea::class.java.declaredFields
        val constructor = DailyLivingArea::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                do {
                    try {
                        // Fill every @ContractKey field of a new item from the current row
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // If a ContractMapper class has no public no-argument constructor,
                            // getConstructor() throws, and the outer catch turns that into ERROR
                            // for the whole call.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value -> field.set(item, value) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // isMandatory decides whether a bad column is tolerated:
                                    // optional fields are logged and skipped, while mandatory ones
                                    // end the call.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Filters reference places by category, with the same selection and _id ascending order as the
     * category overload of getAnalyzedPlaces(). It returns a list, possibly empty, not a single
     * place.
     */
    @Suppress("NestedBlockDepth")
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getReferencePlace(placeCategory: PlaceCategory): ApiResult<List<ReferencePlace>, CommonCode> {
        // The category's toString() is the exact text compared with the place_category column. A
        // category whose string differs from the stored value matches no rows and yields an empty
        // SUCCESS.
        val whereArgs = arrayOf(placeCategory.toString())
        val uri = ReferencePlaceUris.CONTENT_URI
        val cursor = GeneralQuery.contentResolver.query(uri, null, "place_category = ?", whereArgs, "_id ASC")
        val logger: RunestoneLogger = GeneralQuery.logger.invoke()
        val code = CommonCode
        val list = ArrayList<ReferencePlace>()
        val fields = ReferencePlace::class.java.declaredFields
        val constructor = ReferencePlace::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                do {
                    try {
                        // Fill every @ContractKey field of a new item from the current row
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value -> field.set(item, value) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Unfiltered counterpart of getReferencePlace(): returns all reference place rows in the
     * provider's own order.
     */
    @Suppress("NestedBlockDepth")
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getReferencePlaces(): ApiResult<List<ReferencePlace>, CommonCode> {
        val uri = ReferencePlaceUris.CONTENT_URI
        val cursor = GeneralQuery.contentResolver.query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger.invoke()
        val code = CommonCode
        val list = ArrayList<ReferencePlace>()
        // Field metadata is the same for every row, so reflection lookups here cost once per call.
        // Only the mapper instances are created per row.
        val fields = ReferencePlace::class.java.declaredFields
        val constructor = ReferencePlace::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: " + it.count)
                do {
                    try {
                        // Fill every @ContractKey field of a new item from the current row
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    contractKey.key?.let { key ->
                                        it.get(key, field.type, mapper)?.let { value -> field.set(item, value) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Returns the same list instance on every call, built once when the module is constructed.
     */
    override fun getUris(): List<Uri> {
        return uris
    }

    /**
     * The returned receiver stays registered until the caller passes it to unregisterReceiver on
     * the same Context. Calling this twice registers two receivers, and both fire.
     */
    override fun registerAnalyzedCarListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        // Only ACTION_PROVIDER_CHANGED intents whose data URI matches the scheme, authority and
        // path below reach the receiver.
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        intentFilter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        // A null port accepts any port, so only the host has to match the authority string.
        intentFilter.addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
        // In a simple glob, .* matches any run of characters, so /car, /car/12 and /cars all
        // match, but /place does not.
        intentFilter.addDataPath("/car.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver. ctx.invoke()
        // throws NotRegisteredException here if no Context is in the service locator.
        ctx.invoke().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)

        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    /**
     * Same registration as registerAnalyzedCarListener(), but for paths starting with /place, such
     * as /place/3 or /places.
     */
    override fun registerAnalyzedPlaceListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        intentFilter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        intentFilter.addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
        intentFilter.addDataPath("/place.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        ctx.invoke().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)

        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    /**
     * Not supported: no receiver is created or registered, so the caller has nothing to
     * unregister.
     */
    override fun registerAnalyzedWifiListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    /**
     * Same as the Wi-Fi listener: returns ERROR with the not-supported-version code, and
     * onReceived is never stored.
     */
    override fun registerCountryMappingListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> =
        ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_RUNESTONE_VERSION)

    /**
     * Fires onReceived for provider changes under /daily_living_area, including
     * /daily_living_area/8.
     */
    override fun registerDailyLivingAreaListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        intentFilter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        intentFilter.addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
        intentFilter.addDataPath("/daily_living_area.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        ctx.invoke().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)

        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    override fun registerReferencePlaceListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        intentFilter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        intentFilter.addDataAuthority("com.samsung.android.rubin.persona.placepattern", null)
        // The glob needs only the prefix, so /reference_places also matches.
        intentFilter.addDataPath("/reference_place.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        ctx.invoke().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)

        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
