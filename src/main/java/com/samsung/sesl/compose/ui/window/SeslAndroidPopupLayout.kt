/*
 * Hosts Compose popup content in its own panel window, created with the anchor's application
 * window token and placed from anchor bounds through a PopupPositionProvider. Callers set
 * coordinatesState and shouldShow, then call updatePosition. When the anchor rectangle changes,
 * showPopup measures the content and adds this view to the WindowManager, and updateWindowLayout
 * writes x/y into the shared windowLayoutParams. updatePopupProperties refreshes flags, focus
 * handling, animation style and layout direction on those same params. Back or Escape keys, the
 * back-invoked callback and outside touches all route to onDismissRequestAction when the matching
 * property is enabled.
 */
package com.samsung.sesl.compose.ui.window

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.R
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import java.util.UUID

import kotlin.math.roundToInt

/**
 * The constructor's properties and composeView are copied into lateinit fields in init. elevation,
 * the animation provider and the dismiss action can be replaced later by updatePopupProperties.
 */
internal class SeslAndroidPopupLayout(
    private var onDismissRequestAction: (() -> Unit)?,
    properties: SeslPopupProperties,
    composeView: View,
    private val density: Density,
    private var elevation: Float,
    positionProvider: PopupPositionProvider,
    uuid: UUID,
    private var animationStyleProviderState: (IntRect, IntRect) -> Int,
    private val isSecureFlag: Boolean,
) : FrameLayout(composeView.context, null, 0, 0) {
    
    private val windowManager = composeView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    
    private val windowHelper = PopupWindowHelper()
    private val locationInWindow = IntArray(2)
    
    private lateinit var properties: SeslPopupProperties
    private lateinit var composeView: View
    private lateinit var windowHostView: View
    private lateinit var positionProviderState: PopupPositionProvider
    
    /**
     * Set only from WindowFeatures.applyTo in updatePopupProperties. When true,
     * calculatePopupBounds works in screen space offset by the host view's location.
     */
    private var isFocusable = false
    
    /**
     * Created on attach when dismissOnBackPress is set and set to null on detach, so each attach
     * registers a freshly built callback.
     */
    private var backCallback: OnBackInvokedCallback? = null
    
    // Runs snapshot change notifications on the view's looper
    private val positionObserver = SnapshotStateObserver { command ->
        if (handler?.looper === Looper.myLooper()) {
            command()
        } else {
            handler?.post { command() }
        }
    }
    /**
     * Layout coordinates of the anchor, set by the caller; updatePosition returns early while they
     * are null or detached.
     */
    val coordinatesState = mutableStateOf<LayoutCoordinates?>(null)
    /**
     * Anchor rectangle in the host window's coordinates; it stays null until updatePosition first
     * runs, and while it is null showPopup and updateWindowLayout do nothing.
     */
    private var anchorBounds: IntRect? = null
    
    /**
     * Never reset in the code shown, so after the first addView later showPopup calls skip adding
     * the window again.
     */
    private var isPopupShown = false
    var shouldShow = false
    
    /**
     * Renders the popup composable; WRAP_CONTENT lets measureContent read the content's own size.
     */
    private val composeContent = ComposeView(context = composeView.context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
    
    /**
     * Built on first access, so applicationWindowToken is read at that moment. This single
     * instance is then changed by every later x/y, flag, alpha and animation update.
     */
    private val windowLayoutParams: WindowManager.LayoutParams by lazy {
        WindowManager.LayoutParams().apply {
            // Top-start gravity makes the x and y written by updateWindowLayout offsets from that
            // corner of the window.
            gravity = Gravity.START or Gravity.TOP
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            token = composeView.applicationWindowToken
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            format = PixelFormat.TRANSLUCENT
        }
    }
    
    var layoutDirectionState = LayoutDirection.Ltr
    /**
     * True while the window was added at zero alpha with no animation because the content had no
     * size yet.
     */
    private var isTransitionHidden = false
    private var wasAttached = false
    /**
     * Set once by measureContent and never cleared in the code shown; null means unmeasured or
     * measured with a zero dimension.
     */
    private val popupContentSize = mutableStateOf<IntSize?>(null)
    /** A change to state read while positioning moves the window again. */
    private val onPopupPositionChanged: (SeslAndroidPopupLayout) -> Unit = { it.updateWindowLayout() }
    
    init {
        id = android.R.id.content
            
        // clipChildren false lets content draw past this layout's bounds, and clipToOutline false
        // keeps the outline from clipping it.
        clipChildren = false
        outlineProvider = PopupOutlineProvider(this)
        clipToOutline = false
        
        addView(composeContent)
        
        this.properties = properties
        this.composeView = composeView
        // Nested popups share the window host of the outermost popup
        val rootView = composeView.rootView
        windowHostView = (rootView as? SeslAndroidPopupLayout)?.windowHostView ?: composeView
        positionProviderState = positionProvider
        // The popup content sits in a separate window tree, so the anchor's lifecycle, ViewModel
        // store and saved-state owners are copied here; ComposeView needs a lifecycle owner in its
        // tree.
        setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        // Gives rememberSaveable state inside the popup a key unique to this uuid, formed as
        // "Popup:" followed by the UUID string.
        composeContent.setTag(R.id.compose_view_saveable_id_tag, "Popup:$uuid")
    }
    
    /**
     * Returns the rectangle the popup would occupy for a given anchor, or null while the content
     * is unmeasured. Worked example for a focusable popup: the host view is at screen (0, 100) and
     * the anchor's top is 50, so the provider receives top 150 and its result is shifted back up
     * by 100.
     */
    private fun calculatePopupBounds(parentBounds: IntRect): IntRect? {
        val popupSize = popupContentSize.value ?: return null
        val windowSize = getWindowSize()
        val windowOffset = if (isFocusable) windowHostView.screenLocation() else IntOffset.Zero
        val popupOffset = positionProviderState.calculatePosition(
            parentBounds.translate(windowOffset), windowSize, layoutDirectionState, popupSize
        ) - windowOffset
        return IntRect(popupOffset, popupSize)
    }
    
    /**
     * Measures the content once with no constraints. A zero width or height leaves the size null
     * so the next call measures again: 200x0 stays null, while 200x48 is stored and never measured
     * again.
     */
    private fun measureContent() {
        if(popupContentSize.value == null) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            composeContent.measure(widthSpec, heightSpec)
            val measuredW = composeContent.measuredWidth
            val measuredH = composeContent.measuredHeight
            if(measuredW > 0 && measuredH > 0) {
                popupContentSize.value = IntSize(measuredW, measuredH)
            }
        }
    }
    
    private fun getPopupLayoutParams(): WindowManager.LayoutParams {
        return windowLayoutParams
    }

    /**
     * Falls back in order: the size from PopupUtils, then the root view's dimensions when both are
     * positive, then the host view's visible display frame.
     */
    private fun getWindowSize(): IntSize {
        val windowView = windowHostView
        // True when FLAG_LAYOUT_NO_LIMITS is absent from the popup properties' flags; the window
        // params are not consulted here.
        val isDecorFitsSystem = (properties.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0
        val bounds = PopupUtils.computeWindowSize(windowView, isFocusable, isDecorFitsSystem)
        if(bounds != IntSize.Zero) {
            return bounds
        }
        // This Rect from windowHelper is filled only in the last fallback, by
        // getWindowVisibleDisplayFrame.
        val tempRect = windowHelper.rect
        val rootView = windowView.rootView ?: windowView
        val w = rootView.width
        val h = rootView.height
        if(w > 0 && h > 0) {
            return IntSize(w, h)
        }
        windowView.getWindowVisibleDisplayFrame(tempRect)
        return IntSize(tempRect.width(), tempRect.height())
    }
    
    /**
     * Back or Escape dismisses only on an uncanceled key-up that was tracked from a non-repeated
     * key-down, so a press that started elsewhere or was canceled does not close the popup.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if(!properties.dismissOnBackPress) return super.dispatchKeyEvent(event)
        if(event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Without a dispatcher state the key cannot be tracked, so normal dispatch applies.
            val dispatcherState = keyDispatcherState ?: return super.dispatchKeyEvent(event)
            if(event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                dispatcherState.startTracking(event, this)
                return true
            } else if(event.action == KeyEvent.ACTION_UP && dispatcherState.isTracking(event) && !event.isCanceled) {
                onDismissRequestAction?.invoke()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
    
    /**
     * Runs only when shouldShow was requested, the popup is not yet shown and anchor bounds exist.
     * It clears shouldShow after adding the window, so repeated calls do nothing.
     */
    fun showPopup() {
        if(shouldShow && !isPopupShown && anchorBounds != null) {
            measureContent()
            val popupSize = popupContentSize.value
            if(popupSize == null) {
                // Keep the window invisible until the content has been measured
                getPopupLayoutParams().alpha = 0f
                getPopupLayoutParams().windowAnimations = -1
                isTransitionHidden = true
            } else {
                getPopupLayoutParams().alpha = 1f
                var animStyle = -1
                // The animation style comes from the provider, given the anchor and the computed
                // popup bounds; if the bounds are null, the -1 default stays.
                anchorBounds?.let {
                    measureContent()
                    val bounds = calculatePopupBounds(it)
                    if(bounds != null) {
                        animStyle = animationStyleProviderState(it, bounds)
                    }
                }
                getPopupLayoutParams().windowAnimations = animStyle
                // On the first show the view is not yet attached, so this update is skipped and
                // the addView below applies the params.
                if(isAttachedToWindow) {
                    windowHelper.updateViewLayout(windowManager, this, getPopupLayoutParams())
                }
                isTransitionHidden = false
            }
            windowManager.addView(this, getPopupLayoutParams())
            isPopupShown = true
            shouldShow = false
        }
    }
    
    /**
     * Applies new settings to the shared window params; a change in elevation or layout direction
     * triggers invalidateOutline at the end. A call made before the first show fills the params
     * that showPopup later passes to addView.
     */
    fun updatePopupProperties(
        onDismiss: (() -> Unit)?,
        _properties: SeslPopupProperties,
        _elevation: Float,
        animStyleProvider: (IntRect, IntRect) -> Int,
        layoutDir: LayoutDirection
    ) {
        val invalidateOutline = elevation != _elevation || layoutDirectionState != layoutDir
        onDismissRequestAction = onDismiss
        elevation = _elevation
        animationStyleProviderState = animStyleProvider
        properties = _properties
        
        // Flags are rebuilt from the properties on every call, so the FLAG_LAYOUT_NO_LIMITS added
        // below for focusable popups is applied again each time.
        getPopupLayoutParams().flags = _properties.toWindowFlags(composeView.hasSecureFlag())
        val isNeedFocus = isSecureFlag && WindowFeatures.isAvailable()
        
        // applyTo runs when focus is newly needed or the popup is already focusable, so a
        // focusable popup can also be switched back off; its return value becomes the new
        // isFocusable.
        if(isNeedFocus || isFocusable) {
            isFocusable = WindowFeatures.applyTo(getPopupLayoutParams(), isNeedFocus)
        }
        
        if(isFocusable) {
            getPopupLayoutParams().flags = getPopupLayoutParams().flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }
        windowHelper.updateViewLayout(windowManager, this, getPopupLayoutParams())
        
        var animStyle = -1
        anchorBounds?.let {
            measureContent()
            val bounds = calculatePopupBounds(it)
            if(bounds != null) {
                animStyle = animationStyleProviderState(it, bounds)
            }
        }
        getPopupLayoutParams().windowAnimations = animStyle
        if(isAttachedToWindow) {
            windowHelper.updateViewLayout(windowManager, this, getPopupLayoutParams())
        }
        
        // Goes straight to the superclass, bypassing this class's own override.
        super.setLayoutDirection(when(layoutDir) {
            LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
            LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
        })
        
        if(invalidateOutline) {
            invalidateOutline()
        }
    }
    
    /**
     * Converts the anchor's coordinates into the host window's space and acts only when the
     * rectangle changes. Worked example: the anchor is at window position (10.4, 20.6) with size
     * 100x40, composeView is at screen (200, 300) and the host is at (0, 100). Then rootLoc is
     * (200, 200), giving bounds with left 210, top 221 and size 100x40.
     */
    fun updatePosition() {
        val coordinates = coordinatesState.value?.takeIf { it.isAttached } ?: return
        val size = coordinates.size
        val pos = coordinates.positionInWindow()
        // Offset between the anchor's window and the window hosting the popup
        val rootLoc = if(composeView !== windowHostView) {
            composeView.screenLocation() - windowHostView.screenLocation()
        } else {
            IntOffset.Zero
        }
        val newBounds = IntRect(IntOffset(pos.x.roundToInt(), pos.y.roundToInt()) + rootLoc, size)
        // An unchanged rectangle skips both calls. The first call always passes this check because
        // anchorBounds starts as null.
        if(newBounds != anchorBounds) {
            anchorBounds = newBounds
            showPopup()
            updateWindowLayout()
        }
    }
    
    /**
     * Writes the provider's position into the params' x/y and does nothing until both anchor
     * bounds and content size exist. Unlike calculatePopupBounds, it passes the anchor with no
     * screen offset.
     */
    private fun updateWindowLayout() {
        val anchor = anchorBounds ?: return
        measureContent()
        val popupSize = popupContentSize.value ?: return
        if(isTransitionHidden) {
            getPopupLayoutParams().alpha = 1f
            isTransitionHidden = false
        }
        val windowSize = getWindowSize()
        var popupPosition = IntOffset.Zero
        // Snapshot state read inside calculatePosition is recorded under this view as the scope,
        // so a later change to it reaches onPopupPositionChanged through positionObserver.
        positionObserver.observeReads(this, onPopupPositionChanged) {
            popupPosition = positionProviderState.calculatePosition(
                anchor, windowSize, layoutDirectionState, popupSize
            )
        }
        getPopupLayoutParams().x = popupPosition.x
        getPopupLayoutParams().y = popupPosition.y
        // The exclusion rectangle covers the full window size in this view's coordinates, keeping
        // system gestures from taking those touches.
        if(properties.excludeFromSystemGesture) {
            setSystemGestureExclusionRects(listOf(Rect(0, 0, windowSize.width, windowSize.height)))
        } else {
            setSystemGestureExclusionRects(emptyList())
        }
        // Before the window is added only the params change; the addView in showPopup picks them
        // up.
        if (isPopupShown && isAttachedToWindow) {
            windowHelper.updateViewLayout(windowManager, this, getPopupLayoutParams())
        }
    }

    /**
     * Starts snapshot observation and registers the back callback at overlay priority, so it is
     * offered back events ahead of default-priority callbacks.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        positionObserver.start()
        if(properties.dismissOnBackPress) {
            if(backCallback == null) {
                backCallback = OnBackInvokedCallback {
                    onDismissRequestAction?.invoke()
                }
            }
            backCallback?.let {
                findOnBackInvokedDispatcher()?.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_OVERLAY, it
                )
            }
        }
    }
    
    /**
     * Stops observation and clears the recorded reads so no position commands run while detached,
     * then unregisters and drops the back callback.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        positionObserver.stop()
        positionObserver.clear()
        backCallback?.let {
            findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(it)
        }
        backCallback = null
    }

    /**
     * With dismissOnClickOutside set, a down event outside this view's bounds or an ACTION_OUTSIDE
     * event dismisses the popup and consumes the event. For a width of 300, a down at x=300 counts
     * as outside because the right edge is exclusive.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(!properties.dismissOnClickOutside) {
            return super.onTouchEvent(event)
        }
        
        if(
            event?.action == MotionEvent.ACTION_DOWN
            && 
            (
                event.x < 0.0f || event.x >= width
                ||
                event.y < 0.0f || event.y >= height
            )
        ) {
            onDismissRequestAction?.invoke()
            return true
        }
        if(event?.action == MotionEvent.ACTION_OUTSIDE) {
            onDismissRequestAction?.invoke()
            return true
        }
        return super.onTouchEvent(event)
    }
    
    /**
     * Ignores every call, so layout direction changes take effect only through
     * updatePopupProperties.
     */
    override fun setLayoutDirection(layoutDirection: Int) {
        
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if(isTransitionHidden) {
            post { updateWindowLayout() }
        }
    }
    
}
