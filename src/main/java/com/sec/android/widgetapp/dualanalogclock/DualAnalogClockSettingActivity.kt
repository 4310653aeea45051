/*
 * Runs the settings screen for a dual analog clock widget. It loads the widget's two cities from
 * the provider into static fields of DualAnalogClockViewModel, shows them, and writes the user's
 * choices back on apply. setupViews calls refreshData before copying the view model's city ids
 * into the two SelectionState holders, and comparing each holder's current and saved values drives
 * hasUnsavedChanges. City edits arrive through CityClickListener and the registered
 * CityChangeReceiver, and applySettings writes the homezone 1 and 2 rows before handing off to the
 * base class. Background transparency, color, shape and dark-mode choices are saved to shared
 * preferences keyed by widget id and layout type 4.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.content.IntentFilter
import android.database.Cursor
import android.database.sqlite.SQLiteFullException
import android.os.BaseBundle
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity
import com.sec.android.widgetapp.utils.WidgetBackgroundStyles

import com.sec.android.app.clockpackage.commonwidget.BaseSharedPreferences
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_DUAL_CLOCK_ANALOG
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import com.sec.android.widgetapp.utils.OnBackgroundStyleClickListener

import com.sec.android.app.clockpackage.R

open class DualAnalogClockSettingActivity : WidgetSettingActivity(), OnBackgroundStyleClickListener {
    @JvmField var firstCityNameView: TextView? = null
    @JvmField var secondCityNameView: TextView? = null
    @JvmField var secondCityChangeButton: TextView? = null
    @JvmField var backgroundStyle: Int = DEFAULT_VALUE
    /**
     * In both holders, -1 means no city. current holds the choice shown on screen and saved holds
     * the last persisted one, and hasUnsavedChanges compares the two.
     */
    @JvmField val firstCityHolder: SelectionState = SelectionState(0).apply { saved = -1; current = -1 }
    @JvmField val secondCityHolder: SelectionState = SelectionState(0).apply { saved = -1; current = -1 }
    /**
     * Holds "large" until onCreate replaces it; setWidgetSize can change it later, and
     * getWidgetSize returns it.
     */
    @JvmField var widgetSize: String = "large"
    @JvmField val cityChangeListener: CityChangeReceiver = CityChangeReceiver(this, 0)
    @JvmField val cityViewModel = DualAnalogClockViewModel()

    final override fun setupViews() {
        super.setupViews()
        // When the device does not support shapes, the style is 0 whatever backgroundShape holds.
        backgroundStyle = if (isShapeSupported) backgroundShape else 0
        findViewById<WidgetBackgroundStyles>(R.id.widget_background_shapes).apply {
            setup(this@DualAnalogClockSettingActivity, backgroundStyle, WIDGET_TYPE_DUAL_CLOCK_ANALOG, appWidgetId)
            setOnBackgroundStyleClickListener(this@DualAnalogClockSettingActivity)
            setSelectedBackgroundShape(backgroundStyle)
        }
        // This call must come before the holders read the DualAnalogClockViewModel ids below,
        // because refreshData is what fills those static fields from the database.
        refreshData()
        firstCityNameView = findViewById(R.id.dual_clock_first_city_name)
        secondCityNameView = findViewById(R.id.dual_clock_second_city_name)
        val clockFirst: LinearLayout = findViewById(R.id.dual_clock_first)
        val clockSecond: LinearLayout = findViewById(R.id.dual_clock_second)
        secondCityChangeButton = findViewById(R.id.second_city_button_change)
        firstCityHolder.current = DualAnalogClockViewModel.firstCityId
        firstCityHolder.saved = DualAnalogClockViewModel.firstCityId
        secondCityHolder.current = DualAnalogClockViewModel.secondCityId
        secondCityHolder.saved = DualAnalogClockViewModel.secondCityId
        updateCityViews()
        clockFirst.setOnClickListener(CityClickListener(this, 0))
        clockSecond.setOnClickListener(CityClickListener(this, 1))
    }

    final override fun refreshData() {
        val bundle: BaseBundle = WidgetBundles.getBundle(appWidgetId)
        // Every query below uses this id, taken from the bundle's appWidgetId entry; it falls back
        // to 0 when the key is absent.
        val widgetId = if (bundle.containsKey("appWidgetId")) bundle.getInt("appWidgetId", 0) else 0
        ClockLog.info(
            "DualAnalogClockViewModel",
            "onRefresh : appWidgetId = " + widgetId + " isSettings " +
                (if (bundle.containsKey("isSetting")) bundle.getBoolean("isSetting", false) else false)
        )
        val selection = PathUtils.concat(widgetId, "wid = ")
        val contentUri = DualClockTable.CONTENT_URI
        var secondCityName: String? = null
        // First pass: if the widget has no rows at all, default cities are saved for homezone 1
        // and 2 so that the second query finds rows.
        contentResolver.query(contentUri, null, selection, null, null).use { cursor ->
            if (cursor != null && cursor.count == 0) {
                if (CityInfoProvider.cityMap == null) {
                    CityInfoProvider.loadCities(this)
                }
                val localCity: CityInfo? = CityInfoProvider.getLocalCity(this)
                val defaultKey: String? = CityInfoProvider.getDefaultCityKey(this, 44, 69)
                val cityMap = CityInfoProvider.cityMap
                val defaultCity: CityInfo? =
                    if (cityMap != null && defaultKey != null) cityMap[defaultKey] else null
                if (localCity != null) {
                    ClockLog.info("DualAnalogClockViewModel", "defaultUpdateViews count = 0 city.uniqueId = " + localCity.uniqueId)
                    // Devices with fixed defaults always get 125 and 44. Otherwise the local city
                    // is first, and the second is 125 when the local id is 44 or else the default
                    // city looked up by key. For example, local id 44 gives a second city of 125,
                    // and local id 10 gives the default city's id.
                    if (DeviceUtils.useFixedDefaultCities()) {
                        DualClockUtils.saveHomezoneCity(this, 1, widgetId, 125)
                        DualClockUtils.saveHomezoneCity(this, 2, widgetId, 44)
                    } else {
                        DualClockUtils.saveHomezoneCity(this, 1, widgetId, localCity.uniqueId)
                        if (localCity.uniqueId == 44) {
                            DualClockUtils.saveHomezoneCity(this, 2, widgetId, 125)
                        } else {
                            DualClockUtils.saveHomezoneCity(this, 2, widgetId, defaultCity!!.uniqueId)
                        }
                    }
                }
                // This reset happens whenever the widget had no rows, even if no local city was
                // found and nothing was saved.
                DualAnalogClockViewModel.secondCityId = -1
            }
        }
        // The city data is reloaded if either map or entries is missing, because the first pass
        // checked only cityMap and may not have run at all.
        if (CityInfoProvider.cityMap == null || CityInfoProvider.cities == null) {
            CityInfoProvider.loadCities(this)
        }
        val homezoneSelection = PathUtils.concat(widgetId, "homezone > 0 and wid = ")
        try {
            // Sorting by homezone in ascending order puts homezone 1 in the first row and homezone
            // 2 in the second, and column 3 holds the stored city id.
            contentResolver.query(contentUri, null, homezoneSelection, null, "homezone asc").use { cursor ->
                cursor!!.moveToFirst()
                val firstCityId = cursor.getInt(3)
                val firstCity: CityInfo? = DualClockUtils.getCityFromCursor(cursor)
                if (firstCity != null) {
                    val firstCityName = firstCity.name
                    ClockLog.info("DualAnalogClockViewModel", "updateDualClockView firstCityName = $firstCityName")
                    val count = cursor.count
                    ClockLog.info("DualAnalogClockViewModel", "count:  $count")
                    val secondCityId: Int
                    // With only one row, the second city id is set to -1. If the second row's city
                    // cannot be resolved, its id is still kept but secondCityName stays null.
                    if (count > 1) {
                        cursor.moveToNext()
                        secondCityId = cursor.getInt(3)
                        val secondCity: CityInfo? = DualClockUtils.getCityFromCursor(cursor)
                        if (secondCity != null) {
                            secondCityName = secondCity.name
                            ClockLog.info("DualAnalogClockViewModel", "updateDualClockView secondCityName = $secondCityName")
                        }
                    } else {
                        secondCityId = -1
                    }
                    // The view model is updated only when the first city resolves; otherwise it
                    // keeps its previous values.
                    DualAnalogClockViewModel.firstCityName = firstCityName
                    DualAnalogClockViewModel.firstCityId = firstCityId
                    DualAnalogClockViewModel.secondCityId = secondCityId
                    DualAnalogClockViewModel.secondCityName = secondCityName
                }
            }
        } catch (e: NullPointerException) {
            ClockLog.error("DualAnalogClockViewModel", "NullPointerException : $e")
        } catch (e: SQLiteFullException) {
            // A full database shows a short memory-full toast instead of propagating the
            // exception.
            Toast.makeText(this, resources.getString(R.string.memory_full), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            ExceptionLogger.log(e, "Exception : ", "DualAnalogClockViewModel")
        }
        // The preview is always redrawn, even after an error, so it reflects whatever the view
        // model now holds.
        previewView?.setContent { PreviewComposable(content = { ContentList(0) }) }
    }

    final override fun reloadData() {
        refreshData()
    }

    final override fun updatePreview() {
        ClockLog.info(TAG, "updatePreview")
        previewView?.setContent { PreviewComposable(content = { ContentList(0) }) }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        ClockLog.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        val filter = IntentFilter("com.sec.android.app.clockpackage.dualanalogclock.ADD_CITY_LOCAL_ANALOG")
        // The registry is created lazily under a class lock, so onCreate and onDestroy use the
        // same instance. The receiver listens for the ADD_CITY_LOCAL_ANALOG broadcast until
        // onDestroy unregisters it.
        val registry = synchronized(AlarmReceiverRegistry::class.java) {
            if (AlarmReceiverRegistry.instance == null) {
                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
            }
            AlarmReceiverRegistry.instance!!
        }
        registry.register(cityChangeListener, filter)
        // Here a missing id becomes 0, unlike the INVALID_APPWIDGET_ID default in the configure
        // activity.
        appWidgetId = intent.getIntExtra("appWidgetId", 0)
        widgetSize = "large"
    }

    final override fun onDestroy() {
        super.onDestroy()
        ClockLog.info(TAG, "onDestroy()")
        val registry = synchronized(AlarmReceiverRegistry::class.java) {
            if (AlarmReceiverRegistry.instance == null) {
                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
            }
            AlarmReceiverRegistry.instance!!
        }
        registry.unregister(cityChangeListener)
    }

    final override fun applySettings() {
        // The homezone 1 row is always written, even if firstCityHolder.current is still -1.
        DualClockUtils.saveHomezoneCity(this, 1, appWidgetId, firstCityHolder.current)
        // When the second city has been removed, the widget's homezone 2 row is deleted only if
        // one exists, and then saved is synced so the second holder no longer counts as changed.
        // When a second city is set, it is written as homezone 2 instead.
        if (secondCityHolder.current == -1) {
            val queryArgs = arrayOf("2", appWidgetId.toString())
            val cursor: Cursor? = contentResolver.query(DualClockTable.CONTENT_URI, null, "homezone = ? and wid = ?", queryArgs, "homezone ASC")
            if (cursor != null) {
                try {
                    if (cursor.count > 0) {
                        val deleted = contentResolver.delete(DualClockTable.CONTENT_URI, "homezone = ? and wid = ?", queryArgs)
                        if (deleted > 0) {
                            ClockLog.info("DualAnalogClockUtils", "delete successful: deleted $deleted rows")
                        } else {
                            ClockLog.error("DualAnalogClockUtils", "delete failed: no rows deleted")
                        }
                    }
                } catch (e: Exception) {
                    ClockLog.error("DualAnalogClockUtils", "Exception$e")
                } finally {
                    cursor.close()
                }
            }
            secondCityHolder.saved = secondCityHolder.current
        } else {
            DualClockUtils.saveHomezoneCity(this, 2, appWidgetId, secondCityHolder.current)
        }
        // The base class's apply step runs only after the city rows have been written.
        super.applySettings()
    }

    final override fun getWidgetSize(): String = widgetSize

    final override fun setBackgroundStyle(style: Int) {
        backgroundShape = style
        backgroundStyle = if (isShapeSupported) backgroundShape else 0
        // Running refreshData again redraws the preview with the new style.
        refreshBackground()
        refreshData()
    }

    final override fun setWidgetSize(size: String) {
        widgetSize = size
    }

    final override fun hasUnsavedChanges(): Boolean {
        return super.hasUnsavedChanges() || firstCityHolder.current != firstCityHolder.saved || secondCityHolder.current != secondCityHolder.saved
    }

    final override fun getActionName(): String = "com.sec.android.widgetapp.dualanalogclock.ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED"

    fun updateCityViews() {
        firstCityNameView?.apply {
            text = DualAnalogClockViewModel.firstCityName
            // The width is the measured text plus one trailing space, truncated to whole pixels.
            setWidth(paint.measureText(text.toString() + " ").toInt())
        }

        secondCityNameView?.apply {
            // A second city id of -1 shows the no-cities text and labels the button as add.
            // Otherwise the second city's name is shown and the button gets the second-city label.
            if (DualAnalogClockViewModel.secondCityId != -1) {
                text = DualAnalogClockViewModel.secondCityName
                setWidth(paint.measureText(text.toString() + " ").toInt())
                secondCityChangeButton!!.text = getString(R.string.second_city)
            } else {
                text = getString(R.string.No_cities)
                setWidth(paint.measureText(text.toString() + " ").toInt())
                secondCityChangeButton!!.text = getString(R.string.add)
            }
        }
    }

    final override fun saveSettings() {
        val loader: BaseSharedPreferences = ClockWidgetsPrefManager()
        // All four values go to the same preferences file under keys built from the widget id and
        // layout type 4, the same value getLayoutType returns and setupViews passes to the style
        // picker.
        loader.putIntValue(this, "com.sec.android.widgetapp.clockwidgets_preferences", ClockWidgetsPrefManager.transparencyKey(appWidgetId, WIDGET_TYPE_DUAL_CLOCK_ANALOG), backgroundTransparency)
        loader.putIntValue(this, "com.sec.android.widgetapp.clockwidgets_preferences", ClockWidgetsPrefManager.colorKey(appWidgetId, WIDGET_TYPE_DUAL_CLOCK_ANALOG), backgroundColor)
        loader.putIntValue(this, "com.sec.android.widgetapp.clockwidgets_preferences", ClockWidgetsPrefManager.shapeKey(appWidgetId, WIDGET_TYPE_DUAL_CLOCK_ANALOG), backgroundShape)
        loader.putBooleanValue(this, "com.sec.android.widgetapp.clockwidgets_preferences", ClockWidgetsPrefManager.darkModeKey(appWidgetId, WIDGET_TYPE_DUAL_CLOCK_ANALOG), matchDarkMode)
    }

    final override fun getLayoutType(): Int = 4

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
