/*
 * Renders the text labels for city spots on a globe whose drawing is done in native code, and
 * keeps the per-city state that decides what each label looks like. Per-city data sits in
 * mCityDetails, indexed by field number and filled by GetFieldIndex, AddCity and SetSelected. A
 * label request is filtered by IsToProceed and drawn by CreateBitmapFromText into a buffer
 * obtained from native code. The synchronous GetImage draws at once; GetImageAsync queues a
 * request that ProceedAsyncRequest posts to a background thread, which orders work by priority
 * counters. Finished requests wait in mResponseHash until SendResponses hands them to native code,
 * and mLock guards most of this shared state. Rotation, touch and zoom events reach the registered
 * listeners on the UI thread of the attached activity.
 */
package com.samsung.stri.ui3dglobe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class Ui3dDataProvider
{
    /**
     * Read once when the class loads; it only decides whether OnCityTouched logs the touched city
     * and country names.
     */
    private static final boolean DEBUG_ENG = SystemProperties.getInt("ro.debuggable", 0) == 1;

    /**
     * A country flag is added to a selected label only when mZoomLevel equals this value exactly.
     */
    private static final int MAXZOOMLEVEL = 4;
    /**
     * Static, so every instance shares it; OnZoomChanged stores the new level here and the
     * UI-thread runnable reads it when it runs, not when it is posted.
     */
    private static int mZoomSt = 0;
    /**
     * Static, shared by all instances: OnCityTouched writes mCity and mCountry, and the posted
     * runnable reads whatever values they hold when it runs.
     */
    private static String mCity;
    private static String mCountry;
    /**
     * Pixel sizes passed to Paint.setTextSize; selected cities use the larger size, which also
     * makes their labels larger.
     */
    private static int       mTextSize = 16;
    private static int       mSelectedTextSize = 28;
    private static final int mBuildboardMinWidth = 0;
    private static final int mBuildboardMinHeight = 0;
    /**
     * Event codes stored in mLastEventBeforeRefreshContent; that field starts at 0, meaning no
     * event has been seen yet.
     */
    static final int mfEventTimezoneSet = 1;
    static final int mfEventZoomChange = 2;
    /**
     * Fixed capacity: it bounds mCityDetails, is what GetCount reports, and every field index must
     * be below it.
     */
    final static int mMaxCities = 309;


    private final  String TAG = "Ui3dDP";

    private class CityDetails
    {
        public String    mDisplayCity = null;
        public String    mDisplayCountry = null;
        public String    mGMT = null;
        /**
         * Boxed on purpose, giving three states: null until GetFieldIndex registers the field,
         * then true; IsCityExists checks for null before unboxing.
         */
        public Boolean   mbIsInUi3dDb = null;
        public boolean   mbIsSelected = false;
        /**
         * Set once a drawn label has been delivered; IsToProceed then skips redraws unless an
         * event makes the label stale.
         */
        public boolean   mbIsImageInitialized = false;
    }

    /**
     * Label size after padding and alignment, plus a success flag; the size goes back to native
     * code in place of the requested size.
     */
    private class BitmapResult
    {
        int         width = 0;
        int         height = 0;
        boolean     isSucceeded = false;

    }

    /**
     * AttachActivity sets this to -1, so the first OnZoomChanged call with any real level counts
     * as a change.
     */
    private int            mZoomLevel = 0;
    private int             mLatAngle = 0;
    /**
     * mSelTz and mLastSelTz are compared by exact string equality with each city's mGMT, so the
     * formats must match.
     */
    private String          mSelTz = "";
    private String          mLastSelTz = "";
    /**
     * The plain fields hold the down-pointing arrow bitmaps and the Up fields hold the upward
     * ones; CreateBitmapFromText picks one set from bArrowDown.
     */
    private Bitmap          mCitySpotBmp;
    private Bitmap          mCitySpotSelBmp;
    private Bitmap          mCityStopTzSelBmp;
    private Bitmap          mCitySpotBmpUp;
    private Bitmap          mCitySpotSelBmpUp;
    private Bitmap          mCitySpotTzSelBmpUp;
    /**
     * Besides painting, the three text colours tell CreateBitmapFromText which arrow bitmap to
     * use, so two states given the same colour get the arrow of the first matching branch.
     */
    private int              mTextColor = 0xffffffff;
    private int              mSelTextColor;
    private int              mTzTextColor;
    private Hashtable <String, Bitmap> mapCountryToFlag = new Hashtable <String, Bitmap>();
    // Last event (timezone set / zoom change) received before the content is refreshed
    private int             mLastEventBeforeRefreshContent;
    /**
     * The constructor fills every slot, so an entry is never null, but an index outside
     * 0..mMaxCities-1 still throws.
     */
    private CityDetails[] mCityDetails = new CityDetails[mMaxCities];
    protected String  mfDefaultImage;
    protected String  mfDefaultImageReflection;
    /**
     * Passed to nativeCreate and returned by GetID.
     */
    protected String  mDpID = new String("dp_cities");

    private Activity          mMainActivity = null;
    private OnRotationChangedListener   mRotationListener = null;
    private OnTouchCityListener         mTouchCityListener = null;
    private OnZoomChangedListener       mZoomChangedListener = null;
    private boolean                     mIsAsyncHandling = false;
    /**
     * Incremented before each use, so async IDs start at 1; GetImageAsync returns 0 for a skipped
     * request, and the synchronous GetImage files its result under key 0.
     */
    private int                         mRequestId = 0;
    /**
     * Bound to the background HandlerThread while async handling is on; null means synchronous
     * mode, which is also what SendResponses checks before it sends.
     */
    private Handler                     mRequestHandler = null;
    private final Object mLock = new Object();
    /**
     * Finished requests keyed by ID, waiting for SendResponses; CancelRequest and DropResponse
     * remove entries.
     */
    private Hashtable<Integer, Ui3dDataRequest> mResponseHash = new Hashtable<Integer, Ui3dDataRequest>();
    /**
     * Runnables built by GetImageAsync that ProceedAsyncRequest has not yet posted.
     */
    private Hashtable<Integer, Runnable>        mRequestHash = new Hashtable<Integer, Runnable>();
    /**
     * IDs cancelled before their result existed; GetImageHandler removes the ID and drops that
     * request when it runs.
     */
    private HashSet<Integer>                    mCanceledRequestHash = new HashSet<Integer>();
    /**
     * Fields whose selection flipped after their label was drawn; IsToProceed always lets these
     * redraw, and a delivery removes the field again.
     */
    private HashSet<Integer>                    mCityChangedSelectionHash = new HashSet<Integer>();
    /**
     * Count of outstanding requests for each priority ordinal; a request runs only when no lower
     * ordinal still has work waiting.
     */
    private int[]                               mPriorityRequestCount;

    protected native void nativeCreate(String dpCitiesId);
    protected native void nativeDestroy();
    /**
     * May return null; CreateBitmapFromText then only measures the label and draws nothing.
     */
    protected native byte[] nativeGetBufferForImage(int width, int height, int format);
    protected native void nativeCopyBufferWithImage(int requestId, int width, int height, int format);
    protected native void nativeSetAsyncHandling(boolean isAsync);
    protected native void nativeSendResponse(int requestId);
    protected native void nativeRefreshDPContent();


    //Constructor
    public Ui3dDataProvider()
    {
        int i = 0;

        // eLast serves as the count of real priorities, so each ordinal below it gets one counter.
        mPriorityRequestCount = new int[Ui3dDataRequest.ERequestPriority.eLast.ordinal()];

        for (i = 0; i < Ui3dDataRequest.ERequestPriority.eLast.ordinal(); i++)
        {
            mPriorityRequestCount[i] = 0;
        }

        // Filling every slot now lets later code index mCityDetails without null checks.
        for(i=0; i<mMaxCities; i++)
            mCityDetails[i] = new CityDetails();

    }

    /**
     * The activity is used for runOnUiThread by all three listener callbacks, so it must be
     * attached before any registered listener can fire; the zoom level is reset at the same time.
     */
    public void AttachActivity(Activity act)
    {
        mMainActivity = act;
        mZoomLevel = -1;
    }
    /**
     * Turning async on starts a background-priority HandlerThread, and a second call with true
     * does not start another. Turning it off posts CloseHandlerThreadAction, which lets queued
     * requests drain before the thread quits; native code is told the new mode in every case.
     */
    public void SetAsyncHandling(boolean isAsync)
    {
        if (!mIsAsyncHandling && isAsync)
        {
            HandlerThread pictThread = new HandlerThread("Ui3dGetImageAsync", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            pictThread.start();
            mRequestHandler = new Handler(pictThread.getLooper());
        }
        else if (mIsAsyncHandling && !isAsync && mRequestHandler != null)
        {
                mRequestHandler.post(new CloseHandlerThreadAction());
        }
        mIsAsyncHandling = isAsync;
        this.nativeSetAsyncHandling(mIsAsyncHandling);
    }

    /**
     * Quits the looper at once under the lock; Looper.quit discards messages still queued, so
     * requests or a close action posted but not yet run are lost.
     */
    private void CloseHandlerThread()
    {
        synchronized (mLock)
        {
            if (mRequestHandler != null)
            {
                mRequestHandler.getLooper().quit();
                mRequestHandler = null;
            }
        }
    }

    /**
     * Runs on the background thread. While any priority counter is above zero it re-posts itself
     * behind the waiting requests, so the thread quits only after they have run or been dropped.
     */
    private class CloseHandlerThreadAction implements Runnable
    {
        @Override
        public void run()
        {
            boolean isWaitingRequests = false;

            synchronized (mLock)
            {
                for (int i = 0; i < Ui3dDataRequest.ERequestPriority.eLast.ordinal(); i++)
                {
                    if (mPriorityRequestCount[i] > 0)
                    {
                        isWaitingRequests = true;
                        break;
                    }
                }
                if (isWaitingRequests)
                {
                    // The new Handler uses this thread's own looper, so the check runs again later
                    // on the same thread.
                    new Handler(Looper.myLooper()).post(this);
                }
            }
            if (!isWaitingRequests)
            {
                synchronized (mLock)
                {
                    // Clears mRequestHandler only if it still points at this thread; a handler
                    // made by a later SetAsyncHandling(true) call is left alone.
                    if (mRequestHandler != null && mRequestHandler.getLooper() == Looper.myLooper())
                    {
                        mRequestHandler = null;
                    }
                }
                Looper.myLooper().quit();
            }
        }
    }

    public void RegisterRotationListener(OnRotationChangedListener listener)
    {
        mRotationListener = listener;
    }

    public void RegisterTouchCityListener(OnTouchCityListener listener)
    {
        mTouchCityListener = listener;
    }

    public void RegisterZoomChangedListener(OnZoomChangedListener listener)
    {
        mZoomChangedListener = listener;
    }

    /**
     * Each arrow comes in a down and an up variant, chosen per label from request.alignY; any of
     * them may be null, and then that arrow is not drawn.
     */
    public void SetBitmaps(Bitmap citySpotBmp, Bitmap citySelBmp, Bitmap cityTzSelBmp, Bitmap citySpotBmpUp, Bitmap citySelBmpUp, Bitmap cityTzSelBmpUp, Bitmap flagBg)
    {


        mCityStopTzSelBmp    = cityTzSelBmp;
        mCitySpotBmp    = citySpotBmp;
        mCitySpotSelBmp    = citySelBmp;
        mCitySpotTzSelBmpUp    = cityTzSelBmpUp;
        mCitySpotBmpUp    = citySpotBmpUp;
        mCitySpotSelBmpUp    = citySelBmpUp;
    }

    /**
     * Must run before native code issues any request for this ID.
     */
    public void Create()
    {
        this.nativeCreate(mDpID);
    }

    /**
     * Switches off async mode and then quits the handler thread directly, before native resources
     * are destroyed.
     */
    public void Release()
    {
        Log.d(TAG, " Release Data Provider");
        SetAsyncHandling(false);
        CloseHandlerThread();
        this.nativeDestroy();
    }

    /**
     * Parses a decimal field index, marks it as present and returns the same number. A non-numeric
     * string throws NumberFormatException; an index at or above mMaxCities is only logged and
     * still returned, so "400" gives 400.
     */
    public int GetFieldIndex(String ff)
    {
        int fieldIndex = Integer.parseInt(ff);
        int position = 0;

        if( fieldIndex < mMaxCities )
        {
            if(mCityDetails[fieldIndex].mbIsInUi3dDb != null)
            {
                Log.w(TAG, "Warnning :GetFieldIndex(): fieldIndex " + fieldIndex + "- already exists!!!");
            }

            mCityDetails[fieldIndex].mbIsInUi3dDb = true;
        }
        else
        {
            Log.w(TAG, "Warnning :GetFieldIndex(): fieldIndex - outof range!!!");
        }

        position = fieldIndex;
        return position;
    }

    /**
     * If the result already exists it is removed so SendResponses never delivers it; otherwise the
     * ID is remembered so the background run drops it. The return value is always true.
     */
    public boolean CancelRequest(int requestId)
    {
        synchronized (mLock)
        {
            Ui3dDataRequest response = mResponseHash.remove(requestId);

            if (response == null)
            {
                mCanceledRequestHash.add(requestId);
            }
            return true;
        }
    }

    /**
     * The runnable reads mLatAngle when it runs, so the listener sees the newest angle even if
     * another rotation arrives first.
     */
    public void OnRotateChanged(int angle)
    {
        Log.d(TAG, "=========== OnRotateChanged " + angle);

        mLatAngle = angle;
        if ( mRotationListener != null )
        {
            mMainActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    mRotationListener.onRotationChanged(mLatAngle);
                }
           });
        }
     }

    /**
     * A null or empty display name counts as an unknown city and is only logged. The index is not
     * bounds-checked.
     */
    public void OnCityTouched(int fieldIndex)
    {
       Log.d(TAG, "=========== OnCityTouched " + fieldIndex);
       synchronized (mLock)
       {
          if( mCityDetails[fieldIndex].mDisplayCity != null &&
                  !mCityDetails[fieldIndex].mDisplayCity.equals("") )
             {
                mCity = mCityDetails[fieldIndex].mDisplayCity;

                mCountry = mCityDetails[fieldIndex].mDisplayCountry;
                if (DEBUG_ENG) Log.d(TAG, "== OnCityTouched city = " + mCity + " Contry = " + mCountry);
                 if ( mTouchCityListener != null )
                 {
                    mMainActivity.runOnUiThread(new Runnable()
                    {
                       public void run()
                       {
                          mTouchCityListener.onCityTouched(mCity, mCountry);
                       }
                   });
                }
             }
           else
           {
               Log.d(TAG, "======= ERROR : field index (" + fieldIndex + ") NOT exists in mDisplayCity[]");
           }
        }
    }

    /**
     * Turns the stored GMT string into hours. "+5:30" gives 5 + 30/60 = 5.5 and "-3:30" gives -3 -
     * 0.5 = -3.5. A missing GMT returns -100, while an index at or above mMaxCities returns 0.
     */
    public float GetTimeZoneByFieldIndex(int fieldIndex)
    {
        Log.d(TAG, "=========== GetTimeZoneByFieldIndex " + fieldIndex);
        float fTz = 0;
		String tz;

        if ( fieldIndex >= mMaxCities )
        {
            Log.w(TAG, "Warnning :GetTimeZoneByFieldIndex(): fieldIndex - outof range!!!");
        }
        else
        {
            tz = mCityDetails[fieldIndex].mGMT;
            if( tz != null && !tz.equals("") )
            {
                String[] tzStr = tz.split(":");
                fTz = Float.valueOf(tzStr[0]);

                // Minutes take the sign of the hours part, so they push the value further from
                // zero in either direction.
                if (tzStr.length > 1)
                {
                    float fMinutes = Float.valueOf(tzStr[1])/60;

                    if( fTz > 0 )
                        fTz += fMinutes;
                    else
                        fTz -= fMinutes;
                }
            }
            else
            {
                Log.d(TAG, "======= ERROR : field index (" + fieldIndex + ") NOT exists in mGMT[]");
                fTz = -100;
            }
        }

        return fTz;
    }

    /**
     * The previous zone is kept so that IsToProceed redraws labels in both the old and the new
     * zone.
     */
    public void OnTzSelected(String timezone)
    {
        Log.d(TAG, "=========== OnTzSelected " + timezone);

        synchronized (mLock)
        {
            mLastSelTz = mSelTz;
            mSelTz = timezone;
            mLastEventBeforeRefreshContent = mfEventTimezoneSet;
        }
    }

    /**
     * Repeated calls with the same level do nothing, so the listener hears only real changes.
     */
    public void OnZoomChanged(int zoom_level)
    {
        Log.d(TAG, "=========== OnZoomChanged " + zoom_level);
        if (mZoomLevel != zoom_level)
        {
            SetZoomLevel(zoom_level);
            mLastEventBeforeRefreshContent = mfEventZoomChange;
            mZoomSt = zoom_level;

            if ( mZoomChangedListener != null )
            {
                mMainActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        mZoomChangedListener.onZoomChanged(mZoomSt);
                    }
                });
            }
        }
    }

    public void GetDefaultImage(int field, int width, int height, int format, byte[] imageBuf)
    {
        Log.d("<DataProvider>", "=======Enter GetDefaultImage () width = " + width + " height = " + height);
    }

    /**
     * Builds a request and, if IsToProceed accepts it, gives it a new ID and a priority. A
     * selected city ranks above a city in the selected zone, which ranks above the rest. The
     * runnable is only stored; ProceedAsyncRequest must post it. Returns 0 when the request is
     * skipped.
     */
    public int GetImageAsync(int row, int field, int width, int height, int format, int cityX2d, int cityY2d, int cityLableX2d, int cityLableY2d, int alignY)
    {
        Ui3dDataRequest request = new Ui3dDataRequest();
        request.row = row;
        request.field = field;
        request.width = width;
        request.height = height;
        request.format = format;
        request.cityX2d = cityX2d;
        request.cityY2d = cityY2d;
        request.cityLableX2d = cityLableX2d;
        request.cityLableY2d = cityLableY2d;
        request.alignY = alignY;

        // Shadows the field of the same name; it stays 0 unless the request is queued.
        int mRequestId = 0;

        if (IsToProceed(request))
        {
            this.mRequestId++;
            request.requestId = this.mRequestId;

            boolean bCitySelected = mCityDetails[request.field].mbIsSelected;
            if( bCitySelected )
            {
                request.priority = Ui3dDataRequest.ERequestPriority.eSelectedCity;
            }
            else
            {
                String gmt = mCityDetails[request.field].mGMT;

                if( gmt != null && gmt.equals(mSelTz) )
                {
                    request.priority = Ui3dDataRequest.ERequestPriority.eSelectedTZ;
                }
                else
                {
                    request.priority = Ui3dDataRequest.ERequestPriority.eUnselected;
                }
            }
            synchronized (mLock)
            {
                // Counted as soon as it is queued, so lower-priority requests already waiting will
                // defer to it.
                mPriorityRequestCount[request.priority.ordinal()]++;
            }
            GetImageHandler handler = new GetImageHandler();
            handler.mRequest = request;
            mRequestHash.put(this.mRequestId,handler);
            mRequestId = this.mRequestId;
        }
        return mRequestId;
    }

    /**
     * Returns false when the ID is unknown (already posted, skipped or never issued) or when no
     * handler exists; Handler.post also returns false once the looper is quitting.
     */
    public boolean ProceedAsyncRequest(int requestId)
    {
        Runnable getImageHandler = mRequestHash.get(requestId);
        boolean posted = (getImageHandler != null && mRequestHandler != null);

        if (getImageHandler != null && mRequestHandler != null)
        {
            mRequestHash.remove(requestId);
            posted = mRequestHandler.post(getImageHandler);
        }
        return posted;
    }

    /**
     * Runs on the background thread. If a request with a lower priority ordinal is still counted,
     * this one re-posts itself to the back of the queue. Otherwise it draws under mLock and files
     * the result for SendResponses.
     */
    private class GetImageHandler implements Runnable
    {
        public Ui3dDataRequest mRequest;

        @Override
        public void run()
        {
            boolean isProceed = false;

            synchronized (mLock)
            {
                if (!mCanceledRequestHash.remove(mRequest.requestId))
                {
                    boolean isHighestPriority = true;

                    // Only lower ordinals are checked: a request with ordinal 2 waits while
                    // counter 0 or 1 is above zero, and ordinal 0 never waits.
                    for (int i = 0; i < mRequest.priority.ordinal(); i++)
                    {
                        if (mPriorityRequestCount[i] > 0)
                        {
                            isHighestPriority = false;
                        }
                    }

                    if (isHighestPriority)
                    {
                        Log.d(TAG, "GetImageHandler::run(): start to proceed request id " +
                                mRequest.requestId + " (field=" + mRequest.field +
                                " width=" + mRequest.width + " height=" + mRequest.height +
                                " format=" + mRequest.format + " priority=" + mRequest.priority + ")");

                        // this is highest priority active request
                        mPriorityRequestCount[mRequest.priority.ordinal()]--;

                        // Drawing happens while mLock is held, so it is serialised with the
                        // synchronous GetImage and with cancellation.
                        Ui3dDataRequest response = GetImage(mRequest);

                        mResponseHash.put(response.requestId, response);
                        isProceed = true;
                    }
                    else
                    {
                        // wait for previous higher priority requests
                        // re-post request with lesser priority
                        mRequestHandler.post(this);
                    }
                }
                else
                {
                    // A cancelled request still gives back its counter slot, or lower-priority
                    // requests and the close action would wait for ever.
                    mPriorityRequestCount[mRequest.priority.ordinal()]--;
                }
            }
            if (isProceed)
            {
                // Sleeps after releasing mLock, so other threads can take the lock during the
                // pause.
                SystemClock.sleep(2);
            }
        }
    }

    /**
     * New labels and labels whose selection changed always redraw. For already drawn ones, the
     * combined test after a zoom change holds only when the city is unselected, so only selected
     * cities redraw. After a timezone change, only unselected cities in the new or previous zone
     * redraw. With no event recorded, everything redraws.
     */
    private boolean IsToProceed(Ui3dDataRequest request)
    {
        boolean bToProceed = true;

        // Already drawn images are redrawn only when a relevant event happened
        if (mCityDetails[request.field].mbIsImageInitialized && !mCityChangedSelectionHash.contains(request.field))
        {
            boolean bInSelTz = false;
            boolean bInLastSelTz = false;
            boolean bCitySelected = mCityDetails[request.field].mbIsSelected;

            if (((mLastEventBeforeRefreshContent == mfEventZoomChange) || (mLastEventBeforeRefreshContent == 0)) &&
                (mLastEventBeforeRefreshContent == mfEventZoomChange) && !bCitySelected)
            {
                bToProceed = false;
            }
            else
            {
                String gmt = mCityDetails[request.field].mGMT;

                if( gmt == null )
                {
                    Log.d(TAG, "--- Warning : GMT For Field Index " + request.field + "Not Found in mGMT[]");

                }
                else
                if (gmt.equals(mSelTz))
                {
                    bInSelTz = true;
                }
                else if (gmt.equals(mLastSelTz))
                {
                    bInLastSelTz = true;
                }
                // Example: mSelTz "+2", mLastSelTz "+1", city GMT "+3", last event timezone set:
                // neither zone matches, so the label is kept.
                if ((mLastEventBeforeRefreshContent == mfEventTimezoneSet) && ((!bInSelTz && !bInLastSelTz) || bCitySelected))
                {
                    bToProceed = false;
                }
            }
        }
        return (bToProceed);
    }

    /**
     * Rejects fields outside 0..GetCount()-1 and cities without a display name, then draws into
     * the native buffer. The request's width and height are replaced by the measured label size
     * before the buffer is copied back.
     */
    private Ui3dDataRequest GetImage(Ui3dDataRequest request)
    {
        boolean     bArrowDown;
        String country;
        String city;
        boolean     bCitySelected;
        String      gmt;
        boolean     bInSelTz = false;
        int         x_ArrowOffset;

        if (request.field >= GetCount() || (request.field < 0 && GetCount() > 0))
        {
            request.isProceed = false;
        }
        else
        {
            if( mCityDetails[request.field].mDisplayCity == null )
            {
                Log.d(TAG, "======= ERROR : field index (" + request.field + ") NOT exists in MAP to string");
                request.isProceed = false;
            }
            else
            {
                country =  mCityDetails[request.field].mDisplayCountry;
                city =  mCityDetails[request.field].mDisplayCity;
                bCitySelected = mCityDetails[request.field].mbIsSelected;
                gmt = mCityDetails[request.field].mGMT;

                if( gmt == null )
                {
                    bInSelTz = false;
                    Log.d(TAG, "--- Warning : GMT For Field Index " + request.field + "Not Found in mGMT[]");

                }
                else
                if(gmt.equals(mSelTz))
                    bInSelTz = true;

                bArrowDown = true;

                // An alignY of 2 makes the arrow point up; every other value points it down.
                if(request.alignY == 2)
                    bArrowDown = false;

                // Places the arrow under the spot relative to the label's centre: cityX2d 100,
                // label x 90, width 64 gives 10 + 32 = 42, clamped to 0..width.
                x_ArrowOffset = request.cityX2d - request.cityLableX2d;

                if (request.width > 0)
                {
                    x_ArrowOffset +=  request.width/2;
                }
                if( x_ArrowOffset > request.width )
                    x_ArrowOffset = request.width;

                if( x_ArrowOffset < 0 )
                    x_ArrowOffset = 0;

                byte[] imageBuf = nativeGetBufferForImage(request.width, request.height, request.format);
                BitmapResult result = CreateBitmapFromText(city, country, bCitySelected, bInSelTz,
                                                           imageBuf, request.width, request.height,
                                                           Ui3d_DPUtils.ConvertFormat(request.format), x_ArrowOffset, bArrowDown);
                request.width = result.width;
                request.height = result.height;
                request.isProceed = true;

                // With no buffer only the size was measured, so nothing is copied to native code.
                if (imageBuf != null)
                {
                    this.nativeCopyBufferWithImage(request.requestId, request.width, request.height, request.format);
                }
            }
        }
        return request;
    }

    /**
     * Synchronous path, run entirely under mLock; its result is filed under ID 0. A call with zero
     * width or height only measures, so the field is not marked as drawn and can still be drawn
     * later.
     */
    public boolean GetImage(int row, int field, int width, int height, int format, int cityX2d, int cityY2d, int cityLableX2d, int cityLableY2d, int alignY)
    {
        synchronized (mLock)
        {
            Ui3dDataRequest request = new Ui3dDataRequest();
            request.row = row;
            request.field = field;
            request.width = width;
            request.height = height;
            request.format = format;
            request.cityX2d = cityX2d;
            request.cityY2d = cityY2d;
            request.cityLableX2d = cityLableX2d;
            request.cityLableY2d = cityLableY2d;
            request.alignY = alignY;

            if (IsToProceed(request))
            {
                request = GetImage(request);
                mResponseHash.put(0, request);
                if (width != 0 && height != 0)
                {
                    mCityDetails[field].mbIsImageInitialized = true;
                    mCityChangedSelectionHash.remove(field);
                }
            }
            return request.isProceed;
        }
    }



    /**
     * Always the fixed capacity, however many cities were actually added.
     */
    public int  GetCount()
    {
        return mMaxCities;
    }


    public String GetID()
    {
        return mDpID;
    }

    protected int GetImageField(int row,String field)
    {
        return row;
    }

    /**
     * Decodes the file, converts it to the requested pixel format, scales it to width by height
     * and writes the rows into destBuf bottom row first. destBuf must hold rowBytes times height
     * bytes, and an unreadable file leaves it untouched.
     */
    protected static void GetDefaultImageBuffer(String filename, byte[] destBuf, int width, int height, int destImageFormat)
    {
        Bitmap bmpNew = BitmapFactory.decodeFile(filename);

        if (bmpNew != null)
        {
            Bitmap bitmapSrc = bmpNew;
            Bitmap.Config cfg = Ui3d_DPUtils.ConvertFormat(destImageFormat);

            if (bmpNew.getConfig()!= cfg)
            {
                bitmapSrc = bmpNew.copy(cfg, false);
                bmpNew.recycle();
            }
            int h = bitmapSrc.getHeight();
            int w = bitmapSrc.getWidth();
            Bitmap bitmap;

            if (h == height && w == width)
            {
                bitmap = bitmapSrc;
            }
            else
            {
                 bitmap = Bitmap.createScaledBitmap(bitmapSrc, width, height, false);
            }
            h = bitmap.getHeight();
            w = bitmap.getWidth();

            int rowSize = bitmap.getRowBytes();
            Log.d("DPM:", "The default image width = " + w + ", the image Height = " + h);


            ByteBuffer imageBytesBuffer = ByteBuffer.allocate(rowSize * h);
            imageBytesBuffer.order(ByteOrder.nativeOrder());
            bitmap.copyPixelsToBuffer(imageBytesBuffer);
            int curPos = imageBytesBuffer.position();
            Log.d("DPM:", "Current Position = " + curPos);
            ((Buffer) imageBytesBuffer).position(0);
            // Vertical flip: with 3 rows of r bytes, source offsets 2r, r and 0 go to destination
            // offsets 0, r and 2r.
            int posSrc = (h - 1) * rowSize;
            int posDest = 0;

            for (int i = 0; i < h; i++)
            {
                System.arraycopy(imageBytesBuffer.array(), posSrc, destBuf, posDest, rowSize);
                posSrc -= rowSize;
                posDest += rowSize;
            }


            if (bitmap != bitmapSrc)
            {
                // A scaled copy was made, so the source is no longer needed
                bitmapSrc.recycle();
            }
            bitmap.recycle();
        }
    }


    /**
     * Measures the label and, when dstBuf is given, draws it. Selected text uses mSelTextColor and
     * the larger size; otherwise a city in the selected zone uses mTzTextColor. At MAXZOOMLEVEL a
     * selected city with a flag and a selected arrow gets the flag beside its text. Pixels are
     * copied top row first, unlike the default-image helpers.
     */
    public BitmapResult CreateBitmapFromText(String text,
            String country, boolean bSelected,
            boolean bInSelectedTz,
            byte[] dstBuf,
            int dstBufWidth,
            int dstBufHeight,
            Bitmap.Config format,
            int x_Arrowoffset,
            boolean bArrowDown )
    {
        BitmapResult result = new BitmapResult();
        int posY = 0;    //Assume start from Top

        int color = mTextColor;

        if( bSelected )
            color = mSelTextColor;
        else
        if( bInSelectedTz )
            color = mTzTextColor;


        Bitmap citySpotBmp;
        Bitmap citySpotSelBmp;
        Bitmap cityStopTzSelBmp;

        if ( bArrowDown )
        {
            citySpotBmp = mCitySpotBmp;
            citySpotSelBmp = mCitySpotSelBmp;
            cityStopTzSelBmp = mCityStopTzSelBmp;
        }
        else
        {
            citySpotBmp = mCitySpotBmpUp;
            citySpotSelBmp = mCitySpotSelBmpUp;
            cityStopTzSelBmp = mCitySpotTzSelBmpUp;
        }

        Paint textPaint = new Paint();
        textPaint.setTextSize(mTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textPaint.setColor(color);
        textPaint.setShadowLayer(2, 1, 1, Color.BLACK);

        if( bSelected )
            textPaint.setTextSize(mSelectedTextSize);

        Rect textRect = new Rect();
        // getTextBounds gives the tight ink box, so the label's size depends on the letters drawn,
        // not only on the font size.
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        result.width = textRect.width();
        result.height  = textRect.height();

        if (result.width < 0)
        {
            result.width = 0;
        }

        if (result.height < 0)
        {
            result.height = 0;
        }

        Bitmap countryFlag = mapCountryToFlag.get(country);

        if( bSelected && mZoomLevel == MAXZOOMLEVEL && citySpotSelBmp != null && countryFlag  != null )
        {
            int FlagImageHeight = countryFlag.getHeight();
            int FlagImageWidth = countryFlag.getWidth();

            // Flag layout: the height is the larger of the flag and the text plus arrow plus 2;
            // the width is text plus flag plus 2, or twice the flag plus 2 when the text is
            // narrower than the flag.
            int txtHeight = textRect.height() + citySpotSelBmp.getHeight() + 2;

            result.height = Math.max( FlagImageHeight, txtHeight );
            if( result.width > FlagImageWidth )
                result.width +=  FlagImageWidth + 2;
            else
                result.width = FlagImageWidth*2 + 2;
        }
        else
        if ( citySpotBmp != null )
        	{
            // The 6 extra pixels leave space between the text and the spot arrow.
            result.height += citySpotBmp.getHeight()  + 6;
            }
        //Make width and height aligned to 4
        result.width = ((result.width + 3 + 4)&~3);
        // Width gains at least 4 pixels and is then rounded down to a multiple of 4: 50 + 7 = 57
        // becomes 56. Height rounds up: 23 + 3 = 26 becomes 24.
        result.height = ((result.height + 3)&~3);

        if( dstBuf == null )
        {
            result.isSucceeded = true;
        }
        else
        {
            // The canvas uses the buffer's size, not the measured size, and starts fully
            // transparent.
            Bitmap img = Bitmap.createBitmap( dstBufWidth, dstBufHeight, format );
            img.eraseColor(0x00000000);

            int nTriangleImageWidth;

            // The arrow width comes from the colour chosen above, so it matches the arrow drawn
            // below.
            if( color == mTextColor ) //Not selected
            {
                if(citySpotBmp != null)
                    nTriangleImageWidth = citySpotBmp.getWidth();
                else
                    nTriangleImageWidth = 0;
            }
            else
            if( color == mSelTextColor ) //Selected
            {
                if(citySpotSelBmp != null)
                    nTriangleImageWidth = citySpotSelBmp.getWidth();
                else
                    nTriangleImageWidth = 0;
            }
            else
            {
                if(cityStopTzSelBmp != null)
                    nTriangleImageWidth = cityStopTzSelBmp.getWidth();
                else
                    nTriangleImageWidth = 0;
            }

            // Centres the arrow on the offset and keeps it inside the label: offset 42 with a
            // 16-pixel arrow gives 34, and offset 5 gives -3, clamped to 0.
            int i = ( x_Arrowoffset - nTriangleImageWidth/2);

            if( i < 0 )
                i = 0;

            if( i + nTriangleImageWidth > result.width )
                i =  result.width - nTriangleImageWidth;

            Canvas c = new Canvas(img);

            if( bSelected && mZoomLevel == MAXZOOMLEVEL && citySpotSelBmp != null  )
            {
                if(countryFlag  != null)
                {
                    int textY = 0;
                    int arrowY = 0;

            		// drawText takes a baseline y, so a down arrow puts the text at its own height
            		// with the arrow just below it, while an up arrow pushes the text below the
            		// arrow.
            		if (bArrowDown)
            		{
            		    textY = textRect.height();
                        arrowY = textRect.height() + 1;
            		}
            		else
            		{
            		    textY = textRect.height() + citySpotSelBmp.getHeight();
            		    arrowY = 0;
            		}

                    int textPosX = 0;
                    int flagPosX = 0;

                    // If the arrow sits clear of a left-side flag, the flag goes at x 0 and the
                    // text shifts right past it; otherwise the text stays at 0 and the flag moves
                    // to the right edge.
                    if( i >= countryFlag.getWidth() + nTriangleImageWidth/2 )
                    {
                        textPosX +=  countryFlag.getWidth() + 2;
                    }
                    else
                    {
                        flagPosX =  result.width - countryFlag.getWidth();
                    }

                    c.drawText(text, textPosX, textY, textPaint);
                    c.drawBitmap(countryFlag, flagPosX, posY, textPaint);
                    c.drawBitmap(citySpotSelBmp, i, arrowY, textPaint);
                }
                else
                {
                    int textY = 0;
                    int arrowY= 0;

                    if (bArrowDown)
                	{
                        textY = textRect.height() + 2;
                        arrowY = textRect.height() + 4;
                    }
                    else
                    {
                        textY = textRect.height() + citySpotSelBmp.getHeight();
                        arrowY = 0;
                    }
                    c.drawText(text, 0, textY, textPaint);
                    c.drawBitmap(citySpotSelBmp, i, arrowY, textPaint);
                }
            }
            else
            {
            	int yCityText = 0;
            	int yCitySpot = 0;

            	// Without a plain spot bitmap the down layout is used, since there is no arrow
            	// height to make room for.
            	if (bArrowDown || citySpotBmp == null)
            	{
            		yCityText = textRect.height() + 2;
            		yCitySpot = textRect.height() + 4;
            	}
            	else
            	{
            		yCityText = textRect.height() + citySpotBmp.getHeight();
            		yCitySpot = 0;
                }

            	c.drawText(text, 0, yCityText, textPaint);

                if( color == mTextColor && citySpotBmp != null) //Not selected
                {
                    c.drawBitmap(citySpotBmp, i, yCitySpot, textPaint);
                }
                else
                if( color == mSelTextColor && citySpotSelBmp != null) //Selected
                {
                    c.drawBitmap(citySpotSelBmp, i, yCitySpot, textPaint);
                }
                else
                if( color == mTzTextColor  && cityStopTzSelBmp != null )
                {
                    c.drawBitmap(cityStopTzSelBmp, i, yCitySpot, textPaint);
                }

            }

            // copyPixelsToBuffer throws if the wrapped array is smaller than the bitmap's pixel
            // data, so dstBuf must fit dstBufWidth times dstBufHeight pixels in the given format.
            ByteBuffer imageBytesBuffer = ByteBuffer.wrap(dstBuf);
            img.copyPixelsToBuffer(imageBytesBuffer);

            result.isSucceeded = true;
        }

        return result;
    }




    /**
     * Converts to RGB_565, scales to the destination size and copies rows bottom row first into
     * destBuf. Intermediate copies made here are recycled; the caller's bitmap is not.
     */
    protected static boolean _GetImageBuffer(Bitmap _bmp, byte[] destBuf, int destBufWidth, int destBufHeight, int destImageFormat, int xOffset, int yOffset)
    {
        Bitmap bmp = _bmp;
        boolean bReleaseBitmap = false;

        if (bmp == null)
         {
             return false;
         }
        if (bmp.getConfig() != Bitmap.Config.RGB_565)
        {
            Bitmap bmpNew = bmp.copy(Bitmap.Config.RGB_565, false);
            bReleaseBitmap = true;
            bmp = bmpNew;
        }
        int widthReal;
        int heightReal;
        Bitmap scaledBitmap;

        widthReal = bmp.getWidth();
        heightReal = bmp.getHeight();

        if (widthReal != destBufWidth || heightReal != destBufHeight)
         {
            scaledBitmap = Bitmap.createScaledBitmap(bmp, destBufWidth, destBufHeight, false);

            if (bReleaseBitmap)
            {
               bmp.recycle();
            }
            if (scaledBitmap == null)
            {
                return false;
            }
            bmp = scaledBitmap;
        }
        int rowBytes;
        byte[] pixels;
        ByteBuffer bb;
        rowBytes = bmp.getRowBytes();
        pixels  = new byte[rowBytes * destBufHeight];
        // The pixels pass through a direct buffer and then an array, because System.arraycopy
        // needs an array source for the row flip.
        bb = ByteBuffer.allocateDirect(rowBytes * destBufHeight);
        bb.order(ByteOrder.nativeOrder());
        bmp.copyPixelsToBuffer(bb);
        ((Buffer) bb).position(0);
        bb.get(pixels);

        int posSrc = (rowBytes * destBufHeight) - rowBytes;
        int posDest = 0;
        for (int i=0; i<destBufHeight; i++)
        {
            System.arraycopy(pixels, posSrc, destBuf, posDest, rowBytes);
            posSrc -= rowBytes;
            posDest += rowBytes;
        }
        if (bReleaseBitmap)
        {
            bmp.recycle();
        }
        return true;
    }


    /**
     * Scales the bitmap, keeping its aspect ratio, until it covers the area inside the offsets,
     * then copies the centred part rows bottom first. The offsets become the left and top margins
     * in destBuf. The passed bitmap is always recycled, so callers must not use it afterwards.
     */
    protected static boolean GetImageBuffer(Bitmap bmp, byte[] destBuf, int destBufWidth, int destBufHeight,
                                                            int destImageFormat, int xOffset, int yOffset)
    {
        if (bmp == null)
        {
            return false;
        }
        int usedWidth = destBufWidth - xOffset;
        int usedHeight = destBufHeight - yOffset;
        int widthReal = bmp.getWidth();
        int heightReal = bmp.getHeight();
        float aspectR = (float)widthReal/(float)heightReal;
        Bitmap scaledBitmap;

        // Cover scaling: a 300x100 image for a 100x100 area first becomes 100x33; that is too
        // short, so it becomes 300x100 and 100 columns are taken from x 100.
        if (widthReal != usedWidth || heightReal != usedHeight)
        {
            int widthResult = usedWidth;
            int heightResult = (int)((float)widthResult/aspectR);

            if (heightResult < usedHeight)
            {
                heightResult = usedHeight;
                widthResult = (int)((float)heightResult*aspectR);
            }

            scaledBitmap = Bitmap.createScaledBitmap(bmp, widthResult, heightResult, false);
            bmp.recycle();
            bmp = scaledBitmap;
            widthReal = scaledBitmap.getWidth();
            heightReal = scaledBitmap.getHeight();
        }

        int wMin;
        int hMin;
        int offsetW, offsetNewW;
        int offsetH, offsetNewH;

        if (usedWidth > widthReal)
        {
            wMin = widthReal;
            offsetW = 0;
            offsetNewW = (usedWidth - widthReal)/2 + xOffset;
        }
        else
        {
            wMin = usedWidth;
            offsetW = (widthReal - usedWidth)/2;
            offsetNewW = xOffset;
        }
        if (usedHeight > heightReal)
        {
            hMin = heightReal;
            offsetH = 0;
            offsetNewH = (usedHeight - heightReal)/2 + yOffset;
        }
        else
        {
            hMin = usedHeight;
            offsetH = (heightReal - usedHeight)/2;
            offsetNewH = yOffset;
        }
        int rowBytes;
        int newRowBytes;
        int numBytesInPixel;
        byte[] pixels;
        ByteBuffer bb;

        rowBytes = bmp.getRowBytes();
        // Bytes per pixel are derived from the stride, which assumes rows have no padding.
        numBytesInPixel = rowBytes/ widthReal;
        newRowBytes = (usedWidth + xOffset)*numBytesInPixel;
        pixels  = new byte[rowBytes * heightReal];
        bb = ByteBuffer.allocateDirect(rowBytes * heightReal);
        bb.order(ByteOrder.nativeOrder());
        bmp.copyPixelsToBuffer(bb);
        ((Buffer) bb).position(0);
        bb.get(pixels);

        // Starts at the last row of the centred crop so the copy flips the image vertically, as
        // the other buffer helpers do.
        int posSrc = ((offsetH + hMin - 1)*widthReal + offsetW)*numBytesInPixel;
        int posDest = (destBufWidth*offsetNewH + offsetNewW)*numBytesInPixel;

        wMin *= numBytesInPixel;
        for (int i=0; i<hMin; i++)
        {
            System.arraycopy(pixels, posSrc, destBuf, posDest, wMin);
            posSrc -= rowBytes;
            posDest += newRowBytes;
        }
        bmp.recycle();
        return true;
    }

    /**
     * Decodes the file and converts it to the requested format, then hands it to _GetImageBuffer;
     * returns false if the file cannot be decoded.
     */
    protected static boolean GetImageBuffer(String filename, byte[] destBuf, int destBufWidth, int destBufHeight,
                                                    int destImageFormat, int xOffset, int yOffset)
    {
        boolean bRes = false;
        Bitmap bmpNew = BitmapFactory.decodeFile(filename);

        if (bmpNew != null)
        {
            Bitmap bmp = bmpNew;
            Bitmap.Config cfg = Ui3d_DPUtils.ConvertFormat(destImageFormat);

            if (bmpNew.getConfig()!= cfg)
            {
                bmp = bmpNew.copy(cfg, false);
                bmpNew.recycle();
            }
            bRes = _GetImageBuffer(bmp, destBuf, destBufWidth, destBufHeight, destImageFormat, xOffset, yOffset);
        }
        return bRes;
    }

    /**
     * The null check comes first so the Boolean is never unboxed when null.
     */
    public boolean IsCityExists(int id)
    {
        return (id < mMaxCities && mCityDetails[id].mbIsInUi3dDb != null && mCityDetails[id].mbIsInUi3dDb );
    }

    /**
     * Name and country are overwritten on every call, but GMT is kept once set: adding id 5 with
     * "+1" and then "+2" keeps "+1". Ids at or above mMaxCities are ignored.
     */
    public void AddCity(int id, String city, String country, String gmt)
    {
        if (id < mMaxCities)
        {
            synchronized (mLock)
            {
                mCityDetails[id].mDisplayCity = city;
                mCityDetails[id].mDisplayCountry = country;

                if( mCityDetails[id].mGMT == null || mCityDetails[id].mGMT.equals("")  )
                    mCityDetails[id].mGMT = gmt;
            }
        }
    }

    /**
     * These colours also tell CreateBitmapFromText which arrow bitmap to use.
     */
    public void SetTextColor(int color, int selColor, int tzSelColor)
    {
        synchronized (mLock)
        {
            mTextColor = color;
            mSelTextColor = selColor;
            mTzTextColor = tzSelColor;
        }
    }

    public void SetZoomLevel(int level)
    {
        synchronized (mLock)
        {
            mZoomLevel = level;
        }
    }


    /**
     * Flags are matched by exact equality with a city's display country; Hashtable throws on a
     * null key or value.
     */
    public void AddCountryFlag(String ContryName, Bitmap countryFlag)
    {
        synchronized (mLock)
        {
            mapCountryToFlag.put(ContryName, countryFlag);
        }
    }

    /**
     * A change is queued for redraw only if the label was already drawn; setting the same state
     * again does nothing.
     */
    public void SetSelected(int id, boolean bSelected)
    {
        if( id < mCityDetails.length )
        {
            Integer field = Integer.valueOf(id);

            boolean bPreviouslySel = mCityDetails[field].mbIsSelected;

            if (bPreviouslySel != bSelected)
            {
                synchronized (mLock)
                {
                    mCityDetails[field].mbIsSelected = bSelected;
                }
                if (mCityDetails[field].mbIsImageInitialized)
                {
                    mCityChangedSelectionHash.add(field);
                }
            }
        }
    }

    /**
     * Asks native code to refresh only when some drawn label's selection changed.
     */
    public void RefreshSelected()
    {
        if (mCityChangedSelectionHash.size() > 0)
        {
            this.nativeRefreshDPContent();
        }
    }

    /**
     * Clearing every drawn flag makes IsToProceed accept each field again on the next refresh.
     */
    public void RefreshAllDPContent()
    {
        for(CityDetails city : mCityDetails)
        {
            city.mbIsImageInitialized = false;
        }
        this.nativeRefreshDPContent();
    }

    /**
     * Clears the selection without adding the field to mCityChangedSelectionHash, so this alone
     * does not force a drawn label to redraw.
     */
    public void ResetTextColor(int id)
    {
        synchronized (mLock)
        {
            mCityDetails[id].mbIsSelected = false;
        }
    }

    /**
     * Runs only in synchronous mode, when no handler thread exists. For each stored result it
     * marks the field drawn, clears its pending selection change and passes the ID to native code.
     */
    public void SendResponses()
    {
        synchronized (mLock)
        {
            if (mRequestHandler == null)
            {
                Set<Integer> refResponseKeys = mResponseHash.keySet();
                // Iterates over a copy of the keys, so entries removed during nativeSendResponse
                // do not disturb the loop.
                ArrayList<Integer> responseKeys = new ArrayList<Integer>(refResponseKeys);
                Iterator<Integer> iter = responseKeys.iterator();


                while (iter.hasNext())
                {
                    int reqid = iter.next();

                    Log.d(TAG, "SendResponses(): request id " + reqid + " sent.");

                    mCityDetails[mResponseHash.get(reqid).field].mbIsImageInitialized = true;
                    mCityChangedSelectionHash.remove(mResponseHash.get(reqid).field);

                    this.nativeSendResponse(reqid);

                }
                // In this class entries leave the table only through CancelRequest, DropResponse
                // or the clear below, so anything left here was not dropped during sending; it is
                // logged and then discarded.
                if (!mResponseHash.isEmpty())
                {
                    Log.e(TAG, "SendResponses(): mResponseHash is not empty");
                    assert(false);
                }
                mResponseHash.clear();
            }
        }
    }


    /**
     * Gives -1 for an unknown ID; otherwise the measured label width stored by GetImage.
     */
    protected int GetResponseWidth(int requestId)
    {
        Ui3dDataRequest response = mResponseHash.get(requestId);
        return response != null ? response.width : -1;
    }

    protected int GetResponseHeight(int requestId)
    {
        Ui3dDataRequest response = mResponseHash.get(requestId);
        return response != null ? response.height : -1;
    }

    protected void DropResponse(int requestId)
    {
        mResponseHash.remove(requestId);
    }
}
