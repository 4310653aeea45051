/*
 * Singleton bridge between an Android activity and a native 3D globe library, loaded from
 * "ui3d-jni" when the class loads. Init loads model data synchronously and adds a GL surface view
 * to the content pane. renderInit performs the one-time native setup, and render drains queued
 * work before drawing each frame. Commands that arrive before the renderer is ready, plus timezone
 * selection and viewport animation at any time, are stored as Runnable objects in mRunnableList
 * and run under mLock on the next render pass. That lock guards all state shared between the
 * UI-facing methods and the render methods.
 */
package com.samsung.stri.ui3dglobe;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Class is responsible for rendering the 3d globe in a GLSurfaceView.
 */
public class Ui3dLogicManager
{ 
    @SuppressWarnings("unused")
	private static final String TAG = "Ui3dLogic";

    // instance of the class
    private static Ui3dLogicManager msInstance = null;

    /**
     * Pane that hosts the GL view; Init and onContextChanged set it, and onContextBeforeDestroy
     * clears it.
     */
    private ViewGroup mContentPane;
    /**
     * Activity used for toasts and for posting listener callbacks to the UI thread.
     */
    private Activity mMainActivity;
    // variable to check whether Init has been called yet
    private boolean mIsCreated;
    // variable to check if the globe can be rendered
    private boolean mIsInitialized;
    /**
     * Set once by the first renderInit and cleared only by OnDestroy; render does nothing until it
     * is true, so queued Runnables wait for it.
     */
    private boolean mIsRenderInitialized;
    
    /**
     * Surface view that drives renderInit, resizeView and render through SetLogic(this);
     * RunAnimateViewPort reads its size.
     */
    private Ui3dGlSurfaceView2 mGLView;
    
    /**
     * True from an AnimateViewPort request until the end-of-animation event; while it is true,
     * renderInit does not replay the saved viewport.
     */
    private boolean m_bIsViewportAnimationRunning;
    /**
     * Last requested viewport with time 0, replayed by renderInit after the GL context is
     * recreated so the globe keeps its viewport.
     */
    private RunAnimateViewPort m_viewportHolder;
    private onGlobeViewAnimationListener m_onViewportAnimationListener;
    private onRender3DStartedListener m_onRender3DStartedListener;

    /**
     * Event codes received by onViewportAnimationFlow: 0 begins and 1 ends a viewport animation.
     */
    private static final int ui3d_GetContentEvent = 0;
    private static final int ui3d_CurrentRowIdsEvent = 1;

    /**
     * Owns the data, XML, data path and sound path that nativeRenderInit receives; Init recreates
     * it and OnDestroy destroys it.
     */
    private Ui3dInitData mInitData;
    private SoundManager mSoundMgr;

    
    /**
     * Gesture codes passed as the first argument to nativeOnTouch and nativeOnMotionGesture.
     */
    public static final int ui3d_Gesture_TouchDown = 5;
    public static final int ui3d_Gesture_TouchUp = 6;
    public static final int ui3d_Gesture_TouchMove = 7;
    public static final int ui3d_Gesture_PointerTouchDown = 8;
    public static final int ui3d_Gesture_PointerTouchUp = 9;
    public static final int ui3d_Gesture_Tilt = 20;
    public static final int ui3d_Gesture_Panning = 21;
    public static final int ui3d_Gesture_Custom1 = 10;
    public static final int ui3d_Gesture_Custom2 = 11;
    public static final int ui3d_Gesture_Custom3 = 12;
    public static final int ui3d_Gesture_Custom4 = 13;
    public static final int ui3d_Gesture_Custom5 = 14;

    /**
     * Guards the init flags, mRunnableList and every native call made from the public methods.
     */
    private final Object mLock = new Object();
    /**
     * Passed to nativeRenderInit and nativeZeroState; OnResume and onConfigurationChanged both
     * change it.
     */
    private boolean m_bIsToResume = false;
    /**
     * Uptime reference used only to log elapsed times.
     */
    private long    mTimeStart = 0;
    
