/*
 * Puts a list of header views in front of the rows of a CustomCursorAdapter and presents both as
 * one adapter. While header visibility is View.VISIBLE, positions below the header count map to
 * headers, and the rest are shifted down by that count into the cursor adapter. Change
 * notifications from the cursor adapter arrive through CursorAdapterChangeListener, which notifies
 * this adapter's own observers and the optional OnItemChangeListener. setCursorAdapter must be
 * called before any count, item or view query, since those dereference the cursor adapter.
 */
package com.sec.android.app.clockpackage.alarm;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {

    private CustomCursorAdapter mCursorAdapter;

    /**
     * Starts at 0, which equals View.VISIBLE, so headers count until
     * setHeaderVisibility(View.GONE) is called.
     */
    private int mFlagVisibility;

    private ArrayList<View> mHeaderList;

    private OnItemChangeListener mOnItemChangeListener;
    private CursorAdapterChangeListener mCursorChangeListener;

    public void setOnItemChangeListener( OnItemChangeListener listener ){
        mOnItemChangeListener = listener;
    }

    public CustomListAdapter() {
        super();
        mCursorChangeListener = new CursorAdapterChangeListener();
        mHeaderList = new ArrayList<View>();
    }

    public void setCursorAdapter( CustomCursorAdapter adapter ){
        mCursorAdapter = adapter;
        mCursorAdapter.setOnCursorChangeListener(mCursorChangeListener);
    }

    /**
     * Replaces BaseAdapter's observable for registration. Observers registered through this class
     * live only here, so BaseAdapter's own notify calls reach none of them, and updates flow
     * through this field.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }
  
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Ignores a view already in the list, and notifies observers only when a view is actually
     * added.
     */
    public boolean addHeaderView( View v ){
        boolean bRet = false;

        if( !mHeaderList.contains( v ) ){
            bRet = mHeaderList.add( v  );
            if( bRet ){
                mDataSetObservable.notifyChanged();
            }
        }
        
        return bRet;
    }

    public void setHeaderVisibility(int flag) {
        if (flag == View.VISIBLE || flag == View.GONE) {
            mFlagVisibility = flag;
        }
    }

    /**
     * Header positions get type 1 and cursor rows type 0, but only while headers are visible.
     */
    public int getItemViewType (int position) {
        return (mFlagVisibility == View.VISIBLE &&
                position < (mHeaderList.size())) ? 1 : 0;
    }

    public int getHeaderViewCount () {
        return (mFlagVisibility == View.VISIBLE) ? mHeaderList.size() : 0;
    }

    /**
     * For example, 2 headers and 5 alarms give 7 while visible and 5 when gone. With headers
     * visible, position 3 maps to cursor row 1.
     */
    public int getCount() {
        return ( mFlagVisibility == View.VISIBLE ) ?
               ( mHeaderList.size() + mCursorAdapter.getCount() )
               : mCursorAdapter.getCount();
    }

    public Object getItem(int position) {
        Object item;
        if (mFlagVisibility == View.VISIBLE) {
            int headers = mHeaderList.size();
            if (position < headers) {
                item = mHeaderList.get(position);
            } else {
                position = (position - headers );
                item = mCursorAdapter.getItem(position);
            }
        } else {
            item =  mCursorAdapter.getItem(position);
        }
        return item;
    }

    public long getItemId(int position) {
        long id= 0;
        if (mFlagVisibility == View.VISIBLE) {
            int headers = mHeaderList.size();
            if (position < headers) {
                // A header's id is its view id.
                id = mHeaderList.get(position).getId();
            } else {
                position = (position - headers );
                id = mCursorAdapter.getItemId(position);
            }
        } else {
            id = mCursorAdapter.getItemId(position);
        }
        return id;
    }

    public int getViewTypeCount() {
        // Depends only on whether headers exist, not on visibility, so the count stays fixed when
        // visibility changes.
        return ( mHeaderList.isEmpty() ) ? 1 : 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (mFlagVisibility == View.VISIBLE) {
            int headers = mHeaderList.size();
            if (position < headers) {
                view = mHeaderList.get(position);
            } else {
                position = (position - headers);
                view = mCursorAdapter.getView(position, convertView, parent);
            }
        } else {
            view = mCursorAdapter.getView(position, convertView, parent);
        }
        return view;
    }

    public interface OnItemChangeListener {
        public void onItemChange();
        public void onItemInvalidate();
    }

    /**
     * Also notifies the cursor adapter, whose listener then notifies the observers registered
     * here.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mCursorAdapter != null) {
            mCursorAdapter.notifyDataSetChanged();
        }
        Log.d("CustomListAdapter", "notifyDataSetChanged called");
    }

    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
        if (mCursorAdapter != null) {
            mCursorAdapter.notifyDataSetInvalidated();
        }
        Log.d("CustomListAdapter", "notifyDataSetInvalidated called");
    }

    /**
     * Bridges the cursor adapter's callbacks to this adapter's observers and to the item listener.
     */
    private class CursorAdapterChangeListener implements CustomCursorAdapter.CursorChangeListener {
        public void OnCursorChanged() {
            Log.d("CustomListAdapter", "OnCursorChanged called");
            mDataSetObservable.notifyChanged();
            if (mOnItemChangeListener != null) {
                mOnItemChangeListener.onItemChange();
            }
        }

        public void OnCursorInvalidated() {
            Log.d("CustomListAdapter", "OnCursorInvalidated called");
            mDataSetObservable.notifyInvalidated();
            if (mOnItemChangeListener != null) {
                mOnItemChangeListener.onItemInvalidate();
            }
        }
    }
}
