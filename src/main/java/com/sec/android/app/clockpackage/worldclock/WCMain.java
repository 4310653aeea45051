/*
 * Shows the saved world clock cities as a list, reading the rows from the content provider at
 * WorldclockConst.DATA_URI and linking each row to City objects through CityManager. onCreate
 * loads the city data and, when the default preference flag is unset, inserts one row for the
 * device's current time zone. Each onResume rebuilds the layout and list, rewrites stored names if
 * the display country changed, marks stored cities as selected, binds the rows and registers a
 * time receiver. Taps, long presses and menu items open the add, detail, delete, reorder or DST
 * screens, and onActivityResult rebuilds the list when they return. The row count in mDBCnt drives
 * the empty-state views, the 20-city limit and which menu items appear.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.samsung.stri.s1worldclock.Ui3dMainActivity;
import com.samsung.stri.ui3dglobe.Ui3dInitData;
import com.samsung.stri.ui3dglobe.Ui3dLogicManager;
import com.sec.android.app.clockpackage.ClockPackage;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.ListAdapter;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.SharedManager;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.touchwiz.widget.TwAdapterView;
import com.sec.android.touchwiz.widget.TwListItemAnimationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class WCMain extends Activity {

	/**
	 * Header view inflated in makeListHead; controlListHead later looks up its hint text inside
	 * it.
	 */
	private View mNoItemLayout;
	private ProgressDialog mProgressDlg;
	
	/**
	 * Menu item IDs, matched in onOptionsItemSelected.
	 */
	private final int CW_MAIN_MENU_CREATE = 1;
	private final int CW_MAIN_MENU_DELETE = 2;
	private final int CW_MAIN_MENU_REORDER = 4;
	
	private Cursor mDBCursor;
	/**
	 * Row count from the last successful query in initDBCursor; a null cursor leaves the previous
	 * value in place.
	 */
	private int mDBCnt;
	
	/**
	 * Starts at -1, which matches no real orientation, so the first onResume always runs
	 * bindList_ConfigurationChanged.
	 */
	private int mOrientation = -1;
	/**
	 * Set in onActivityResult and cleared in onResume after the add-item animation has played.
	 */
	private boolean mIsItemInserted = false;
	
	Ui3dInitData m_ui3dinitdata = null;
	private boolean mIsBroadcastReceiverRegistered = false; 

	static IntentFilter filter = null;
	/**
	 * Redraws the rows when the time ticks or changes, so the clocks on screen stay current
	 * without a new query.
	 */
	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	private TwListItemAnimationView mList;
	private ArrayAdapter<ListItem> mAdapter;
	private ArrayList<ListItem> mItems;
	/**
	 * Label of the row last tapped or long-pressed, used as the title of the long-press dialog.
	 */
	private String mCityCountrySel;
	/**
	 * Number of stored cities, passed to the add and detail screens as NUMBER_OF_CITIES_IN_MENU.
	 */
	private int numCitiesInMenu;
	
	/**
	 * Values of the long-pressed row, saved for the dialogs and for delDB and updateDBDST.
	 */
	private int mIsDST;
	private int mListPos;
	private int mItemID;
	private Animation m_fadeAnimation;
	
	/**
	 * Result code a child screen returns after adding a city; it triggers the add animation.
	 */
	public static int RESULT_ITEM_INSERTED  = 101;
	/**
	 * Hosting activity, when this one runs inside ClockPackage; it is used to show or hide its
	 * shared fade layout.
	 */
	static ClockPackage parentActivity = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
        // City data must be loaded before initDefzone, because the default row is built from a
        // CityManager lookup.
        CityManager.initCity(this);
        initDefzone();
    }
	
    @Override
    protected void onResume() {
    	super.onResume();

    	// If the layout cannot be inflated for lack of memory, the activity finishes instead of
    	// going on with missing views.
    	try {
    		setContentView(R.layout.wc_home_main);
    	} catch (OutOfMemoryError oom) {
         	this.finish();
    		return;
    	}

    	// Order matters: the views must exist before binding, and names and selection flags are
    	// refreshed before the rows are read.
    	initList();
    	updateDBLocale();
    	updateCityChoice();
    	
    	bindList();
    	
    	initReceiver();
    	
    	int orientation = getResources().getConfiguration().orientation;
    	// The orientation is saved in onPause, so a rotation while paused is caught here and the
    	// header and adapter are rebuilt.
    	if ( mOrientation != orientation ) {
    		mOrientation = orientation;
    		bindList_ConfigurationChanged();
    	}
    	
		if( m_ui3dinitdata == null ){
			m_ui3dinitdata = new Ui3dInitData();
		}
		m_ui3dinitdata.Start(this, "com.sec.android.app.clockpackage", 20);

		m_fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left);
   	 	m_fadeAnimation.setDuration(50);
   	 
   	 	// Hides the fade layout that changeActivity2Create shows before it launches the globe
   	 	// screen.
   	 	parentActivity = (ClockPackage) this.getParent();
	 	if( parentActivity != null ) {
	 		if( ClockPackage.mFadeLayout != null)
	 			ClockPackage.mFadeLayout.setVisibility(View.INVISIBLE);
	 	}
   		    	
    	// onActivityResult runs before onResume, so a city added on the child screen is animated
    	// in once the list is rebuilt here.
    	if(mIsItemInserted){
    		mList.userStartAnimationEffectForAddLastItem();
    		mIsItemInserted = false;
    	}    	
    }
 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Rebuilds the list at once from the provider, because the child screen may have added,
    	// deleted or reordered rows.
    	setContentView(R.layout.wc_home_main);
    	initList();    	
        updateDBLocale();
        updateCityChoice();
        
    	bindList();
    	
		if(resultCode == RESULT_ITEM_INSERTED){
    		mIsItemInserted = true;
    	}
    }
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only the views are rebuilt; the rows in mItems are reused without a new query.
		int orientation = getResources().getConfiguration().orientation;
		mOrientation = orientation ;
		setContentView(R.layout.wc_home_main);
    	initList();
    	bindList_ConfigurationChanged();
	}
    
    @Override
    protected void onPause() {
    	super.onPause();

    	// Remembers the orientation at pause so onResume can spot a change that happened while the
    	// activity was hidden.
    	int orientation = getResources().getConfiguration().orientation;	
		mOrientation = orientation;
    }

   @Override
   protected void onDestroy() {
	   // Releases the 3D globe data, any progress dialog, the shared logic manager instance and
	   // the time receiver before the activity goes away.
	   if( m_ui3dinitdata != null ){
	 	 m_ui3dinitdata.destroy();
	 	 m_ui3dinitdata = null;
	   }
	   
	   if(mProgressDlg != null) {
		   mProgressDlg.dismiss();
		   mProgressDlg = null;
	   }
	   
	   Ui3dLogicManager.ReleaseInstance();
	   
	   deleteReceiver();
	   
	   super.onDestroy();
   }

	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean isHandled = false;
			if (KeyEvent.KEYCODE_MENU == keyCode
					&& (event.isLongPress() || event.getRepeatCount() > 0)) {
				// swallow long presses and repeats of the menu key
				isHandled = true;
			} else {
				// Every other key, and a short menu press, gets the default handling.
				isHandled = super.onKeyDown(keyCode, event);
			}
			return isHandled;
		}
		    
    /**
     * Runs once per install: when the preference flag is unset, it sets the flag and inserts the
     * local-time city as the first row.
     */
    private void initDefzone() {
    	SharedManager shared_manager = new SharedManager(getApplicationContext());
    	boolean bInit = shared_manager.getPrefDefault();
        if (!bInit) {
        	shared_manager.setPrefDefault();
    		setDBFactory();
    	}
    }

    /**
     * Listens for the per-minute tick and for time changes; the flag lets deleteReceiver skip
     * unregistering when nothing was registered.
     */
    private void initReceiver() {
    	filter = new IntentFilter();
    	filter.addAction(Intent.ACTION_TIME_TICK);
    	filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(mIntentReceiver, filter,null,null);
        mIsBroadcastReceiverRegistered = true;

    }
    
    private void deleteReceiver() {
    	if(mIsBroadcastReceiverRegistered){
        	unregisterReceiver(mIntentReceiver);
        	mIsBroadcastReceiverRegistered = false;
    	}
    }

    /**
     * Compares the current locale's display country with the one stored in preferences; when none
     * is stored or they differ, it stores the new one and rewrites each row's name through
     * updateDBCityCountry.
     */
    private void updateDBLocale() {

    	String system_locale = this.getResources().getConfiguration().locale.getDisplayCountry();
    	SharedManager shared_manager = new SharedManager(getApplicationContext());
    	String db_locale = shared_manager.getPrefDBLocale();
    	if (db_locale == null || system_locale.equals(db_locale) == false ) {
    		// change locale    		
    		shared_manager.setPrefDBLocale(system_locale);
    		updateDBCityCountry();
    	} else if (system_locale.equals(db_locale) == true) {

    	}
    }
    
    /**
     * Clears every city's selected flag and then sets it again only for cities whose unique ID is
     * in a stored row; numCitiesInMenu gets the row count.
     */
    private void updateCityChoice() {
	    // mark the cities stored in the DB as selected
    	CityManager.cleanDBSelected();
	    
    	Cursor cur = getDBAll();
		if (cur == null) {
			return;
		} else {
			numCitiesInMenu = cur.getCount();
			if (cur.getCount() == 0) {
				cur.close();
				return;
			}
		}
		
		String cityCountry;
		City city = null;
		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
			// Cursor column 4 holds a unique ID; it is turned into a name string and then into the
			// City object that gets the flag.
			cityCountry = CityManager.findCity_objectByUniqueID(cur.getInt(4));
			city=CityManager.findCity_objectByName(cityCountry);
			if (city != null) {
				city.setDBSelected(true);
			}

			cur.moveToNext();
		}
		cur.close();
    }

    /**
     * Finds the list view, wires tap and long-press handling, and adds the header; the header must
     * be added before bindList sets the adapter.
     */
    private void initList() {			
    	mList = (TwListItemAnimationView) findViewById(R.id.worldclock_list);     	
        mList.setOnItemClickListener(new TwAdapterView.OnItemClickListener(){
		public void onItemClick(TwAdapterView<?> parent, View view, int position, long id) {
				ListItem item = (ListItem)parent.getItemAtPosition(position);
				if (item != null) {
				    mCityCountrySel = item.getTopLabel();
				    SharedManager shared_manager = new SharedManager(getApplicationContext());
		    	    String lastActivity = shared_manager.getPrefLastActivity();
		    	    Intent cityintent = new Intent();
		    	    // The last-used add screen, kept in preferences, decides whether the city list
		    	    // or the 3D globe screen opens.
		    	    if( lastActivity.equals("AddLastActivity") || lastActivity.equals("CityList") ) {
	                    cityintent.setClass( WCMain.this, WCCities.class);
		    	    } else {
		    	    	cityintent.setClass( WCMain.this, Ui3dMainActivity.class);
		    	    	cityintent.putExtra("sTime", SystemClock.uptimeMillis());
		    	    }
				    // The intent is started only when the tapped label resolves to a known City;
				    // otherwise nothing opens.
				    City city = CityManager.findCity_objectByName(mCityCountrySel);
	                if (city != null) {
	                    cityintent.putExtra("where", "city");
	                    cityintent.putExtra("index", item.getId());
	                    cityintent.putExtra("cityname", mCityCountrySel);
	                    cityintent.putExtra("uniqueid", (city != null)? city.getUniqueID().intValue(): -1);
	                    cityintent.putExtra("zoomlevel", city.getZoomLevel());
	                    cityintent.putExtra("NUMBER_OF_CITIES_IN_MENU", numCitiesInMenu);
	                    WCMain.this.startActivityForResult(cityintent, 0);
	                }
		    	}
				
                // Position 0 is the header added in makeListHead, so tapping it opens the add
                // screen.
                if( position == 0) {
                	changeActivity2Create();
				}
                
            }
        });
        // Saves the pressed row's position, label, DST value and ID, then opens dialog 0; rows
        // with no item are left to the default handling.
        mList.setOnItemLongClickListener(new TwAdapterView.OnItemLongClickListener () {
        	public boolean onItemLongClick(TwAdapterView<?> parent, View view, int position, long id){
        		boolean bret = false;
                ListItem item = (ListItem)parent.getItemAtPosition(position);
                if (item != null) {
					mListPos = position;
				    mCityCountrySel = item.getTopLabel();
				    mIsDST = item.getDST();
				    mItemID = item.getId();
				    showDialog(0);
				    bret = true;
                }

                return bret;
	        }
        });
        
        mList.requestFocus();
        
        makeListHead();
    }

    /**
     * The cursor is opened first so mDBCnt is current for controlListHead; makeListitem copies the
     * rows into ListItem objects, so the cursor can be closed before the adapter is built.
     */
    private void bindList() {
    	
        initDBCursor();
        
        controlListHead();
        
    	makeListitem();

    	delDBCursor();
    	    	
    	mAdapter = new ListAdapter(
    		this, 
    		R.layout.wc_list_item_image, 
    		mItems);
    	mList.setAdapter(mAdapter);
    }

    /**
     * Skips all work when no rows have been loaded yet, because there is nothing to rebind.
     */
    private void bindList_ConfigurationChanged() {
    	if (mItems != null) {
    		controlListHead();
    		mAdapter = new ListAdapter(
    				this, R.layout.wc_list_item_image, mItems);
    		mList.setAdapter(mAdapter);
    	}
    }

    
    private void makeListHead() {
    	mNoItemLayout = null;
        // A new header is inflated each time initList runs, since setContentView has replaced the
        // old views.
        mNoItemLayout = getLayoutInflater().inflate(R.layout.wc_home_main_head, null);
        View headlayout = mNoItemLayout.findViewById(R.id.txtCreate);
        headlayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Turns the header off after the first tap, so a second tap does not launch
				// another add screen; the next initList builds a fresh one.
				headlayout.setClickable(false);
				headlayout.setFocusable(false);
				changeActivity2Create();
			}
		});
        headlayout.setFocusable(false);
        mList.addHeaderView(mNoItemLayout);
        // multiple choice mode
        mList.setChoiceMode (2);
    }
    
    private void controlListHead() {
    	View fv = mNoItemLayout.findViewById(R.id.txtTapToAdd);
    	
    	// The tap-to-add hint shows only while 1 to 19 cities are stored; for example, 20 rows or
    	// 0 rows hide it.
    	if (mDBCnt < 20 && mDBCnt!=0) {
    		fv.setVisibility(View.VISIBLE);
    	} else {
    		fv.setVisibility(View.GONE);
    	}
    	LinearLayout mNoItemLayout_image = (LinearLayout) findViewById(R.id.txtTapToNoItem);
    	
    	View NoItemImage_view = findViewById(R.id.NoItemImage);
    	NoItemImage_view.setOnClickListener(new View.OnClickListener() {			
  			@Override
  			public void onClick(View arg0) {
  				changeActivity2Create();
  			}
  		});
    	View NoItemText_view = findViewById(R.id.NoItemText);
    	NoItemText_view.setOnClickListener(new View.OnClickListener() {			
  			@Override
  			public void onClick(View arg0) {
  				changeActivity2Create();
  			}
  		});
    	LinearLayout mNoItemLayout_TaptoAdd = (LinearLayout) findViewById(R.id.txtTapToAdd_noItem);
    	
    	// With no rows, the empty-state picture and add prompt replace the list; with any row, the
    	// list shows and they are hidden.
    	if(mDBCnt == 0){
    		
    		mNoItemLayout_image.setVisibility(View.VISIBLE);
    		mNoItemLayout_TaptoAdd.setVisibility(View.VISIBLE);
    		mList.setVisibility(View.INVISIBLE);

    	}else{
    		mNoItemLayout_image.setVisibility(View.INVISIBLE);
    		mNoItemLayout_TaptoAdd.setVisibility(View.INVISIBLE);
    		mList.setVisibility(View.VISIBLE);
    	}
    	
    	View mNoItemLayout_txtCreate = findViewById(R.id.txtCreate_noItem);
    	mNoItemLayout_txtCreate.setOnClickListener(new View.OnClickListener() {			
  			@Override
  			public void onClick(View arg0) {
  				changeActivity2Create();
  			}
  		});
    }

    
    /**
     * Copies columns 0 to 3 of each row into a new ListItem and counts the rows; a null cursor
     * leaves an empty list and a count of 0.
     */
    private void makeListitem() {
        mItems = new ArrayList<ListItem>();

        numCitiesInMenu = 0;
        if (mDBCursor == null) {
            return;
        }
        mDBCursor.moveToFirst();
        while (mDBCursor.isAfterLast() == false) {
            mItems.add(new ListItem(mDBCursor.getInt(0)
                    , mDBCursor.getString(1)
                    , mDBCursor.getString(2)
                    , mDBCursor.getInt(3)
            ));
            mDBCursor.moveToNext();
            numCitiesInMenu += 1;
        }
    }
    
	
    private void changeActivity2Create() {
    	// No more than 20 cities may be stored; at 20, only a toast is shown.
    	if (mDBCnt >= 20) {
    	    Toast.makeText(this, getString(R.string.wc_time_maxsize),Toast.LENGTH_SHORT).show();
    	} else {
    	    SharedManager shared_manager = new SharedManager(getApplicationContext());
    	    String lastActivity = shared_manager.getPrefLastActivity();
    	    
            Intent intent = new Intent();
            
            // Picks the same target screen as a row tap, and shows the parent's fade animation
            // only when the globe screen is used.
            if( lastActivity.equals("AddLastActivity") || lastActivity.equals("CityList") ) {
                intent.setClass( WCMain.this, WCCities.class);
            } else {
                intent.setClass( WCMain.this, Ui3dMainActivity.class);
                intent.putExtra("sTime", SystemClock.uptimeMillis());            	
            	parentActivity = (ClockPackage) this.getParent();
    		 	if( parentActivity != null ) {
    		 		if( ClockPackage.mFadeLayout != null) {
    		 			ClockPackage.mFadeLayout.setVisibility(View.VISIBLE);
    		 			ClockPackage.mFadeLayout.startAnimation(m_fadeAnimation);
    		 		}
    		 	}
            }
            // Sets the city the add screen starts on.
            intent.putExtra("where", "add" );
            // A single child view means only the header is shown, so the add screen starts on the
            // local time-zone city.
            if (mList.getChildCount() == 1) {
            	City cur_local_city = getCityOfDefaultTime();
                String cur_local_time_str = cur_local_city.getName() + " / "
                        + cur_local_city.getCountry();
                intent.putExtra("cityname", cur_local_time_str);
                City city = CityManager.findCity_objectByName(cur_local_time_str);
                intent.putExtra("uniqueid", (city != null)? city.getUniqueID().intValue(): -1);

            } else {
                // Otherwise it starts on the first stored city, which sits at position 1 right
                // after the header.
                String prev_city = ((ListItem)mList.getItemAtPosition(1)).getTopLabel();

                if (prev_city != null) {
                    intent.putExtra("cityname", prev_city);
            		City city = CityManager.findCity_objectByName(prev_city);
            		intent.putExtra("uniqueid", (city != null)? city.getUniqueID().intValue(): -1);
                }
            }
            
            // pass the last zoom level on
            intent.putExtra("zoomlevel", shared_manager.getPrefLastZoomLevel());
        	
            intent.putExtra("NUMBER_OF_CITIES_IN_MENU", numCitiesInMenu);
            
            startActivityForResult(intent, 0);
    	}
    }

    private void changeActivity2Delete() {
    	startActivityForResult( new Intent( this, WCDelete.class ), 0);
    }

    private void changeActivity2ReOrder() {
    	startActivityForResult( new Intent( this, WCReOrder.class ), 0);
    }
        
    /**
     * Paired with delDBCursor: the cursor stays open only while makeListitem reads it.
     */
    private void initDBCursor() {
        mDBCursor = getDBAll();
        if (mDBCursor != null) {
            mDBCnt = mDBCursor.getCount();
        }
    }
    
    private void delDBCursor() {
        if( ( mDBCursor != null ) && ( mDBCursor.isClosed() == false ) ) {
            mDBCursor.close();
        }
    }
    
    /**
     * Returns all rows with the provider's default columns and order, or null if the query throws
     * SQLiteFullException.
     */
    private Cursor getDBAll() {
    	Cursor mCursor = null;
    	try {    	
    		mCursor = this.getContentResolver().query(WorldclockConst.DATA_URI, 
    				null, null, null, null);
    	} catch (SQLiteFullException sqlFE) {

    	}
        return mCursor;
    }
    
    /**
     * Deletes the row whose key column equals the ID saved on long press; it returns false only if
     * SQLiteFullException is thrown.
     */
    private boolean delDB() {
		boolean bret = false;
    	String where = WorldclockConst.WC_COLUMNS[0] + " = " + mItemID; 
    	try {    	
    		this.getContentResolver().delete( WorldclockConst.DATA_URI, where, null );
    		bret = true;
    	} catch (SQLiteFullException sqlFE) {
    	}
    	
    	return bret;
    }

    
    /**
     * Writes the new DST value both to the in-memory row, so the adapter shows it at once, and to
     * the provider row with the same _id; it returns true when no item is found at the saved
     * position.
     */
    private boolean updateDBDST(int setdst){
    	ListItem item = (ListItem)mList.getItemAtPosition(mListPos);
    	if ( item != null ) {
            item.setDST(setdst);    		
    		
    		ContentValues cv = new ContentValues();
    		cv.put(WorldclockConst.WC_COLUMNS[3], setdst);
    		String where = "_id = " + item.getId(); 

    		try {    	
    		    int ret = this.getApplicationContext().getContentResolver().update( WorldclockConst.DATA_URI, cv, where, null );
    		    if( ret < 0 ) return false;
    		} catch (SQLiteFullException sqlFE) {
    			return false;	
    		}
    	}
    	return true;
    }

    /**
     * For each stored row, looks up the City by the unique ID in column 4 and rewrites only the
     * name column as "name / country", using column 0 as the key; rows with an unknown ID are left
     * as they are.
     */
    public void updateDBCityCountry() {

    	Cursor cur = getDBAll();
		if (cur == null) {
			return;
		} else {
			if (cur.getCount() == 0) {
				cur.close();
				return;
			}
		}
		
		String cityCountry;
		City city = null;

		cur.moveToFirst();
		while (cur.isAfterLast() == false) {
	        ContentValues cv = null;
	        String where = WorldclockConst.WC_COLUMNS[0] + " = " + cur.getString(0);
	        
			cityCountry = CityManager.findCity_objectByUniqueID(cur.getInt(4));
			city=CityManager.findCity_objectByName(cityCountry);
			if (city != null) {
		    	    cv = getContentValues(city.getName(), city.getCountry());    				    
		    	    getContentResolver().update(WorldclockConst.DATA_URI, cv, where, null );
			}
			cur.moveToNext();
		}
		cur.close();
    }
    
	/**
	 * Inserts the single default row built by getContentValues().
	 */
	private void setDBFactory() {
		getContentResolver().insert(WorldclockConst.DATA_URI,
				getContentValues());
	}
    /**
     * Builds a values set holding only the "city / country" name, used when names are refreshed.
     */
    private ContentValues getContentValues(String cityname, String countryname){
    	ContentValues ret = new ContentValues();
    	ret.put(WorldclockConst.WC_COLUMNS[1],
				    cityname + " / " +
				    countryname
    	);
    	return ret;
    }

    /**
     * Builds a full row for the local time-zone city; the DST column starts at -1, which the DST
     * dialog shows as its first choice.
     */
    private ContentValues getContentValues() {
    	
    	City cur_local_city = getCityOfDefaultTime();
    	ContentValues ret = new ContentValues();
		ret.put(WorldclockConst.WC_COLUMNS[1],
				cur_local_city.getName() + " / " +
				cur_local_city.getCountry()
		);
		ret.put(WorldclockConst.WC_COLUMNS[2],
				cur_local_city.getTimeZoneID()
		);
		ret.put(WorldclockConst.WC_COLUMNS[3],
				-1
		);
		ret.put(WorldclockConst.WC_COLUMNS[4],
				cur_local_city.getUniqueID()
		);
		ret.put(WorldclockConst.WC_COLUMNS[5],
				cur_local_city.getLatitude()
		);
		ret.put(WorldclockConst.WC_COLUMNS[6],
				cur_local_city.getLongitude()
		);
    	
    	return ret;
    }
    
    /**
     * Finds the City that matches the default time zone's ID and raw offset, and falls back to a
     * fixed entry of the city and country arrays when no match is found.
     */
    private City getCityOfDefaultTime() {
    	City cur_mycity_city = null;
        String cur_mycity_time_str;    
        TimeZone current_tz = Calendar.getInstance().getTimeZone();
        // A zone whose display name is GMT+00:00 gets its ID replaced so the lookup by ID can find
        // a city.
        if( current_tz.getDisplayName().equals("GMT+00:00")) {
            current_tz.setID("Europe/London");
        }
    	
    	cur_mycity_time_str = CityManager.findCityByTimezoneID(
    			current_tz.getID(), current_tz.getRawOffset());
    	
    	
    	// An empty string from findCityByTimezoneID means no city matched.
    	if (cur_mycity_time_str.length() == 0) {
    		// no city matches the time zone; fall back to a fixed default city
    		String cityname[] = getResources().getStringArray(R.array.Cities);
    		String country[] = getResources().getStringArray(R.array.Countries);
    		cur_mycity_time_str = cityname[45] + " / " + country[69];
    	}
    
    	cur_mycity_city = CityManager.findCity_objectByName(cur_mycity_time_str);
    	
    	return cur_mycity_city;
    }
    
    /**
     * Dialog 0 lists row actions for the long-pressed city, and dialog 1 sets its DST value; each
     * dialog is removed after use so the next showDialog builds it again with the current title
     * and choice.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dl = null;
        String[] typeItems;
        switch (id) {
        case 0:
            typeItems = getResources().getStringArray(R.array.wc_menu_popup_set);
            if (mCityCountrySel == null) {
                removeDialog(0);
                removeDialog(1);
                return null;
            }
            AlertDialog.Builder dlsSet = new AlertDialog.Builder(this);
            dlsSet.setTitle(mCityCountrySel);
            
            dlsSet.setItems(typeItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
						// Choice 0 deletes the row; on success it rebinds the list and refreshes
						// the selection flags, and on failure it shows a toast and leaves the
						// dialog for the user to close.
						if (item == 0) {
							if (delDB() == false) {
								Toast.makeText(
										WCMain.this,
										getString(R.string.wc_db_max_message),
										Toast.LENGTH_LONG).show();
								return;
							}
							// Rebinding runs before updateCityChoice so the count and rows are
							// current when the deleted city loses its selected flag.
							bindList();
							updateCityChoice();
						} else if (item == 1) {
							showDialog(1);
						}
				    removeDialog(0);
				}
            });

            dlsSet.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					removeDialog(0);
				}
            });
            
            dl = dlsSet.create();
            
            break;
        case 1:
            typeItems = getResources().getStringArray(R.array.wc_menu_dst_set);
            if (mCityCountrySel != null) {

                AlertDialog.Builder dlsDST = new AlertDialog.Builder(this);
            	dlsDST.setTitle(this.getResources().getString(R.string.wc_dst_settings));      
                	    // The stored DST value is offset by one to get the choice index: -1
                	    // selects choice 0, and picking choice 2 stores 1.
                	    dlsDST.setSingleChoiceItems(typeItems, (mIsDST + 1)
                	    		, new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int item) {
            				boolean issucc = false;
            				issucc = updateDBDST(item - 1);
            				// After a failed write, the dialog stays open so another choice can be
            				// made.
            				if (!issucc) {
            					Toast.makeText(WCMain.this, getString(R.string.wc_db_max_message),
            							Toast.LENGTH_LONG).show();
            				} else {
            					mAdapter.notifyDataSetChanged();
            					removeDialog(1);
            				}
                	    }
                });
                    	    
                dlsDST.setOnCancelListener(new DialogInterface.OnCancelListener(){
        			public void onCancel(DialogInterface dialog) {
        				removeDialog(1);
        			}
              });
                    
            	dl = dlsDST.create();
            } else {
            	removeDialog(0);
            	removeDialog(1);
                return null;
            }
        default:
            break;
        }
        
        return dl;
    }
    
	/**
	 * The menu is rebuilt each time it opens: only Create with no rows, otherwise Create, Delete
	 * and Reorder.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        
    	// Create menu items.        
        if (mDBCnt == 0) {
        	menu.add(0, CW_MAIN_MENU_CREATE, 0, R.string.wc_menu_create).setIcon(R.drawable.ic_menu_create);
        }else{
    		menu.add(0, CW_MAIN_MENU_CREATE, 0, R.string.wc_menu_create).setIcon(R.drawable.ic_menu_create);
    		menu.add(0, CW_MAIN_MENU_DELETE, 1, R.string.wc_delete).setIcon(R.drawable.ic_menu_delete);
    		MenuItem menuitem = menu.add(0, CW_MAIN_MENU_REORDER, 2, R.string.wc_reorder);
    		menuitem.setIcon( R.drawable.ic_menu_change_order);
    		if(mDBCnt == 1){
    			// Item 2 is Reorder, added third; one row leaves nothing to reorder, so it is
    			// disabled and shown dimmed.
    			menu.getItem(2).setEnabled(false);
    			menuitem.setIcon(R.drawable.ic_menu_change_order_dim);
    		} else {
    			menuitem.setIcon( R.drawable.ic_menu_change_order)  ;
    		}
    		// Item 0 is Create, hidden once the 20-city limit is reached.
    		if(mDBCnt == 20)
    			menu.getItem(0).setVisible(false);
        }
         
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known IDs open the matching screen and consume the event; any other ID goes to the
        // default handling.
        int id = item.getItemId();
        switch (id) {
        case CW_MAIN_MENU_CREATE:
            changeActivity2Create();
            break;
        case CW_MAIN_MENU_DELETE:
            changeActivity2Delete();
            break;
        case CW_MAIN_MENU_REORDER:
            changeActivity2ReOrder();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