    public Locale mLocale = null;

    /**
     * Commands deferred until render runs them on the render pass, then cleared.
     */
    private ArrayList<Runnable> mRunnableList;
    private Ui3dDataProvider mDp;
    private Ui3dStaticDP mMapDp;
    
    /**
     * Set when more than two fingers touch, and cleared by the next ACTION_DOWN; while set,
     * pointer and move events are not forwarded.
     */
    private boolean m_bIsDisableTouch;
    /**
     * Tracks whether the primary pointer is down, so a later pointer-down is sent as the second
     * touch.
     */
    private boolean m_bIsSingleTouchDown;
    /**
     * Zero until renderInit first derives it from the surface size, then kept in step by
     * onConfigurationChanged.
     */
    private int m_nCurrOrientation;
    public MotionDetector mMotionDetector;

    /**
     * Private so that instances come only from Instance; all flags start false and nothing is
     * queued.
     */
    private Ui3dLogicManager()
    {
        mRunnableList = new ArrayList<Runnable>();
        mTimeStart = 0;
        mIsInitialized = false;
        mIsRenderInitialized = false;
        mIsCreated = false;
        m_bIsViewportAnimationRunning = false;
        m_viewportHolder = null;
        m_onViewportAnimationListener = null;
        m_onRender3DStartedListener = null;
        m_bIsDisableTouch = false;
        m_bIsSingleTouchDown = false;
        m_nCurrOrientation = 0;

        mDp = null;
        mMapDp = null;
        mInitData = null;

        // Native state is created with the Java object, and nativeDestroy in OnDestroy releases
        // it.
        nativeInit();
    }

    /**
     * Tears down the Java and native state, then drops the singleton, so the next Instance call
     * builds a new object and runs nativeInit again.
     */
    public static void ReleaseInstance() {
        if (msInstance != null) {
            msInstance.OnDestroy();
            msInstance = null;
        }
    }

    /**
     * Creates the singleton lazily on the first call and returns the same object until
     * ReleaseInstance.
     */
    public static Ui3dLogicManager Instance()
    {
        if (null != msInstance)
        {
            return msInstance;
        }
        msInstance = new Ui3dLogicManager();
        return msInstance;
    }
    
    /**
     * Lazily creates the data provider; Init calls mDp.AttachActivity, so this must have been
     * called before Init.
     */
    public Ui3dDataProvider GetDP()
    {
        if (mDp == null) {
            mDp = new Ui3dDataProvider();
        }
        return mDp;
    }
    
    /**
     * Lazily creates the static map provider with id "dp_map"; renderInit initializes it only if
     * it exists by then.
     */
    public Ui3dStaticDP GetMapDP()
    {
        if (mMapDp == null) {
            mMapDp = new Ui3dStaticDP();
            mMapDp.SetID("dp_map");
        }
        return mMapDp;
    }
    
    /**
     * Runs Init only while mIsCreated is false, i.e. before the first Init or after OnDestroy;
     * otherwise it reports success without doing anything.
     */
    public boolean ReInit(Activity act, ViewGroup contentPane, long lTimeStart, boolean bIsToResume, String strLocale)
    {
        boolean bInited = true;
        if (mIsCreated == false) {
            Log.d(TAG, "=== Calling ReInit (mIsInitialized is false)");
            bInited = Init(act, contentPane, lTimeStart, bIsToResume, strLocale);
        }
        return bInited;
    }
    
