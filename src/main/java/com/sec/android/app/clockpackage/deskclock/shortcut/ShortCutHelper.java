package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * helper class for creating short cut
 * 
 */
public class ShortCutHelper {

    /**
     * The single shared instance. Only the first getInstance call decides its context and
     * activity. Later calls return it and ignore their arguments, so setActivity and setView are
     * the way to change them.
     */
    private static volatile ShortCutHelper mShortcutHelper;

    private Activity mActivity;

    private DragLayerChildView mView;

    private Context mContext;

    private ShortCutAdpater mShortCutAdpater;

    /**
     * short cut helper interface.
     *
     */
    public interface ShortCutHelperCallBack {
        /**
         * save data to the DB.
         * @param data : data to be changed.
         * @param type : 0 created, 1 deleted, 2 reset.
         */
        public void saveDBresult(Object data, int type);
    }

    private ShortCutHelperCallBack mShortCutHelperCallBack;

    private ArrayList mArrayList;

    private int mLastId;

    private ShortcutApplicationInfor mShortcutApplicationInfor;

    /**
     * get instance of short cut helper.
     * @param context : reference to the calling context
     * @param act : activity used to start the shortcuts.
     * @return the instance of the short cut helper.
     */
    public static ShortCutHelper getInstance(Context context, Activity act) {

        // Double-checked locking on a volatile field: only one instance is ever built, and other
        // threads see it only once it is fully constructed.
        if (mShortcutHelper == null) {
            synchronized (ShortCutHelper.class) {
                if (mShortcutHelper == null) {
                    mShortcutHelper = new ShortCutHelper(context, act);
                }
            }
        }
        return mShortcutHelper;
    }

    /**
     * Constructor of the short cut helper. Initialise all local variables.
     * @param context : reference of the calling context.
     * @param act : activity used to start the shortcuts.
     */
    ShortCutHelper(Context context, Activity act) {
        mContext = context;
        mActivity = act;

        mShortCutAdpater = new ShortCutAdpater(mContext);
        mArrayList = new ArrayList();
        mShortcutApplicationInfor = ShortcutApplicationInfor.getInstance();

    }

    /** 
     * set short cut helper callback interface.
     * @param callBack : short cut helper call back.
     */
    public void setShortCutHelperCallBack(ShortCutHelperCallBack callBack) {

        mShortCutHelperCallBack = callBack;
    }

    /** 
     * set the activity .
     * @param activity : activity object
     */
    public void setActivity(Activity activity) {

        mActivity = activity;
    }

    /** 
     * set the view.
     * @param layout : drag layer child layout
     */
    public void setView(DragLayerChildViewLayout layout) {

        mView = layout.getDragLayerChildView();
    }

    /**
     * Opens the application picker for the given shortcut view.
     * @param view
     */
    public void showShortcutDaialog(View view) {
        if (mActivity != null) {
            // Remembers which view the picked application belongs to, so the view must be a
            // DragLayerChildView.
            mView = (DragLayerChildView) view;
            if (mShortCutHelperCallBack != null) {

            }

            // Request code 1 must match the check in shortCutHelperResult, or the pick is ignored
            // there.
            mActivity.startActivityForResult(mShortcutApplicationInfor.getApplicationInfor(),1);
        }
    }

