/*
 * Lets the user pick a city from a searchable list and save it either as a world clock entry or as
 * the city of a clock widget. CityManager supplies the cities, sorted by name or by GMT offset.
 * Typing calls ChangeList through the TextWatcher callbacks to filter the list, and
 * control_IndexScrollView attaches the side index that matches the sort order. The location button
 * asks TimeZoneFinder for nearby cities. The answer comes back either at once or later through
 * mGeocoderHandler, and setCityList shows it. Tapping a row runs saveDB, whose target and
 * insert-or-update choice depend on the "where" intent extra, and then the activity finishes.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.stri.s1worldclock.Ui3dMainActivity;
import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.ClockActivity;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.ListAdapter;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.SharedManager;
import com.sec.android.app.clockpackage.worldclock.common.TimeZoneFinder;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.touchwiz.widget.TwArrayIndexer;
import com.sec.android.touchwiz.widget.TwIndexScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the text, key, scroll and item-click callbacks itself, so the search box and the list
 * report straight back to this activity.
 */
@SuppressWarnings("deprecation")
public class WCCities extends ClockActivity implements TextWatcher, View.OnKeyListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // fields
    private ArrayAdapter<ListItem> mAdapter;
    /**
     * Only one of these two index views is attached to mFrame at a time, chosen by mIsGMT_sort in
     * control_IndexScrollView.
     */
    private TwIndexScrollView mAlpIndex, mGmtIndex;
    /**
     * The search box; its text is copied into mLastString by onTextChanged.
     */
    private AutoCompleteTextView mAutoText;
    /**
     * Snapshots taken once by initCityList. ChangeList filters mCityName in name order or mCityGmt
     * in offset order.
     */
    private City[] mCityName, mCityGmt;
    private ListView mList;
    private ImageButton mCurrentLocation;
    /**
     * Guards the location button only while findLocationByMNC runs synchronously. Results from the
     * listener arrive after the flag has already been cleared.
     */
    private boolean mIsFindingLocation = false;
    /**
     * Rows of the name or GMT list. BindList replaces the list, and ChangeList clears it and then
     * refills or replaces it.
     */
    private ArrayList<ListItem> mItems;
    /**
     * mLastString stays null until the first text change, which makes changeView show the full
     * list. mWhere is the caller's mode from the "where" extra. mCityCountrySel is the "City /
     * Country" label to preselect.
     */
    private String mLastString, mWhere, mCityCountrySel;
    private ImageButton mShowMapView;
    ProgressDialog mDlgProgress;

    /**
     * Static, so it outlives the activity. findLocationByMNC and both branches of
     * mGeocoderHandler replace it before filling it.
     */
    private static ArrayList<String> mCityList = null;
    /**
     * False until the first touch on the search box. Until then the box is not focusable in touch
     * mode.
     */
    private boolean mIsNew = false;
    /**
     * False means name order. The sort menu item toggles it, and list building, scrolling and
     * index selection all read it.
     */
    private boolean mIsGMT_sort;
    /**
     * Set by setPositionList, so the jump to the preselected city happens at most once per
     * instance.
     */
    private boolean mIsFirst;
    /**
     * Read from the intent and handed on to the map activity unchanged. mIndex is also the _id row
     * that "city" mode updates, and a non-zero value switches the title to edit.
     */
    private int mZoomLevel, mCityUniqueID, mIndex;
    private int mDST;

    /**
     * The container that the index views are added to and removed from.
     */
    private FrameLayout mFrame;

    /**
     * Static and created lazily in findLocationByMNC. The handler, the location listener, the
     * dialog cancel callback and the timeout task all dereference it, so they assume a location
     * search has started.
     */
    private static TimeZoneFinder timezonefinder = null;
    private LinearLayout mFadeLayout;
    private String mSelectCity_Country;
    private Animation m_fadeAnimation;
    /**
     * Only passed through to the map activity.
     */
    private int numCitiesInMenu;
    /**
     * Read from the "homezone" extra. It is written into widget rows and selects them, and the
     * value 1 always makes saveDB update rather than insert.
     */
    int homeZone;
    /**
     * Read from the "wid" extra. Together with homeZone it selects the widget row.
     */
    private int widgetID;

    /**
     * Created while the activity object is built, so its messages run on the thread that built the
     * activity. This lets the location listener and the timer thread deliver results that touch
     * views. The "Source" string tells the two kinds of message apart.
     */
    protected final Handler mGeocoderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();
                if (bundle.getString("Source").equalsIgnoreCase("WCCitiesLocationListener")) {
                    mCityList = new ArrayList<String>();

                    // The finder turns the fix into a result string. "OK" means one current city
                    // is known; any other non-null string is used as the key into the
                    // ISO-code-to-cities map, so every city under that key is listed.
                    String result = timezonefinder.updateLocationGPSAtActivity(bundle.getDouble("Latitude"), bundle
                            .getDouble("Longitude"));

                    // A null result leaves the displayed list unchanged, even though mCityList has
                    // already been reset to empty.
                    if (result != null) {
                        if (result.equalsIgnoreCase("OK") == false) {
                            Map<String, LinkedList<Integer>> isoCode2CitiesMap = timezonefinder
                                    .getIsoCode2CitiesMap();
                            LinkedList<Integer> cities = isoCode2CitiesMap.get(result);
                            Iterator<Integer> iter = cities.iterator();

                            while (iter.hasNext()) {
                                int uniqueID = iter.next();

                                String cn = CityManager.findCity_objectByUniqueID(uniqueID);
                                mCityList.add(cn);
                            }
                            // Both index views are hidden because a location result list does not
                            // line up with either index.
                            mAlpIndex.setVisibility(View.INVISIBLE);
                            mGmtIndex.setVisibility(View.INVISIBLE);
                            setCityList(mCityList);
                        } else {
                            String cn = CityManager.findCity_objectByUniqueID(timezonefinder.getCurrentCityID());
                            mCityList.add(cn);
                            mAlpIndex.setVisibility(View.INVISIBLE);
                            mGmtIndex.setVisibility(View.INVISIBLE);
                            setCityList(mCityList);
                        }
                    }
                } else if (bundle.getString("Source").equalsIgnoreCase("DelayTimerTask_external")) {
                    mCityList = new ArrayList<String>();
                    String isoCode = timezonefinder.getCurrentISOCode();
                    // The string "undefined" means no code is known, and then nothing is shown.
                    if (isoCode.equalsIgnoreCase("undefined") == false) {
                        Map<String, LinkedList<Integer>> isoCode2CitiesMap = timezonefinder.getIsoCode2CitiesMap();
                        LinkedList<Integer> cities = isoCode2CitiesMap.get(isoCode);
                        Iterator<Integer> iter = cities.iterator();

                        while (iter.hasNext()) {
                            int uniqueID = iter.next();

                            String cn = CityManager.findCity_objectByUniqueID(uniqueID);
                            mCityList.add(cn);
                        }
                        setCityList(mCityList);
                        mAlpIndex.setVisibility(View.INVISIBLE);
                        mGmtIndex.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String mCity = "";
    /**
     * Rows built by setCityList for location results. The list is reused and cleared on each call.
     */
    private ArrayList<ListItem> itemList = new ArrayList<ListItem>();
    /**
     * Assigned at the end of onCreate and read later by the click listener that setCityList
     * installs.
     */
    private Context mContext = null;
    private ListAdapter adapter;

    /**
     * Set after a successful save in onItemClick so a second tap cannot save again; onDestroy
     * resets it.
     */
    private boolean isItemClicked = false;
    public static String ADD_CITY = "clockpackage.add_city";
    /**
     * True after a synchronous network location result. onConfigurationChanged reads it to repeat
     * the lookup.
     */
    private boolean isFindLocation = false;
    /**
     * True once the user has searched. It stops onConfigurationChanged from replacing the search
     * results with a location lookup.
     */
    private boolean isSearchResult = false;

    /**
     * One toast is reused, so repeated messages replace each other instead of queuing.
     */
    private Toast mToast;

    // called when the locale changes
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list already on screen is not rebuilt here; only the city data and the selection
            // flags are refreshed.
            CityManager.initCity(WCCities.this);
            updateCityChoice();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wc_city_list);
        setTitle(R.string.Create_Item);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setLogo(R.drawable.worldclock_header_icon);
        actionBar.setDisplayUseLogoEnabled(true);
        initCity();
        init_OnCreate();
        changeView();
        initReceiver();
        // Assigned last; it is only read later from a click listener.
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        m_fadeAnimation.setDuration(100);
        mFadeLayout = (LinearLayout) findViewById(R.id.fade_layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isFindLocation && !isSearchResult) {
            findLocationByMNC();
        }
    }

    /**
     * A null mLastString means no search has happened, so the full list is bound. Otherwise the
     * current text is filtered again in the current sort order.
     */
    private void changeView() {
        if (mLastString == null) {
            BindList();
        } else {
            ChangeList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedManager sm = new SharedManager(getApplication());
        sm.setPrefLastActivityCity();

        if (isFinishing()) {
            deleteReceiver();
        }
    }

    @Override
    protected void onDestroy() {

        if (mDlgProgress != null) {
            mDlgProgress.dismiss();
            mDlgProgress = null;
        }

        isItemClicked = false;
        // onPause unregisters only when finishing.
        if (!isFinishing()) {
            deleteReceiver();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_MENU == keyCode && (event.isLongPress() || event.getRepeatCount() > 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads CityManager's city data for this context, then syncs the selected flags with the
     * database.
     */
    private void initCity() {
        CityManager.initCity(this);
        updateCityChoice(); // set the DB cities selected field
    }

    // after city list update, call this to check db cities if they have been removed
    private void updateCityChoice() {

        CityManager.cleanDBSelected();

        Cursor cur = getDBAll(); // get all the city information from db
        // getDBAll returns null when the database is full; then nothing is marked.
        if (cur != null) {
            if (cur.getCount() == 0) {
                cur.close();
            } else {

                cur.moveToFirst();

                while (cur.isAfterLast() == false) {
                    // Two lookups: the unique ID gives the "City / Country" label, and the label
                    // gives the City object. An unknown ID yields null and is skipped.
                    String cityCountry = CityManager.findCity_objectByUniqueID(cur.getInt(4));
                    City city = CityManager.findCity_objectByName(cityCountry);
                    if (city != null) {
                        city.setDBSelected(true);
                    }
                    cur.moveToNext();
                }
                cur.close();
            }
        }
    }

    /**
     * init_mapData must run first because initAutoText and initMapButton read mWhere. initList
     * must run before control_IndexScrollView, which uses mList.
     */
    private void init_OnCreate() {
        mFrame = ((FrameLayout) findViewById(R.id.citylist_layout));
        init_mapData();
        initIndexScrollView();
        initAutoText();
        initLocationButton();
        initMapButton();
        initCityList();
        initList();
        control_IndexScrollView();
    }

    private void init_mapData() {
        // The null check means the intent extras are read only once per instance.
        if (mWhere == null) {
            Intent i = getIntent();
            mWhere = i.getStringExtra("where");
            mIndex = i.getIntExtra("index", 0);
            if (mIndex != 0) {
                setTitle(R.string.wc_editcity);
            }

            mCityCountrySel = i.getStringExtra("cityname");
            mCityUniqueID = i.getIntExtra("uniqueid", 45);
            mZoomLevel = i.getIntExtra("zoomlevel", 1);
            numCitiesInMenu = i.getIntExtra("NUMBER_OF_CITIES_IN_MENU", 0);
            homeZone = i.getIntExtra("homezone", 0);
            widgetID = i.getIntExtra("wid", 0);

            // check if city exists in city db
            City city = CityManager.findCity_objectByName(mCityCountrySel);
            // If the given label no longer names a known city, the label is looked up again by
            // unique ID.
            if (city == null) {
                mCityCountrySel = CityManager.findCity_objectByUniqueID(mCityUniqueID);
            }

        }
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mIntentReceiver, filter, null, null);
    }

    private void deleteReceiver() {
        unregisterReceiver(mIntentReceiver);
    }

    /**
     * The button is hidden when the GPS-disable feature flag is on. It is made unclickable only
     * while findLocationByMNC runs; that call returns before any asynchronous result arrives.
     */
    private void initLocationButton() {
        mCurrentLocation = (ImageButton) findViewById(R.id.current_location_button);

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableWorldClockGPS")) {
            mCurrentLocation.setVisibility(View.GONE);
        }

        mCurrentLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mIsFindingLocation == false) {
                    mIsFindingLocation = true;
                    view.setClickable(false);
                    view.setFocusable(false);
                    findLocationByMNC();
                    view.setClickable(true);
                    view.setFocusable(true);
                    mIsFindingLocation = false;
                    isSearchResult = false;
                } else {
                    Log.d("WorldClock", "Currnet location: " + mIsFindingLocation);
                }
            }
        });
    }

    /**
     * Widget modes get no map button. Otherwise the divider follows the location button: both are
     * hidden by the same feature flag.
     */
    private void initMapButton() {
        mShowMapView = (ImageButton) findViewById(R.id.show_map_button);
        ImageView divider = (ImageView) findViewById(R.id.option_menu_divider);
        String model = SystemProperties.get("ro.product.model", "Unknown").trim();

        // No map option when picking a city for a widget
        if (mWhere.equals("menu_analog") || mWhere.equals("menu_digital") || mWhere.equals("menu_digital4x2")) {
            mShowMapView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            mShowMapView.setVisibility(View.VISIBLE);

            if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableWorldClockGPS")) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // The device model is read from the system property ro.product.model, and for the
            // models matched here the map button and divider are hidden too.
            if (model.startsWith("GT-S7562") || "GT-S6012".equals(model)) {
                mShowMapView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

        // The button stays disabled after a click; onGotoMap finishes the activity, so a second
        // map launch cannot start.
        mShowMapView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mShowMapView.setClickable(false);
                mShowMapView.setFocusable(false);
                onGotoMap(view);
            }
        });
    }

    /**
     * The hint is built from HTML with an inline image whose source "icon" is resolved by
     * ImageGetter.
     */
    private void initAutoText() {
        mAutoText = (AutoCompleteTextView) findViewById(R.id.wc_search_txt_find);
        mAutoText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAutoText.setHint(Html.fromHtml("<img src=\"icon\" />" + "  " + getString(R.string.wc_xml_taptxt),
                new ImageGetter(), null));

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableWorldClockGPS")) {
            // With GPS disabled and a widget mode, neither the location button nor the map button
            // shows, so a 20 pixel right margin is set on the box instead.
            if (mWhere.equals("menu_analog") || mWhere.equals("menu_digital") || mWhere.equals("menu_digital4x2")) {
                LinearLayout.LayoutParams plControl = (LinearLayout.LayoutParams) mAutoText.getLayoutParams();
                plControl.rightMargin = 20;
                mAutoText.setLayoutParams(plControl);
            }
        }

        mAutoText.addTextChangedListener(this);

        // The first ACTION_DOWN makes the box focusable and sets mIsNew. Returning false lets
        // normal touch handling go on.
        if (mIsNew == false) {
            mAutoText.setFocusableInTouchMode(false);
        }

        mAutoText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mIsNew == false) {
                        mAutoText.setFocusableInTouchMode(true);
                        mIsNew = true;
                    }
                }
                return false;
            }
        });

        // Restores the earlier search text and puts the cursor at its end.
        if (mLastString != null) {
            mAutoText.setText(mLastString);
            mAutoText.setSelection(mLastString.length());
        }

        mAutoText.setOnKeyListener(this);
        mAutoText.requestFocus();

        // Handles editor actions only when a KeyEvent comes with them, and only hides the
        // keyboard. The list needs no update because filtering already happens on every keystroke.
        mAutoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (event != null) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                            (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        hideSoftInput();
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    // Enter key runs the search and hides the keypad
    public boolean onKey(View view, int KeyCode, KeyEvent event) {
        // The keypad is hidden only when the box holds text. Returning false lets the event keep
        // going to other handlers.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyCode == KeyEvent.KEYCODE_ENTER) {
            ChangeList();
            if (mAutoText != null && mAutoText.length() > 0) {
                downAutoTextKeypad();
            }
            mAutoText.requestFocus();
            isSearchResult = true;
        }
        return false;
    }

    /**
     * Caps the input at 100 characters. Pasting 120 characters keeps the first 100, puts the
     * cursor at 100 and shows the limit toast. The setText call fires the text callbacks again,
     * but with length 100, so this branch does not repeat.
     */
    public void afterTextChanged(Editable s) {
        if (s.length() > 100) {
            mAutoText.setText(s.subSequence(0, 100).toString());
            mAutoText.setSelection(100);
            if (mToast == null) {
                mToast = Toast.makeText(this, String.format(getString(R.string.wc_input_max_message),
                        100), Toast.LENGTH_SHORT);
            } else {
                mToast.setText(String.format(getString(R.string.wc_input_max_message),
                        100));
            }
            mToast.show();

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no need to implement
    }

    /**
     * Shows again the index that matches the sort order, since location results hide both.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mIsGMT_sort == false) {
            mAlpIndex.setVisibility(View.VISIBLE);
        } else {
            mGmtIndex.setVisibility(View.VISIBLE);
        }

        // The first change always filters. After that, filtering runs only when the text differs
        // from mLastString, using the same 100 character cap as afterTextChanged.
        if (mLastString == null) {
            mLastString = s.toString();
            ChangeList();
            isSearchResult = true;
        } else if (mLastString.equals(s.toString()) == false) {
            if (s.length() > 100) {
                mLastString = s.subSequence(0, 100).toString();
            } else {
                mLastString = s.toString();
            }

            ChangeList();
            isSearchResult = true;
        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen. Focus then
     * moves to the list.
     */
    private void downAutoTextKeypad() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mAutoText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mList.requestFocus();
    }

    /**
     * The alphabet index is hidden when the default locale's country is HK. Its indexer is built
     * from the city names in name order and the index letters resource.
     */
    public void initIndexScrollView() {
        // Init Alphabet Indexlist
        mAlpIndex = (TwIndexScrollView) View.inflate(this, R.layout.fastscrollview_alp, null);

        if (Locale.getDefault().getCountry().equalsIgnoreCase("HK")) {
            mAlpIndex.setVisibility(View.INVISIBLE);
        } else {
            mAlpIndex.setVisibility(View.VISIBLE);
        }

        String str_indexList = getResources().getString(R.string.wc_twstr_indexlist);
        TwArrayIndexer listIndexer = new TwArrayIndexer(CityManager.getCitiesOrderByName(), str_indexList);
        mAlpIndex.setIndexer(listIndexer);

        mAlpIndex.setSubscrollLimit(2);

        mAlpIndex.setOnIndexSelectedListener(new TwIndexScrollView.OnIndexSelectedListener() {
            public void onIndexSelected(int positionOfData) {
                mList.setSelection(positionOfData);
            }
        });

        // Init GMT Indexlist
        mGmtIndex = (TwIndexScrollView) View.inflate(this, R.layout.fastscrollview_gmt, null);
        mGmtIndex.setSimpleIndexHandleChar(getResources().getStringArray(R.array.arr_indexlist_clock));

        mGmtIndex.setOnIndexSelectedListener(new TwIndexScrollView.OnIndexSelectedListener() {
            public void onIndexSelected(int positionOfData) {
                // Position p maps to a raw offset of 13 - p hours in milliseconds. For example, p
                // = 0 gives 46,800,000 (+13 h), p = 13 gives 0 and p = 25 gives -43,200,000 (-12
                // h). The first row with exactly that offset is selected; if none matches, the
                // list does not move.
                int index = (13 - positionOfData) * 1000 * 3600;
                int cnt = mList.getCount();
                for (int i = 0; i < cnt; i++) {
                    ListItem item = (ListItem) mList.getItemAtPosition(i);
                    if (item.getRawoffset() == index) {
                        mList.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Both views are removed before one is added. This keeps them from ever being attached
     * together and avoids adding a view that already has a parent, which addView rejects. The
     * list's own scrollbar is turned off while an index is shown.
     */
    public void control_IndexScrollView() {
        // Show Indexlist by Authority of Alphabet-order or GMT-order
        mAlpIndex.clearAnimation();
        mFrame.removeView(mAlpIndex);
        mGmtIndex.clearAnimation();
        mFrame.removeView(mGmtIndex);

        mList.setVerticalScrollBarEnabled(false);

        if (mIsGMT_sort == false) {
            mFrame.addView(mAlpIndex);
        } else {
            mFrame.addView(mGmtIndex);
        }
    }

    /**
     * Taken once; a locale change does not refresh these arrays.
     */
    private void initCityList() {
        mCityName = CityManager.getCitiesByName();
        mCityGmt = CityManager.getCitiesByOffset();
    }

    /**
     * The activity handles both item clicks and scrolling.
     */
    private void initList() {
        mList = (ListView) findViewById(R.id.worldclock_list);
        mList.setOnItemClickListener(this);
        mList.setOnScrollListener(this);
    }

    /**
     * Forwards the scroll to the matching index so its handle follows the list.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mIsGMT_sort == false) {
            mAlpIndex.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        } else {
            mGmtIndex.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * A touch scroll hides the keyboard. A fling forces it to show if the input method is active.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                downAutoTextKeypad();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                AutoCompleteTextView txt_search = (AutoCompleteTextView) findViewById(R.id.wc_search_txt_find);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.showSoftInput(txt_search, InputMethodManager.SHOW_FORCED);
                }
                break;
            default:
                break;
        }
    }

    // ------------------ Common ----------------------
    private void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mAutoText.getWindowToken(), 0);
    }

    // This will handle onClick
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        if (!isItemClicked) {
            mSelectCity_Country = ((ListItem) view.getItemAtPosition(i)).getTopLabel();

            if (mSelectCity_Country.equals(getString(R.string.wc_no_result))) {
                return; // no city connected to "no results found "
            }

            int indexOf = mSelectCity_Country.indexOf(" / ");
            if (indexOf != -1) {
                City city = CityManager.findCity_objectByName(mSelectCity_Country);

                if (mWhere.equals("menu_analog") || mWhere.equals("menu_digital") || mWhere.equals("menu_digital4x2")) {
                    mDST = -1; // store the new dst of the result

                    saveDB();

                    hideSoftInput();

                    finish();
                } else if (mWhere.equals("menu_watch_dualclock") && city != null) {
                    returnWatchCity(city);
                } else if (mWhere.equals("add_city_local_analog") && city != null) {
                    returnLocalAnalogCity(city);
                } else if (city != null) {
                    if (isDuplication(city.getUniqueID())) {

                        if (mToast == null) {
                            mToast = Toast.makeText(this, getString(R.string.wc_time_already_exit,
                                    mSelectCity_Country.substring(0, indexOf)), Toast.LENGTH_SHORT);
                        } else {
                            mToast.setText(getString(R.string.wc_time_already_exit,
                                    mSelectCity_Country.substring(0, indexOf)));
                        }
                        mToast.show();
                    } else {

                        if (!saveDB()) { // DB MAX exceeded
                            Toast.makeText(this, getString(R.string.wc_db_max_message), Toast.LENGTH_LONG).show();
                        }

                        // The result is set and the activity finishes even when saveDB reported
                        // the database limit.
                        setResult(WCMain.RESULT_ITEM_INSERTED);
                        isItemClicked = true;
                        hideSoftInput();
                        finish();
                    }
                }
            }
        }
    }

    // The watch's dual clock keeps the picked city itself: it gets the name, offset and unique ID.
    private void returnWatchCity(City city) {
        setResult(RESULT_OK, new Intent().putExtra("cityname", city.getName())
                .putExtra("gmt", city.getRawOffsetMillis()).putExtra("uniqueid", city.getUniqueID().intValue()));
        hideSoftInput();
        finish();
    }

    // This will begin all List
    public void BindList() {
        // An empty result leaves the list without an adapter. On the first bind the list jumps to
        // the preselected city.
        mItems = mIsGMT_sort ? CityManager.setupCityListByGMT() : CityManager.setupCityListByName();
        if (mItems.size() != 0) {
            mAdapter = new ListAdapter(this, R.layout.wc_list_item_text_two, mItems);
            mList.setAdapter(mAdapter);
            if (!mIsFirst) {
                setPositionList();
            }
        }
    }

    // This will Change List
    public void ChangeList() {
        // mItems must already exist, so BindList has to run before this. Empty text rebuilds the
        // full list in the current order. Other text filters the snapshot arrays. citiesPinyin
        // collects index keys in step with mItems: pinyin for CN and TW, plain names elsewhere,
        // and none for HK.
        if (mLastString == null) {
            return;
        }

        mItems.clear();
        int length = mLastString.length();
        ArrayList<String> citiesPinyin = new ArrayList<String>();
        if (length == 0) {
            mItems = mIsGMT_sort ? CityManager.setupCityListByGMT() : CityManager.setupCityListByName();
            citiesPinyin = CityManager.getCitiesOrderByName();
        } else {

            City[] cities;

            cities = mIsGMT_sort ? mCityGmt : mCityName;

            // The query is lowercased once here; matchLastString lowercases its own inputs.
            String s1 = mLastString.toLowerCase();

            for (City city : cities) {

                if (Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {

                    // Under CN, pinyin with spaces removed is also matched, so "beijing" finds a
                    // city whose pinyin is "bei jing". Word matching lets "york" find "New York",
                    // which a startsWith check alone would miss.
                    if (city.getName().toLowerCase().startsWith(s1) ||
                            matchLastString(city.getName(), mLastString) ||
                            matchLastString(city.getCountry(), mLastString) ||
                            city.getCountry().toLowerCase().startsWith(s1) ||
                            city.getName_pinyin().replace(" ", "").toLowerCase().startsWith(s1) ||
                            city.getCountry_pinyin().replace(" ", "").toLowerCase().startsWith(s1)) {

                        mItems.add(new ListItem(city.getName() + " / " + city.getCountry(), city.getGMT(), city
                                .getRawOffsetMillis(), city.getNationalFlag()));
                        citiesPinyin.add(city.getName_pinyin());
                    }
                } else if (Locale.getDefault().getCountry().equalsIgnoreCase("TW")) {
                    if (city.getName().toLowerCase().startsWith(s1) ||
                            matchLastString(city.getName(), mLastString) ||
                            matchLastString(city.getCountry(), mLastString) ||
                            city.getCountry().toLowerCase().startsWith(s1)) {

                        mItems.add(new ListItem(city.getName() + " / " + city.getCountry(), city.getGMT(), city
                                .getRawOffsetMillis(), city.getNationalFlag()));
                        citiesPinyin.add(city.getName_pinyin());
                    }
                } else if (Locale.getDefault().getCountry().equalsIgnoreCase("HK")) {

                    if (city.getName().toLowerCase().startsWith(s1) ||
                            matchLastString(city.getName(), mLastString) ||
                            matchLastString(city.getCountry(), mLastString) ||
                            city.getCountry().toLowerCase().startsWith(s1)) {

                        mItems.add(new ListItem(city.getName() + " / " + city.getCountry(), city.getGMT(), city
                                .getRawOffsetMillis(), city.getNationalFlag()));
                    }
                } else {
                    if (city.getName().toLowerCase().startsWith(s1) ||
                            matchLastString(city.getName(), mLastString) ||
                            matchLastString(city.getCountry(), mLastString) ||
                            city.getCountry().toLowerCase().startsWith(s1)) {

                        mItems.add(new ListItem(city.getName() + " / " + city.getCountry(), city.getGMT(), city
                                .getRawOffsetMillis(), city.getNationalFlag()));
                        citiesPinyin.add(city.getName());
                    }
                }
            }
        }

        // With no match, a single placeholder row uses the one-line layout, and the click handlers
        // recognise it by its label. The alphabet indexer keeps its old keys in this case.
        if (mItems.size() == 0) {
            String string = getString(R.string.wc_no_result);
            mItems.add(new ListItem("" + string));
            mAdapter = new ListAdapter(this, R.layout.wc_list_item_text_one, mItems);
        } else {
            // The query is passed to the adapter as well. The indexer is rebuilt from the matched
            // keys so index positions line up with the filtered rows, even in GMT order, where
            // that index is not attached.
            mAdapter = new ListAdapter(this, R.layout.wc_list_item_text_two, mItems, mLastString);
            String str_indexList = getResources().getString(R.string.wc_twstr_indexlist);
            TwArrayIndexer indexer = new TwArrayIndexer(citiesPinyin, str_indexList);
            mAlpIndex.setIndexer(indexer);
        }

        mList.setAdapter(mAdapter);
    }

    // true if any space-separated word of s1 starts with lastString, ignoring case
    boolean matchLastString(String s1, String lastString) {
        // For s1 "Rio de Janeiro" and lastString "jan", the split gives "rio", "de" and "janeiro",
        // and "janeiro" matches. It splits on single spaces, and an empty lastString would match
        // anything, but ChangeList only calls it with non-empty text.
        boolean result = false;
        String lowerS1 = s1.toLowerCase();
        String[] spt = lowerS1.split(" ");
        String lowerLastStr = lastString.toLowerCase();
        for (String string : spt) {
            if (string.startsWith(lowerLastStr)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // This will set position in List
    private void setPositionList() {

        // Set before the early return, so later rebinds, such as after a sort toggle, never jump
        // again. The match is an exact label comparison.
        mIsFirst = true;

        if (mWhere.equals("add") || mCityCountrySel == null) { // city added in the menu, don't set position.
            return;
        }

        int count = mList.getCount();

        for (int i = 0; i < count; i++) {
            ListItem item = (ListItem) mList.getItemAtPosition(i);

            if (mCityCountrySel.equals(item.getTopLabel())) {

                mList.setSelection(i);
                break;
            }
        }

    }

    // This will Go to Map
    public void onGotoMap(View view) {

        // Sends the same extras that init_mapData reads, plus the start uptime, but not homezone
        // or wid. It plays the fade animation set up in onResume and finishes this activity.
        view.setClickable(false);
        view.setFocusable(false);

        Intent intent = new Intent(this, Ui3dMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sTime", SystemClock.uptimeMillis());
        intent.putExtra("where", mWhere);
        intent.putExtra("index", mIndex);
        intent.putExtra("cityname", mCityCountrySel);
        intent.putExtra("uniqueid", mCityUniqueID);
        intent.putExtra("zoomlevel", mZoomLevel);
        mFadeLayout.setVisibility(View.VISIBLE);
        mFadeLayout.startAnimation(m_fadeAnimation);
        intent.putExtra("NUMBER_OF_CITIES_IN_MENU", numCitiesInMenu);
        startActivity(intent);
        hideSoftInput();
        finish();
    }

    // This will create Option Menu
    private final int CW_CITY_MENU_SORT = Menu.FIRST;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time. The title offers the other order: name when sorted by
        // GMT, zone otherwise. The icon is the same in both states.
        menu.clear();

        menu.add(0, CW_CITY_MENU_SORT, 0, R.string.wc_menu_city_sort_name);
        menu.getItem(0).setTitle(
                mIsGMT_sort ? getString(R.string.wc_menu_city_sort_name) : getString(R.string.wc_menu_city_sort_zone));
        menu.getItem(0).setIcon(
                mIsGMT_sort ? R.drawable.tw_action_bar_icon_sortby_holo_dark
                        : R.drawable.tw_action_bar_icon_sortby_holo_dark);

        return super.onPrepareOptionsMenu(menu);
    }

    // This will set a Option Menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case CW_CITY_MENU_SORT:

                // Swaps the index view, then rebuilds the list in the new order, keeping any
                // search. Both location flags are cleared so a configuration change will not
                // repeat a lookup.
                mIsGMT_sort = (mIsGMT_sort ? false : true);
                control_IndexScrollView();
                changeView();
                isFindLocation = false;
                isSearchResult = false;
                break;

            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Scans column index 4, the unique ID that getContentValues stores. A null cursor (full
     * database) or an empty table gives false.
     */
    public boolean isDuplication(int uniqueID) {
        boolean result = false;
        Cursor cursor = getDBAll();
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();

            } else {
                cursor.moveToFirst();

                // check For Dupication
                while (!cursor.isAfterLast()) {

                    if (uniqueID == cursor.getInt(4)) {
                        result = true;
                        break;
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null when the query throws SQLiteFullException; callers treat null as no rows and
     * must close any cursor they get.
     */
    private Cursor getDBAll() {
        // the DB may be full
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver()
                    .query(WorldclockConst.DATA_URI, null,
                            null, null, null);
        } catch (SQLiteFullException e) { }
        return cursor;
    }

    /**
     * Returns false only when an update returns less than 0, an insert returns null, or
     * SQLiteFullException escapes outside the widget block. An unknown city or mode writes nothing
     * and returns true. The widget branch always broadcasts and finishes, whatever happens.
     */
    /** The dual analog clock's setting screen picked a city for one clock: it hears of it, the widget table waits for Apply. */
    private void returnLocalAnalogCity(City city) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.sec.android.app.clockpackage.dualanalogclock.ADD_CITY_LOCAL_ANALOG")
                        .putExtra("homezone", homeZone).putExtra("uniqueid", city.getUniqueID().intValue()));
        hideSoftInput();
        finish();
    }

    private boolean saveDB() {
        Uri uri = null;
        City city = CityManager.findCity_objectByName(mSelectCity_Country);
        try {
            if (city != null) {
                if (mWhere.equals("city")) { // Edit City
                    // Built from the int, so mIndex 3 gives "_id = 3".
                    String whereString = "_id = " + mIndex;
                    if (this.getContentResolver().update(WorldclockConst.DATA_URI,
                            getContentValues(city, "update"), whereString, null) <= 0) {
                        return false;
                    }
                } else if (mWhere.equals("add")) { // Insert DB
                    if (this.getContentResolver().insert(
                            WorldclockConst.DATA_URI,
                            getContentValues(city, "insert")) == null) {
                        return false;
                    }

                } else if (mWhere.equals("menu_analog") || mWhere.equals("menu_digital")
                        || mWhere.equals("menu_digital4x2")) {
                    if (mWhere.equals("menu_analog")) {
                        uri = WorldclockConst.DUAL_ANALOG_DATA_URI;
                    } else if (mWhere.equals("menu_digital")) {
                        uri = WorldclockConst.DUAL_DIGITAL_DATA_URI;
                    } else if (mWhere.equals("menu_digital4x2")) {
                        uri = WorldclockConst.DUAL_DIGITAL4X2_DATA_URI;
                    }

                    // widget DB
                    String query = new StringBuffer().
                            append("homezone = " + String.valueOf(homeZone)).
                            append(" and wid = " + widgetID).toString();
                    Cursor cursor = this.getContentResolver().query(uri, null, query, null,
                            "homezone asc");
                    try {
                        // A homeZone of 1 always updates. Otherwise a new row is inserted when
                        // none matches, and the existing one is updated when one does.
                        if (homeZone == 1) {
                            this.getContentResolver().update(uri,
                                    getContentValues(city, "insert", widgetID), query, null);
                        } else if (cursor.getCount() == 0) {
                            this.getContentResolver().insert(uri,
                                    getContentValues(city, "insert", widgetID));
                        } else {
                            this.getContentResolver().update(uri,
                                    getContentValues(city, "insert", widgetID), query, null);
                        }
                    } catch (SQLiteFullException e) {
                        Log.e("WorldClock", "Exception" + e);
                    } catch (Exception e) {
                        Log.e("WorldClock", "Exception" + e);
                    } finally {
                        // Runs even after an exception. The cursor is closed at once, then the
                        // widget is told of its new city (the analog widget by its ADD_CITY_ANALOG
                        // action, with the slot, widget and city) and the activity finishes.
                        if (cursor != null) {
                            cursor.close();
                        }
                        sendBroadcast(new Intent(mWhere.equals("menu_analog")
                                ? "com.sec.android.app.clockpackage.dualanalogclock.ADD_CITY_ANALOG"
                                : "dualclock.add_city").setPackage(getPackageName()).putExtra("homezone", homeZone)
                                .putExtra("wid", widgetID).putExtra("uniqueid", city.getUniqueID().intValue()));
                        finish();
                    }
                }
            }
        } catch (SQLiteFullException e) {
            return false;
        }
        return true;
    }

    /*
     * Builds the values of a city row for the world clock DB
     */
    public ContentValues getContentValues(City city, String mWhere) {
        // Column 1 holds the "City / Country" label that updateCityChoice and the lists compare
        // against, and column 4 holds the unique ID that isDuplication reads. Neither method uses
        // the mWhere parameter, which hides the field of the same name.
        ContentValues values = new ContentValues();

        values.put(WorldclockConst.WC_COLUMNS[1], city.getName() + " / " + city.getCountry());
        values.put(WorldclockConst.WC_COLUMNS[2], city.getTimeZoneID());
        values.put(WorldclockConst.WC_COLUMNS[3], -1);
        values.put(WorldclockConst.WC_COLUMNS[4], city.getUniqueID());
        values.put(WorldclockConst.WC_COLUMNS[5], city.getLatitude());
        values.put(WorldclockConst.WC_COLUMNS[6], city.getLongitude());

        return values;
    }

    /*
     * Builds the values of a city row for the widget DB
     */
    public ContentValues getContentValues(City city, String mWhere, int wid) {
        // Stores only the city name, without the country, plus the raw offset in milliseconds.
        // Columns 3 and 4 are written only in "insert" mode, which every caller here passes.
        ContentValues values = new ContentValues();

        values.put(WorldclockConst.WIDGET_WC_COLUMNS[1], city.getName());
        values.put(WorldclockConst.WIDGET_WC_COLUMNS[2],
                city.getRawOffsetMillis());

        if ("insert".equals(mWhere)) {
            values.put(WorldclockConst.WIDGET_WC_COLUMNS[3], -1);
            values.put(WorldclockConst.WIDGET_WC_COLUMNS[4], homeZone);
        }
        values.put(WorldclockConst.WIDGET_WC_COLUMNS[5], city.getUniqueID());
        values.put(WorldclockConst.WIDGET_WC_COLUMNS[6], wid);

        return values;
    }

    private void createProgressDialog() {
        // An existing dialog is reused, and cancelling it stops location updates. Each call also
        // starts a new Timer that fires after 60,000 ms.
        if (mDlgProgress == null) {
            mDlgProgress = new ProgressDialog(WCCities.this);
        }
        mDlgProgress.setMessage(this.getResources().getString(
                R.string.wc_location_search));
        mDlgProgress.setIndeterminate(true);
        mDlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDlgProgress.setCancelable(true);
        mDlgProgress.setCanceledOnTouchOutside(false);

        mDlgProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                timezonefinder.cancelLocationupdate();
            }
        });

        if (mDlgProgress != null) {
            mDlgProgress.show();
        }

        TimerTask TimerTaskWCCity = new TimerTask() {
            @Override
            public void run() {
                if (mDlgProgress != null) {
                    if (mDlgProgress.isShowing()) {
                        // The timer task runs off the main thread, so the failure toast is posted
                        // to mFailToastHandler 200 ms later. Removing what is pending first keeps
                        // only one toast queued.
                        mFailToastHandler.removeMessages(0);
                        mFailToastHandler.sendEmptyMessageDelayed(0, 200);
                    }
                    removeProgressDialog();
                }
            }
        };

        Timer t = new Timer();
        t.schedule(TimerTaskWCCity, 60000);

    }

    private void removeProgressDialog() {
        if (mDlgProgress != null) {
            if (mDlgProgress.isShowing()) {
                mDlgProgress.dismiss();
            }
        }
    }

    /**
     * On the first fix it dismisses the dialog, stops further updates and posts the coordinates,
     * tagged with its source name, to mGeocoderHandler.
     */
    public class WCCitiesLocationListener implements LocationListener {
        private String mProvider;
        private boolean mLocationUpdated = false;

        public WCCitiesLocationListener(String Provider) {
            mProvider = Provider;
        }

        public void init() {
            mLocationUpdated = false;
        }

        public boolean isUpdated() {
            return mLocationUpdated;
        }

        public void onLocationChanged(Location location) {

            try {
                removeProgressDialog();

                timezonefinder.cancelLocationupdate();

                Message msg = mGeocoderHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("Source", "WCCitiesLocationListener");
                bundle.putDouble("Latitude", location.getLatitude());
                bundle.putDouble("Longitude", location.getLongitude());
                msg.setData(bundle);
                mGeocoderHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Resolves the hint's "icon" source to the search drawable and sizes it by screen density. The
     * negative tops lift the image. At extra-high density it becomes a square 1.25 times the text
     * size, so a 32 px text size gives 40 by 40.
     */
    public class ImageGetter implements Html.ImageGetter {
        public ImageGetter() {
        }

        public Drawable getDrawable(String source) {

            int id = 0;

            if (source.equals("icon")) {
                id = R.drawable.worldclock_icon_search;
            }

            Drawable d = getResources().getDrawable(id);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_MEDIUM:
                    d.setBounds(0, -12, d.getIntrinsicWidth() - 3, (d.getIntrinsicHeight() / 2) - 2);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    d.setBounds(0, -20, d.getIntrinsicWidth() - 3, (d.getIntrinsicHeight() / 2) - 3);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    int textSize = (int) (mAutoText.getTextSize() * 1.25);
                    d.setBounds(0, 0, textSize, textSize);
                    break;

                case DisplayMetrics.DENSITY_LOW:
                    d.setBounds(0, -10, d.getIntrinsicWidth(), d.getIntrinsicHeight() / 2);
                    break;

                default:
                    d.setBounds(0, -11, d.getIntrinsicWidth(), (d.getIntrinsicHeight() / 2) + 4);
                    break;
            }

            return d;
        }
    }

    /**
     * Any message shows the location time-limit toast; it is posted from the dialog timer.
     */
    public Handler mFailToastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(WCCities.this, getString(R.string.wc_gps_timelimite),
                    Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The dialog is shown first, so every path below must dismiss it. If the network-based lookup
     * succeeds, the cities are listed at once. Otherwise a network listener and a timeout task are
     * registered, and if registration fails an alert says location services are unavailable.
     * isSearchResult is cleared on every path.
     */
    private void findLocationByMNC() {

        createProgressDialog();

        if (timezonefinder == null) {
            timezonefinder = new TimeZoneFinder(getApplicationContext());

        }

        if (timezonefinder.updateLocationMNCAtActivity()) {
            removeProgressDialog();
            mCityList = new ArrayList<String>();

            for (Integer i : timezonefinder.getCurrentCitiesID()) {

                String cn = CityManager.findCity_objectByUniqueID(i);
                mCityList.add(cn);
            }
            mAlpIndex.setVisibility(View.INVISIBLE);
            mGmtIndex.setVisibility(View.INVISIBLE);
            setCityList(mCityList);
            isFindLocation = true;
        } else {
            if (timezonefinder.requestCurrentLocationExternalListener(new WCCitiesLocationListener(LocationManager.NETWORK_PROVIDER), new DelayTimerTask_external(LocationManager.NETWORK_PROVIDER)) == false) {
                removeProgressDialog();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.tw_ic_dialog_alert_holo_dark);
                builder.setTitle(R.string.ss_failed_to_find_location);
                builder.setMessage(R.string.ss_location_services_not_available);
                builder.setPositiveButton(R.string.wc_xml_okay, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

                isFindLocation = false;
            }
        }
        isSearchResult = false;
    }

    /**
     * A null or empty list leaves the previous list on screen. Labels whose city cannot be found
     * are skipped. The rows go into itemList, not mItems, so a later ChangeList filters the city
     * arrays again instead of these rows.
     */
    private void setCityList(List<String> cityList) {
        if (cityList != null) {
            if (cityList.size() != 0) {
                Iterator<String> iterator = cityList.iterator();
                itemList.clear();
                City city;
                while(iterator.hasNext()) {
                    city = CityManager.findCity_objectByName(iterator.next());
                    StringBuffer sb= new StringBuffer();
                    if(city != null) {
                        sb.append(city.getName());
                    }
                    sb.append(" / ");
                    if(city != null) {
                        sb.append(city.getCountry());
                        itemList.add(new ListItem(sb.toString(),city.getGMT(),
                                city.getRawOffsetMillis(),city.getNationalFlag()));
                    }
                }
                mList = (ListView) findViewById(R.id.worldclock_list);
                mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                mList.setOnScrollListener(this);
                adapter = new ListAdapter(this, R.layout.wc_list_item_text_two,itemList);
                mList.setAdapter(adapter);

                // Replaces the activity's own click handler. It saves and finishes like
                // onItemClick, but without the isItemClicked guard and without hiding the keyboard
                // after a normal save.
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        ListItem item = (ListItem) parent.getItemAtPosition(position);
                        mSelectCity_Country = item.getTopLabel();

                        if (mSelectCity_Country.equals(getString(R.string.wc_no_result))) {
                        } else {

                            int indexOf = mSelectCity_Country.indexOf(" / ");
                            if (indexOf != -1) {
                                City city = CityManager.findCity_objectByName(mSelectCity_Country);

                                if (mWhere.equals("menu_analog") || mWhere.equals("menu_digital") || mWhere.equals("menu_digital4x2")) {
                                    mDST = -1; // store the new dst of the result

                                    saveDB();
                                    hideSoftInput();

                                    finish();
                                } else if (mWhere.equals("menu_watch_dualclock") && city != null) {
                                    returnWatchCity(city);
                                } else if (mWhere.equals("add_city_local_analog") && city != null) {
                                    returnLocalAnalogCity(city);
                                } else if (city != null) {
                                    if (isDuplication(city.getUniqueID()) == true) {

                                        if (mToast == null) {
                                            mToast = Toast.makeText(WCCities.this,
                                                    getString(R.string.wc_time_already_exit, mSelectCity_Country
                                                            .substring(0, indexOf)), Toast.LENGTH_SHORT);
                                        } else {
                                            mToast.setText(getString(R.string.wc_time_already_exit,
                                                    mSelectCity_Country.substring(0, indexOf)));
                                        }
                                        mToast.show();

                                    } else {
                                        if (!saveDB()) { // DB MAX exceeded
                                            Toast.makeText(mContext, getString(R.string.wc_db_max_message),
                                                    Toast.LENGTH_LONG).show();
                                        }

                                        setResult(WCMain.RESULT_ITEM_INSERTED);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the timer thread when the location wait expires. It posts the fallback message and
     * dismisses the dialog only when removeWCCitiesLocationListener returns true for its provider.
     */
    public class DelayTimerTask_external extends TimerTask {
        private String mProvider;

        public DelayTimerTask_external(String Provider) {
            mProvider = Provider;
        }

        @Override
        public void run() {
            Log.d("WorldClock", "DelayTimerTask_external -> Location update Fail:" + mProvider);
            // location update timed out: fall back to the cities of the current ISO code
            if (timezonefinder.removeWCCitiesLocationListener(mProvider)) {
                Message msg = mGeocoderHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("Source", "DelayTimerTask_external");
                msg.setData(bundle);
                mGeocoderHandler.sendMessage(msg);
                removeProgressDialog();
            }
        }
    }
}
