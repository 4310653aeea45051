/*
 * Shows the saved world clock cities from the content provider in a list under a select-all header
 * row, and deletes the checked cities. onCreate loads the rows into mItems through getHomeListItem
 * and binds them through a ListAdapter. Clicking the header flips every item, and clicking an item
 * flips that one and recomputes the header checkbox in setToggle. setDeleteButton enables the
 * delete softkey only while some item is selected. Selections are copied into the static
 * saveDeleteCheck on each pause and restored when the activity is recreated with saved state.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.ListAdapter;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.touchwiz.widget.TwSoftkeyItem;

import java.util.ArrayList;

/**
 * 세계시계 deletecity 액티비티<br>
 * Delete city activity for world clock<br>
 *
 */
public class WCDelete extends Activity {

	/**
	 * True only while every item is selected, and it sets the header checkbox. With no items,
	 * setToggle leaves it true.
	 */
	private boolean mSelectAll;
	private ArrayAdapter<ListItem> mAdapter;
	private ArrayList<ListItem> mItems;
	private ListView mList;
	/**
	 * Static, so it outlives a single activity instance. It is indexed by adapter position with no
	 * header offset, so index 0 is the first city.
	 */
	static boolean[] saveDeleteCheck;

	/**
	 * onCreate. 생성자<br>
	 *
	 * @param savedInstanceState
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wc_delete_list);

		initCity();
		initList();
		setImageToggle();

		// bindList fails when the query gave a null or empty cursor, so the activity closes with
		// nothing to show.
		if (bindList() == false) {
			finish();
		} else {
			setDeleteButton();
			initReceiver();

			// A fresh start clears any selection left in the static array by an earlier instance.
			if (savedInstanceState == null) {
				setCheckAllFalse();
			} else {
				// Selection is restored before the button and header are recomputed, so both
				// reflect the restored items.
				setCheckState();
				setDeleteButton();
				setToggle();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The receiver is unregistered here only when finishing, otherwise in onDestroy;
		// saveCheckState runs on every pause.
		if (isFinishing()) {
			deleteReceiver();
		}
		saveCheckState();
	}

	@Override
	protected void onDestroy() {
		if (!isFinishing()) {
			deleteReceiver();
		}
		super.onDestroy();
	}

	/**
	 * onConfigurationChanged<br>
	 *
	 * @param newConfig
	 *            새 환경 설정
	 *
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The layout is rebuilt, but mItems is already non-null, so bindList reuses the same
		// ListItem objects and their selection survives.
		setContentView(R.layout.wc_delete_list);

		initList();
		setImageToggle();

		bindList();
		setDeleteButton();
	}

	/**
	 * onKeyDown 설정. 옵션메뉴 키 롱 클릭 막음.<br>
	 *
	 * @param keyCode
	 * @param event
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes long presses and repeats of the menu key; other keys go to the default
		// handling.
		if ((KeyEvent.KEYCODE_MENU == keyCode) && (event.isLongPress() || event.getRepeatCount() > 0)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void initCity() {
		// The shared city tables in CityManager are loaded only if not already present.
		if (CityManager.cities == null || CityManager.citiesID == null) {
			CityManager.initCity(this);
		}
	}

	private void initReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_TIME_TICK);
		intentfilter.addAction(Intent.ACTION_TIME_CHANGED);
		registerReceiver(mIntentReceiver, intentfilter, null, null);
	}

	private void deleteReceiver() {
		unregisterReceiver(mIntentReceiver);
	}

	/**
	 * On each minute tick or clock change, the rows are redrawn through the adapter.
	 */
	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * initList. 리스트를 초기화 함.<br>
	 *
	 */
	private void initList() {
		mList = (ListView) findViewById(R.id.wc_delete_list);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The header view sits at position 0, so items are offset by one. For example,
				// position 3 toggles mItems.get(2).
				if (position == 0) {
					mSelectAll = (mSelectAll == false);
					setSelectAll();
					setDeleteButton();
				} else {
					// 아이템 클릭 - 스위치만 온오프
					ListItem t = mItems.get(position - 1);
					t.setSelected((t.getSelected() == false));
					setToggle();
					setDeleteButton();
				}
			}
		});
		makeListHead();
	}

	/**
	 * bindList 설정.<br>
	 *
	 * @return possible Check Possible
	 *
	 */
	private boolean bindList() {
		// mItems is null only on the first bind. Later binds reuse the loaded list.
		if (mItems == null) {
			getHomeListItem();
		}
		boolean possible = false;
		if (mItems != null) {
			mAdapter = new ListAdapter(this, R.layout.wc_del_list_item_image_multi_selection, mItems);
			mList.setAdapter(mAdapter);
			possible = true;
		}
		return possible;
	}

	/**
	 * makeListHead. 리스트의 헤더 설정.<br>
	 *
	 */
	private void makeListHead() {
		View layout_head = getLayoutInflater().inflate(R.layout.wc_delete_list_head, null);
		mList.addHeaderView(layout_head);
		mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	/**
	 * getHomeListItem. 홈리스트 아이템 불러오기.<br>
	 *
	 */
	private void getHomeListItem() {
		Cursor dbcur = getDBAll();
		// An empty cursor leaves mItems null, which makes bindList report failure.
		if (dbcur != null && dbcur.getCount() != 0) {
			dbcur.moveToFirst();
			mItems = new ArrayList<ListItem>();
			while (dbcur.isAfterLast() == false) {
				// Columns 0 to 3 are read by index in the order the ListItem constructor takes
				// them.
				mItems.add(new ListItem(dbcur.getInt(0), dbcur.getString(1), dbcur.getString(2), dbcur.getInt(3)));
				dbcur.moveToNext();
			}
		}
		if (dbcur != null) {
			dbcur.close();
		}
	}

	/**
	 * softkeyRun1. 리스트에서 도시 삭제.<br>
	 *
	 */
	public void softkeyRun1(View v) { // 도시 삭제 버튼
		// deleteDB returns false only on SQLiteFullException. The activity finishes whether or not
		// the toast is shown.
		if (deleteDB() == false) {
			Toast.makeText(this, getString(R.string.wc_db_max_message), Toast.LENGTH_LONG).show();
		}
		finish();
	}

	/**
	 * softkeyRun2. 액티비티 종료.<br>
	 *
	 */
	public void softkeyRun2(View v) {// 취소 버튼
		finish();
	}

	private Cursor getDBAll() {
		Cursor dbcur = null;
		try {
			// A full database is swallowed here and yields null, which callers treat like an empty
			// result.
			dbcur = getContentResolver().query(WorldclockConst.DATA_URI, null, null, null, null);

		} catch (SQLiteFullException e) {

		}

		return dbcur;

	}

	/**
	 * deleteDB. DB에서 도시 삭제<br>
	 *
	 * @return result Resoult Check
	 *
	 */
	public boolean deleteDB() {

		boolean result = true;
		try {
			// Walks from the last list position down to 1, skipping the header. With 3 cities, the
			// count is 4, i runs 4, 3, 2, and positions 3, 2, 1 are checked. Rows deleted before
			// an exception stay deleted.
			for (int i = mList.getCount(); i > 1; i--) {
				ListItem item = (ListItem) mList.getItemAtPosition(i - 1);

				// The WHERE clause matches the first column against the item id.
				String where = WorldclockConst.WC_COLUMNS[0] + " = " + item.getId();
				if (item.getSelected()) {
					getContentResolver().delete(WorldclockConst.DATA_URI, where, null);
				}
			}

		} catch (SQLiteFullException e) {
			result = false;
		}

		return result;
	}

	/**
	 * setSelectAll. 전체도시선택.<br>
	 *
	 */
	private void setSelectAll() {
		setImageToggle();
		setToggleAll();
	}

	private void setImageToggle() {
		CheckBox checkbox = (CheckBox) findViewById(R.id.cbSelectAll);
		checkbox.setChecked(mSelectAll);
	}

	private void setToggleAll() {
		// Starts at 1 because position 0 is the header.
		int cnt = mList.getCount();
		if (cnt > 0) {
			for (int i = 1; i < cnt; i++) {
				((ListItem) mList.getItemAtPosition(i)).setSelected(mSelectAll);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * setToggle. 각각 토글.<br>
	 *
	 */
	public void setToggle() {
		// Starts true and ANDs in each item, so one unselected item clears it.
		mSelectAll = true;
		int cnt = mList.getCount();
		for (int i = 1; i < cnt; i++) {
			mSelectAll = (mSelectAll && (((ListItem) mList.getItemAtPosition(i)).getSelected()));
		}
		setImageToggle();
	}

	/**
	 * setDeleteButton. 삭제 버튼 설정.<br>
	 *
	 */
	public void setDeleteButton() {
		boolean isSelected = false;
		int cnt = mList.getCount();
		// Stops at the first selected item, since one is enough to enable delete.
		for (int i = 1; i < cnt; i++) {
			if (((ListItem) mList.getItemAtPosition(i)).getSelected()) {
				isSelected = true;
				break;
			}
		}
		TwSoftkeyItem btnDelete = (TwSoftkeyItem) findViewById(R.id.softkeyleft);
		TwSoftkeyItem btnCancel = (TwSoftkeyItem) findViewById(R.id.softkeyright);

		if (btnDelete != null) {
			if (!isSelected) {
				btnDelete.setEnabled(false);
			} else {
				btnDelete.setEnabled(true);
			}
		}

	}

	private void saveCheckState() {
		// Sized to the adapter's own count, which has no header row, so the indexes match
		// setCheckState.
		saveDeleteCheck = new boolean[mAdapter.getCount()];

		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (mAdapter.getItem(i).getSelected() == true) {
				saveDeleteCheck[i] = true;
			} else {
				saveDeleteCheck[i] = false;
			}
		}
	}

	private void setCheckState() {

		if (saveDeleteCheck != null) {
			// If the saved array is shorter than the adapter, the exception clears that item and
			// stops the loop. For example, a saved length of 2 with 3 items throws at j=2, and
			// later items keep their current state.
			for (int j = 0; j < mAdapter.getCount(); j++) {
				try {
					if (saveDeleteCheck[j] == true) {
						mAdapter.getItem(j).setSelected(true);
					} else {
						mAdapter.getItem(j).setSelected(false);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					mAdapter.getItem(j).setSelected(false);
					e.printStackTrace();
					break;
				}
			}
		}
	}

	private void setCheckAllFalse() {

		// When no array was saved yet, nothing is reset here.
		if (saveDeleteCheck != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				mAdapter.getItem(i).setSelected(false);
			}

			for (int j = 0; j < saveDeleteCheck.length; j++) {
				saveDeleteCheck[j] = false;
			}
		}
	}
}