    /**
     * Returns false, with a toast, when preloading fails or resources are missing; rendering setup
     * is left to renderInit.
     */
    public boolean Init(Activity act, ViewGroup contentPane, long lTimeStart, boolean bIsToResume, String strLocale)
    {
        long lBefore = SystemClock.uptimeMillis();
        long lTime = lBefore - lTimeStart;
        Log.d(TAG, " ---- TIME : ui3dLogicManager::Init(): " + lTime + " ms");

        synchronized (mLock) {
            m_bIsToResume = bIsToResume;
            mIsInitialized = false;
            // mIsCreated is set before loading, so after a failed Init a later ReInit call does
            // not try again.
            mIsCreated = true;
            
            mDp.AttachActivity(act);
            
            mContentPane = contentPane;
            mMainActivity = act;
            mTimeStart = lTimeStart;
    
            // Create sound manager
            mSoundMgr = new SoundManager();
    
            // Any previous init data is destroyed before it is replaced, so repeated Init calls do
            // not leak it.
            if (mInitData != null) {
                mInitData.destroy();
            }
            mInitData = new Ui3dInitData();
            mInitData.Start(act, strLocale, 0);
            // Blocks until the data has loaded, so the preload state read next is final.
            Ui3dInitData.WaitForDataInit();
            int nState = Ui3dInitData.GetPreloadState();
            // Any preload state other than this expected value aborts Init with an out-of-memory
            // toast, before a GL view is created.
            if (nState != 524289) {
                Log.d(TAG, "Can't load model");
                Toast toast = Toast.makeText(mMainActivity, "Error - Not enough memory to run this operation. Close some applications and try to run again.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                return false;
            }

            lTime = SystemClock.uptimeMillis() - lBefore;
            Log.d(TAG, " ---- TIME : After ui3dLogicManager::Init(Ui3dInitData.WaitForDataInit()): " + lTime + " ms");

            // The view is added before the HasData check, so it stays in the pane even when that
            // check returns false.
            mGLView = new Ui3dGlSurfaceView2(mMainActivity);
            mGLView.SetLogic(this);
            mContentPane.addView(mGLView);
            
            lTime = SystemClock.uptimeMillis() - lBefore;
            Log.d(TAG, " ---- TIME : After ui3dLogicManager::Init(): " + lTime + " ms");
            
            if (!mInitData.HasData()) {
                Log.d(TAG, "3D resources are missing");
                Toast toast = Toast.makeText(mMainActivity, "Error - 3D resources are missing", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                return false;
            }
        }
        return true;
    }

    /**
     * Rebinds to a new activity and pane with a fresh GL view, without reloading data or resetting
     * the init flags.
     */
    public void onContextChanged(Activity act, ViewGroup contentPane, long lTimeStart) {
        mTimeStart = lTimeStart;
        mDp.AttachActivity(act);
        mContentPane = contentPane;
        mMainActivity = act;
        mGLView = new Ui3dGlSurfaceView2(mMainActivity);
        mGLView.SetLogic(this);
        mContentPane.addView(mGLView);
    }

    /**
     * Removes the current GL view from the stored pane and forgets both; onContextChanged can
     * later attach a new view.
     */
    public void onContextBeforeDestroy(ViewGroup contentPane) {
        if (mContentPane != null && mGLView != null) {
            mContentPane.removeView(mGLView);
            mGLView = null;
        }
        mContentPane = null;
    }

    public void RegisterRender3DListener(onRender3DStartedListener _onRender3DStartedListener) {
        m_onRender3DStartedListener = _onRender3DStartedListener;
    }
    
    /**
     * The listener runs on the UI thread through runOnUiThread, so mMainActivity must be set when
     * this is called.
     */
    private void onRender3DStarted() {
        if (m_onRender3DStartedListener != null) {
            mMainActivity.runOnUiThread(new Runnable() {
                public void run() {
            	    m_onRender3DStartedListener.onRender3DStarted();
                }
            });
        }
    }

    /**
     * The first call initializes the providers and the native renderer; later calls, for example
     * after a new GL context, reset the native state and reuse the loaded data.
     */
    public void renderInit(int width, int height)
    {
        // Only the first size sets the orientation; for example, 1920x1080 gives landscape and
        // 1080x1920 gives portrait.
        if (m_nCurrOrientation == 0) {
            m_nCurrOrientation = (width > height)? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        }

	    synchronized (mLock) {
	        // mIsInitialized becomes true in both branches, which makes resizeView, OnKey and
	        // ShowCity call native code directly instead of queueing.
	        if (!mIsRenderInitialized) {
	        	// Refresh state only first time
		        if (mDp != null) {
		        	mDp.SetAsyncHandling(false);
		            mDp.Create();
		        }
		        if (mMapDp != null) {
		            mMapDp.Init();
		        }

		        long lBefore = SystemClock.uptimeMillis();
		    	long lTime = lBefore - mTimeStart;
		   		Log.d(TAG, "=== TIME: renderInit : " + lTime);

		    	// Uses the paths gathered by Init, so Init must have succeeded first or mInitData
		    	// is null.
		    	nativeRenderInit(mInitData.GetXMLFileName(), mInitData.GetDataPath(), mInitData.GetSoundPath(), width, height, m_bIsToResume);
                mIsRenderInitialized = true;
                mIsInitialized = true;

                lTime = SystemClock.uptimeMillis() - lBefore;
                Log.d(TAG, "=== TIME: After nativeRenderInit : " + lTime);

		        if (mDp != null) {
		        	mDp.SetAsyncHandling(false);
		        }
	        } else {
		        // Keeps the native scene, but resets it and rebinds it to the current GL context.
		        nativeZeroState(m_bIsToResume);
		    	nativeRefreshGLContext();
		    	
		    	// Replays the saved viewport with time 0, so it applies at once on the next
		    	// render; a copy of the Rect is queued because run changes its Rect.
		    	if (null != m_viewportHolder && false == m_bIsViewportAnimationRunning) {
		    		mRunnableList.add(new RunAnimateViewPort(0, m_viewportHolder.m_anim_type, new Rect(m_viewportHolder.m_viewport)));
		    		m_bIsViewportAnimationRunning = true;
		    	}
                mIsInitialized = true;
	        }
        }
    }

    /**
     * Before initialization the resize is queued, so the last size reaches native code after
     * nativeRenderInit.
     */
    public void resizeView(int width, int height)
    {
        long lBefore = SystemClock.uptimeMillis();
        long lTime = lBefore - mTimeStart;
        Log.d(TAG, "=== TIME: resizeView width=" + width + " height=" + height + " : " + lTime);
        synchronized (mLock) {
	        if (mIsInitialized) {
	            nativeResizeView(width, height);
	        } else {
	            mRunnableList.add(new RunResizeView(width, height));
	        }
        }
        lTime = SystemClock.uptimeMillis() - lBefore;
        Log.d(TAG, "=== TIME: After resizeView : " + lTime);
    }
    
    /**
     * Does nothing until the first renderInit; after that it drains queued commands in order,
     * sends provider responses, then draws one frame.
     */
    public void render()
    {
        synchronized (mLock) {
	        if (mIsRenderInitialized)
	        {
	            Iterator<Runnable> iter = mRunnableList.iterator();
	            while (iter.hasNext()) {
	                iter.next().run();
	            }
	            // Cleared after the loop so each queued command runs exactly once.
	            mRunnableList.clear();
	            mDp.SendResponses();
	            nativeRender();
	        }
        }
    }
    
    /**
     * Only pauses the GL view; the native and data state are kept.
     */
    public void OnPause()
    {
    	Log.d("Ui3dLogic", "======= OnPause() =============");
        if (mGLView != null) {
        	mGLView.onPause();
        }
    }
    
    /**
     * bInitialize true means a fresh start, so m_bIsToResume becomes false; otherwise the next
     * renderInit restores the previous state.
     */
    public void OnResume(boolean bInitialize)
    {
    	synchronized(mLock) {
	    	Log.d("Ui3dLogic", "======= OnResume() =============");
	    	m_bIsToResume = !bInitialize;
	    	
	        if (mGLView != null) {
	        	mGLView.onResume();
	        }
    	}
    }
    
    /**
     * Reached only through ReleaseInstance; it clears all init flags so that ReInit performs a
     * full Init again.
     */
    private void OnDestroy()
    {
    	Log.d("Ui3dLogic", "======= OnDestroy() =============");
    	synchronized (mLock) {
	    	mIsRenderInitialized = false;
	        mIsCreated = false;
	        mIsInitialized = false;
	        if (mDp != null) {
	        	mDp.Release();
	            mDp = null;
	        }
	        if (mInitData != null) {
	            mInitData.destroy();
	            mInitData = null;
	        }
	        if (mMapDp != null) {
	            mMapDp.Release();
	            mMapDp = null;
	        }
	        nativeDestroy();
    	}
    }
    
    /**
     * Only a real orientation change sets m_bIsToResume, so the next renderInit keeps the scene
     * instead of starting fresh.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    	synchronized (mLock) {
    		Log.d("JLogic", "======= onConfigurationChanged newConfig = " + newConfig.orientation);
    		if (m_nCurrOrientation != newConfig.orientation) {
    			m_nCurrOrientation = newConfig.orientation;
    			m_bIsToResume = true;
    		}
    	}
    }
    
    /**
     * Queues the key before initialization; it always returns false, so callers do not treat the
     * key as consumed.
     */
    public boolean OnKey(int KeyCode, boolean bAnimateZoom)
    {
        synchronized (mLock) {
	        if (mIsInitialized) {
	            nativeOnKey(KeyCode, bAnimateZoom);
	        } else {
	            mRunnableList.add(new RunOnKey(KeyCode, bAnimateZoom));
            }
	        return false;
        }
    }
    
    /**
     * Translates Android touch events into native gesture codes; it always returns true to consume
     * the event.
     */
    public boolean onTouch(MotionEvent m_event)
    {
        // m_event to coordinates
        int x = (int)(m_event.getX() + 0.5);
        // Adding 0.5 before truncating rounds non-negative coordinates, so 12.6 becomes 13 and
        // 12.4 becomes 12.
        int y = (int)(m_event.getY() + 0.5);
        int actionCode = (m_event.getAction() & MotionEvent.ACTION_MASK);
        int nFingerCount = 0;
        nFingerCount = m_event.getPointerCount();

        synchronized (mLock) {
            // Three or more fingers stop further gesture forwarding until the next ACTION_DOWN.
            if (nFingerCount > 2) {
                m_bIsDisableTouch = true;
                mMotionDetector.mState = MotionDetector.STATE_NONE;
            }
            // Down and up are always forwarded, even while touch is disabled, so the native side
            // sees every touch begin and end.
            if (actionCode == MotionEvent.ACTION_DOWN) {
                m_bIsSingleTouchDown = true;
                m_bIsDisableTouch = false;
                if (null != mMotionDetector) {
                    mMotionDetector.mState = MotionDetector.STATE_MOVE;
                }
                nativeOnTouch(ui3d_Gesture_TouchDown, x, y, 0, 0 );
            } else if (actionCode == MotionEvent.ACTION_UP) {
                mMotionDetector.mState = MotionDetector.STATE_NONE;
                // Both the primary release and the secondary release are sent, so the native side
                // ends any two-finger gesture along with the touch.
                nativeOnTouch(ui3d_Gesture_TouchUp, x, y, 0, 0 );
                nativeOnTouch(ui3d_Gesture_PointerTouchUp, x, y, 0, 0);
                m_bIsSingleTouchDown = false;
            } 
            
            // The pointer-down, pointer-up and move handling below is skipped while more than two
            // fingers have disabled touch.
            if (!m_bIsDisableTouch) {
                if ( actionCode == MotionEvent.ACTION_POINTER_DOWN) {
                    // Uses the coordinates of the pointer that changed, not those of pointer 0.
                    int pointer = m_event.getActionIndex();
                    x = (int)(m_event.getX(pointer) + 0.5);
                    y = (int)(m_event.getY(pointer) + 0.5);

                    mMotionDetector.mState = MotionDetector.STATE_TILT;
                    mMotionDetector.mTiltAdjustDegree = 15; // when second touch down.
                    // With the first touch still down, treat the new one as the second pointer
                    if (true == m_bIsSingleTouchDown) {
                        // Any new pointer that arrives while the primary is down is sent as the
                        // second touch, whatever its Android index.
                        pointer = 1;
                    }
                    // After the primary was lifted and pressed again as pointer 0, this becomes a
                    // fresh primary TouchDown.
                    if (pointer == 0) {
                        m_bIsSingleTouchDown = true;
                        nativeOnTouch(ui3d_Gesture_TouchDown, x, y, 0, 0);
                    } else if (pointer == 1) {
                        // For Support Rotate R/L Lines Drag R/L
                        // Pre-Condition : First Touch, Second Touch
                        nativeOnTouch(ui3d_Gesture_PointerTouchDown, x, y, 0, 0);
                    }
                } else if (actionCode == MotionEvent.ACTION_POINTER_UP) {
                    // Releasing index 0 ends the primary touch, and releasing index 1 ends only
                    // the secondary; the detector returns to move mode in both cases.
                    int pointer = m_event.getActionIndex();
                    x = (int)(m_event.getX(pointer) + 0.5);
                    y = (int)(m_event.getY(pointer) + 0.5);
                    if(pointer == 0) {
                        nativeOnTouch(ui3d_Gesture_TouchUp, x, y, 0, 0);
                        m_bIsSingleTouchDown = false;
                    } else if (pointer == 1) {
                        // For Support Rotate R/L Lines Drag R/L
                        // Pre-Condition : First Touch, Seconde Touch
                        nativeOnTouch(ui3d_Gesture_PointerTouchUp, x, y, 0, 0);
                    }
                    mMotionDetector.mState = MotionDetector.STATE_MOVE;
                } else if (actionCode == MotionEvent.ACTION_MOVE) {
                    // With exactly two fingers the second pointer is sent as well; otherwise -1,
                    // -1 marks it as absent.
                    int Move2X = -1, Move2Y = -1;
                    if (nFingerCount == 2) {
                        Move2X = (int)(m_event.getX(1) + 0.5);
                        Move2Y = (int)(m_event.getY(1) + 0.5);
                    }
                    nativeOnTouch(ui3d_Gesture_TouchMove, x, y, Move2X, Move2Y);
                }
            }

        }
        return true;
    }  // onTouch(event)
    
    /**
     * Forwarded straight to native code without an init check; the panning values are passed as 0.
     */
    public boolean OnMotionTilt(float fAngle) {
        synchronized (mLock) {
            nativeOnMotionGesture(ui3d_Gesture_Tilt, fAngle, 0, 0);
            return true;
        }
    }
    
    /**
     * Forwarded straight to native code with a zero angle.
     */
    public boolean OnMotionPanning(int nPanning, int nPanningPixel) {
        synchronized (mLock) {
            nativeOnMotionGesture(ui3d_Gesture_Panning, 0.f, nPanning, nPanningPixel);
            return true;
        }
    }

    /**
     * Always queued, even after initialization, so the selection takes effect on the next render.
     */
    public void SelectTimezone(int row)
    {
        synchronized (mLock) {
            Log.d("Ui3dLogic", "SelectTimezone( " + row + " )");
            mRunnableList.add(new RunSelectTimezone(row));
        }
    }

    /**
     * Queued before initialization so the request is not lost; it always returns true, whatever
     * the native result.
     */
    public boolean ShowCity(int cityId, boolean bSetCityZoomLevel, boolean bBringCityWithAnimation, boolean bAnimateZoom) {
        synchronized (mLock) {
	        Log.d("Ui3dLogic", "ShowCity( " + cityId + " ) - bSetCityZoomLevel = " + bSetCityZoomLevel);
	        if (mIsInitialized) {
	        	nativeBringCityToFront(cityId, bSetCityZoomLevel, bBringCityWithAnimation, bAnimateZoom);
	        } else {
	            mRunnableList.add(new RunBringCityToFront(cityId, bSetCityZoomLevel, bBringCityWithAnimation, bAnimateZoom));
	        }
	    }
	    return true;
    }
    
    /**
     * Unlike ShowCity, a request made before initialization is dropped rather than queued.
     */
    public boolean CenterOnCoordinate(float fLatitude, float fLongtitude, float fHeight, boolean bBringCoordWithAnimation) {
        synchronized (mLock) {
	        if (mIsInitialized) {
	        	nativeBringCoordinateToFront(fLatitude, fLongtitude, fHeight, bBringCoordWithAnimation);
	        }
	    }
	    return true;
    }

    //s viewport animation 
	public void setOnGlobeViewAnimationListener(onGlobeViewAnimationListener _onGlobeViewAnimationListener) {
		m_onViewportAnimationListener = _onGlobeViewAnimationListener;
	}
	
	/**
	 * The end event clears the running flag, so a later renderInit can replay the saved viewport;
	 * listeners are called on the UI thread.
	 */
	private void onViewportAnimationFlow(final int flowEvent) {	
		if(flowEvent == ui3d_CurrentRowIdsEvent)
		{
			m_bIsViewportAnimationRunning = false;
		}

		// With no listener registered, the event only changes the running flag.
		if ( null != m_onViewportAnimationListener )
		{
			mMainActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(flowEvent == ui3d_GetContentEvent) {
						m_onViewportAnimationListener.onBeginGlobeViewAnimation();
					} else if ( flowEvent == ui3d_CurrentRowIdsEvent ) {
						m_onViewportAnimationListener.onEndGlobeViewAnimation();
					} else {
						Log.e(TAG, " onViewportAnimationFlow(flowEvent="+flowEvent+"): Error. Unknown event");
						assert(false);
					}
				}
			});
		}
	}
	
	/**
	 * Maps to the native anim_type integer in AnimateViewPort.
	 */
	public enum ViewportAnimationType {
		eLinear,
		eAccelerated,
		eDecelerated
	}
	
	/**
	 * viewport_delta holds offsets that RunAnimateViewPort adds to the view size when it runs.
	 */
	public void AnimateViewPort(final int time_ms, final ViewportAnimationType anim_type, final Rect viewport_delta) {
		int nAnim_type = 0;
		switch ( anim_type ) {
		
		case eLinear:
			nAnim_type = 0;
			break;
			
		case eAccelerated:
			nAnim_type = 1;
			break;
			
		case eDecelerated:
			nAnim_type = 1;
			break;
			
		default:
			assert(false);
			break;
		}
		
		// The animation queued here runs on the next render; the holder keeps a time-0 copy for
		// renderInit to replay. Each gets its own Rect because run changes it.
		synchronized (mLock) {	
		    mRunnableList.add(new RunAnimateViewPort(time_ms, nAnim_type, new Rect(viewport_delta)));
		    m_viewportHolder = new RunAnimateViewPort(0, nAnim_type, new Rect(viewport_delta));
		    m_bIsViewportAnimationRunning = true;
		}
	}
    //e viewport animation 

    private native void nativeInit();
    /**
     * Implemented in the ui3d-jni library; callers hold mLock or run from render, which holds it.
     */
    private native void nativeDestroy();
    private native void nativeOnMotionGesture(int gesture, float angle, int panning, int panningPixel );
    private native void nativeOnTouch(int gesture, int x, int y, int x2, int y2);
    private native int nativeRenderInit(String xmlFileName, String dataPath, String soundPath, int width, int height, boolean bIsToResume);
    private native void nativeResizeView(int width, int height);
    private native void nativeZeroState(boolean bIsToResume);
    private native void nativeChangeOrientation(int nOrientation);
    private native void nativeRefreshGLContext();
    private native void nativeOnKey(int KeyCode, boolean bAnimateZoom);
    private native void nativeRender();
    private native void nativeSelectTimezone(int row);
	private native boolean nativeBringCityToFront(int cityId, boolean bSetCityZoomLevel, boolean bBringCityWithAnimation, boolean bAnimateZoom);
	private native boolean nativeBringCoordinateToFront(float fLatitude, float fLongtitude, float fAltitude, boolean bBringCoordWithAnimation);
    private native void nativeAnimateViewPort(int time_ms, int anim_type, int left, int top, int width, int height);
    
    /**
     * Loads the native library when the class loads, before the constructor can call nativeInit.
     */
    static 
    {
    	System.loadLibrary("ui3d-jni");
    }
	
    /**
     * Inner classes like this capture their arguments and call the enclosing instance's native
     * methods when render drains the queue.
     */
    public class RunResizeView implements Runnable {
        private int m_w, m_h;
        
        public RunResizeView(int w, int h) {
            m_w = w; m_h = h;
        }
        
        public void run() {
        	nativeResizeView(m_w, m_h);
        }
    };
    
    public class RunOnKey implements Runnable {
        private int m_key;
        private boolean m_bAnimateZoom;
        
        public RunOnKey(int key, boolean bAnimateZoom) {
            m_key = key;
            m_bAnimateZoom = bAnimateZoom;
        }
        
        public void run() {
        	nativeOnKey(m_key, m_bAnimateZoom);
        }
    };

    public class RunSelectTimezone implements Runnable {
        private int m_id;
        
        public RunSelectTimezone(int id) {
            m_id = id;
        }
        
        public void run() {
        	nativeSelectTimezone(m_id);
        }
    };

    public class RunBringCityToFront implements Runnable {
        private int m_id;
        private boolean m_bSetCityZoomLevel;
        private boolean m_bBringCityWithAnimation;
        private boolean m_bAnimateZoom;

        public RunBringCityToFront(int id, boolean bSetCityZoomLevel, boolean bBringCityWithAnimation, boolean bAnimateZoom) {
            m_id = id;
            m_bSetCityZoomLevel = bSetCityZoomLevel;
            m_bBringCityWithAnimation = bBringCityWithAnimation;
            m_bAnimateZoom = bAnimateZoom;
        }
        
        public void run() {
            nativeBringCityToFront(m_id, m_bSetCityZoomLevel, m_bBringCityWithAnimation, m_bAnimateZoom); 
        }
    };

    /**
     * Holds a time, an animation type and a viewport delta until render applies them through
     * native code.
     */
    public class RunAnimateViewPort implements Runnable {
    	private int m_time_ms;
    	private int m_anim_type;
    	private Rect m_viewport;
        
        public RunAnimateViewPort(int time_ms, int anim_type, Rect viewport_delta) {
        	m_time_ms = time_ms; 
        	m_anim_type = anim_type;
        	m_viewport = viewport_delta;
        }
        
        /**
         * If there is no GL view, the animation is skipped, because its size is not known.
         */
        public void run() {
            if ( null != mGLView ) 
            {
                // Converts the delta to an absolute rectangle; for example, delta (10, 20, -10,
                // -20) on a 1080x1920 view gives left 10, top 20, width 1060 and height 1880.
                m_viewport.right += mGLView.getWidth();
                m_viewport.bottom += mGLView.getHeight();
        		nativeAnimateViewPort(m_time_ms, m_anim_type, m_viewport.left, m_viewport.top, m_viewport.width(), m_viewport.height());
            }
        }
    };
}