    /**
     * Handles the application picked for the current shortcut view.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void shortCutHelperResult(int requestCode,int resultCode, Intent data) {

        // Any result for request code 1 makes the view clickable again, including a cancelled pick
        // that carries no data.
        if (mView != null) {
            if (requestCode == 1) {
                mView.setClickable(true);
            }
        }

        if (requestCode == 1 && data != null) {

            if (mView == null) {
                Log.i("mView  null","mView null");
                return;
            } else {

                PackageManager pm = mContext.getPackageManager();
                String packageName = data.getComponent().getPackageName();
                try {

                    // Throws NameNotFoundException if the package is not installed. The catch then
                    // leaves the view unchanged and stores nothing.
                    pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    ActivityInfo af;
                    af = pm.getActivityInfo(data.getComponent(), PackageManager.GET_META_DATA);
                    String lableName = af.loadLabel(pm).toString();
                    String className = data.getComponent().getClassName();
                    Drawable drawable = pm.getActivityIcon(data.getComponent());

                    // A pick with the same package and class as a cached entry of another row than
                    // the view's own only shows the duplicate toast. The cache is what readShortCut
                    // loaded, plus later creates and deletes.
                    for (int i = 0; i < mArrayList.size(); i++) {
                        HashMap map1 = new HashMap();
                        map1 = (HashMap) mArrayList.get(i);
                        String PackName = (String) map1.get("packagename");
                        String clsName = (String) map1.get("shortcut_afford");
                        if (PackName.equals(packageName) && clsName.equals(className)
                                && ((Integer) map1.get("_id")).intValue() != mView.getViewId()) {
                            showToastMessage(3);
                            return;
                        }
                    }

                    // An id of -1 means the view has no stored shortcut. Otherwise its old row is
                    // deleted once the new pick has passed the checks, so a view keeps at most one row.
                    if (mView.getViewId() != -1) {
                        delShortCutDB(mView.getViewId());
                    }

                    mView.setResource(lableName, drawable);

                    shortCutCreateDB(packageName, className);

                } catch (PackageManager.NameNotFoundException e) {

                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Launches the shortcut stored with the given id.
     * @param id
     */
    public void shortCutExcute(int id) {

        mShortCutAdpater.open();
        Cursor mCursor = mShortCutAdpater.fetchText(id);
        // An empty cursor means no row has this id, so nothing is launched.
        if (mCursor.getCount() == 0) {
            mShortCutAdpater.close();
            mCursor.close();
        } else {
            mCursor.moveToFirst();

            PackageManager pm = mContext.getPackageManager();
            String packageName = mCursor.getString(mCursor.getColumnIndex("packagename"));
            String className = mCursor.getString(mCursor.getColumnIndex("shortcut_afford"));
            className = elseExecute(className);
            mShortCutAdpater.close();
            mCursor.close();
           
            if(className != null) {
                className = className.trim();
            }
            // After trimming, a class name of 0 or 1 characters falls back to the package's own
            // launch intent. Anything longer starts that exact MAIN/LAUNCHER activity.
            if (className != null && className.length() > 1) {

                Intent intent = new Intent();

                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // NEW_TASK lets the app run in its own task. CLEAR_TOP drops activities above an
                // existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClassName(packageName, className);

                if (intent != null) {
                    if (mActivity != null) {
                        mActivity.startActivity(intent);
                    }
                }

            } else {
                // Null when the package has no launchable activity; then nothing starts.
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (mActivity != null) {
                        mActivity.startActivity(intent);
                    }
                }

            }
        }
    }
    
    /**
     * Stores a new shortcut and reports it to the callback.
     * @param packageName
     * @param class_affor
     */
    public void shortCutCreateDB(String packageName, String class_affor) {

        mShortCutAdpater.open();
        mShortCutAdpater.createShortCut(packageName, class_affor);
        // Rows are looked up by class name only. If several match, the last row returned gives
        // mLastId.
        Cursor mCursor = mShortCutAdpater.fetchRowId(class_affor);
        if (mCursor.getCount() == 0) {
            mCursor.close();
            mShortCutAdpater.close();

        } else {
            mCursor.moveToFirst();
            while (!mCursor.isAfterLast()) {
                mLastId = mCursor.getInt(mCursor.getColumnIndex("_id"));
                mCursor.moveToNext();
            }
            mShortCutAdpater.close();
            mCursor.close();

            HashMap<String, Comparable> map1 = new HashMap<String, Comparable>();
            map1.put("_id", mLastId);
            map1.put("packagename", packageName);
            map1.put("shortcut_afford", class_affor);
            mArrayList.add(map1);
            // Type 0 means created. The callback must be set before any create, delete or reset.
            mShortCutHelperCallBack.saveDBresult(map1, 0);
        }
    }
    
    /**
     * Index 0 shows the create hint and 3 the duplicate warning. Other values show nothing.
     */
    private void showToastMessage(int aIndex) {
    
        switch (aIndex) {
        case 0:
            Toast.makeText(mContext, R.string.cradle_to_create_member, Toast.LENGTH_SHORT).show();
            break;
        case 3:
            Toast.makeText(mContext, R.string.cradle_to_duplicate_member, Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
    
    /**
     * Deletes the shortcut with the given id and reports it to the callback.
     * @param id
     */
    public void delShortCutDB(int id) {

        mShortCutAdpater.open();
        mShortCutAdpater.deleteShortCut(id);
        mShortCutAdpater.close();
        // Only the first cached entry with this id is removed and reported as type 1. An id not in
        // the cache still loses its row, but the callback is not called.
        for (int i = 0; i < mArrayList.size(); i++) {
            HashMap map1 = new HashMap();
            map1 = (HashMap) mArrayList.get(i);
            // Ids are stored as boxed Integers by readShortCut and shortCutCreateDB.
            int exId = (Integer) map1.get("_id");
            if (exId == id) {
                mArrayList.remove(i);
                mShortCutHelperCallBack.saveDBresult(map1, 1);
                break;
            }

        }

    }
    
    /**
     * Replaces all stored shortcuts with the default set.
     */
    public void resetShortCutDB() {

        mShortCutAdpater.open();
        mShortCutAdpater.deleteAll();
        mShortCutAdpater.close();
        mShortCutAdpater.open();
        mShortCutAdpater.createShortCut("com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.alarm.Alarm");
        mShortCutAdpater.createShortCut("com.sec.android.app.music", "com.sec.android.app.music.MusicBrowserTabActivity");
        mShortCutAdpater.createShortCut("com.cooliris.media", "com.cooliris.media.Gallery");
        if ("GT-I9100".equals("GT-N7000") || "GT-I9100".equals("GT-I9220") || "GT-I9100".equals("GT-I9228") || "GT-I9100".equals("GT-N7000B")) {
            mShortCutAdpater.createShortCut("com.sec.android.app.readershub",
                    "com.sec.android.app.readershub.ReadersHub");
            mShortCutAdpater.createShortCut("com.sec.android.widgetapp.diotek.smemo",
                    "com.sec.android.widgetapp.q1_penmemo.MemoListActivity");
            mShortCutAdpater.createShortCut("com.android.browser", "com.android.browser.BrowserActivity");

        } 
        else {

            mShortCutAdpater.createShortCut("com.sec.android.app.readershub",
                    "com.sec.android.app.readershub.ReadersHub");
            mShortCutAdpater.createShortCut("com.android.browser", "com.android.browser.BrowserActivity");
        }

        mShortCutAdpater.close();

        HashMap map1 = null;
        // Type 2 carries null data. The cache still holds the old entries until readShortCut
        // reloads them.
        mShortCutHelperCallBack.saveDBresult(map1, 2);

    }

    public ArrayList readShortCut() {

        // Cleared first, so an empty table leaves an empty cache. Otherwise the cache becomes the
        // returned list itself, so changes by the caller also change the cache.
        mArrayList.clear();

        ArrayList arrayList = new ArrayList();

        mShortCutAdpater.open();
        Cursor mCursor = mShortCutAdpater.fetchAllShortCut();
        if (mCursor.getCount() == 0) {
            mCursor.close();
            mShortCutAdpater.close();
        } else {
            mCursor.moveToFirst();

            while (!mCursor.isAfterLast()) {
                HashMap<String, Comparable> map1 = new HashMap<String, Comparable>();
                map1.put("_id", mCursor.getInt(mCursor.getColumnIndex("_id")));
                map1.put("packagename", mCursor.getString(mCursor.getColumnIndex("packagename")));
                map1.put("shortcut_afford", mCursor.getString(mCursor.getColumnIndex("shortcut_afford")));

                arrayList.add(map1);
                // After the loop, mLastId holds the last row's id.
                mLastId = mCursor.getInt(mCursor.getColumnIndex("_id"));
                mCursor.moveToNext();
            }
            mCursor.close();
            mShortCutAdpater.close();
            mArrayList = arrayList;
        }
        return arrayList;
    }

    private String elseExecute(String className) {

        if (className != null) {
            if ("com.sec.android.app.clockpackage.ClockPackage".equals(className)) {
            }

        }
        return className;
    }

}
