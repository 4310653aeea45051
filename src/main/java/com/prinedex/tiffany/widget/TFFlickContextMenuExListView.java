package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class TFFlickContextMenuExListView extends TFAnimatedListView {

    private static final String TAG = "TFFlickContextMenuExListView";
    private static final boolean DEBUG = false;
    
    /** 컨텍스트 메뉴의 생성시 에니메이션 길이 (단위 : ms) */
    private static final int CONTEXT_OPEN_ANIMATION_DURATION = 500;
    
    /** 컨텍스트 메뉴의 소멸시 에니메이션 길이 (단위 : ms) */
    private static final int CONTEXT_CLOSE_ANIMATION_DURATION = 500;

    /** 컨텍스트 메뉴의 긴급 소멸시 에니메이션 길이 (단위 : ms) */
    private static final int CONTEXT_URGENT_CLOSE_ANIMATION_DURATION = 500;
    
    private static final int INVALID_INDEX = -1;
    
    /**
     * Menu states. A menu goes NONE_IDLE to EMERGING in showContextMenuView, then to VISIBLE_IDLE
     * in onAnimationEnd, then to WITHDRAWING in an animated hide, and is removed from
     * mContextMenuInfos when that animation ends. A non-animated hide removes it at once from any
     * state.
     */
    private static final int CONTEXT_NONE_IDLE = 0;
    private static final int CONTEXT_EMERGING = 1;
    private static final int CONTEXT_VISIBLE_IDLE = 2;
    private static final int CONTEXT_WITHDRAWING = 3;
    
    /**
     * 슬라이딩 메뉴 보여질때 사용되는 에니메이션 효과 중 선형 이동 효과입니다.
     */
    public static final int EFFECT_SLIDE_HORIZONTAL = 0;
    
    /**
     * 슬라이딩 메뉴 보여질때 사용되는 에니메이션 효과 중 회전 이동 효과입니다.
     */
    public static final int EFFECT_ROTATE_HORIZONTAL = 1;
    
    /**
     * 슬라이딩 메뉴 보여질때 사용되는 에니메이션 방향 중 왼쪽에서 오른쪽으로 확장되는 방향입니다. 
     */
    public static final int DIRECTION_LEFT_TO_RIGHT = 0;
    
    /**
     * 슬라이딩 메뉴 보여질때 사용되는 에니메이션 방향 중 오른쪽에서 왼쪽으로 확장되는 방향입니다. 
     */
    public static final int DIRECTION_RIGHT_TO_LEFT = 1;
    
    private static final int PROGRESS_MAX = 100;

    /**
     * 컨텍스트 메뉴를 보여질 뷰를 생성하기 위한 팩토리 입니다.
     * @see setContextMenuViewFactory(ContextMenuViewFactory factory)
     * @see getContextMenuViewFactory()
     */
    /**
     * ***** JavaDoc for Korean Programmers **** <br>
     * 제스처가 일어났을때 컨텍스트 메뉴가 나타나야하는데 이를 위한 컨텍스트 메뉴 뷰를 생성해서 넘겨주는 팩토리 <br>
     * 
     * @see setContextMenuViewFactory(ContextMenuViewFactory factory)
     * @see getContextMenuViewFactory()
     */
    public interface ContextMenuViewFactory {
        /**
         * Called when need to introduce a context menu.<br>
         * 컨텍스트 메뉴를 보여주어야 할 때 호출되어 뷰를 생성하여 반환해 주어야 한다.
         * 
         * @param context UI 요소 생성시 필요한 context
         * @param position 사용자가 현재 동작을 발생시킨 위치(아이템) positoin
         * @param flickDirection 사용자의 제스처의 방향. {@see DIRECTION_LEFT_TO_RIGHT},
         *            {@see DIRECTION_RIGHT_TO_LEFT}
         * @return 밖으로 나오게될 컨텍스트 메뉴 뷰를 보여주기 위한 정보. 컨텍스트 메뉴 뷰가 null이면 아무런
         *         애니메이션 및 매뉴를 보여주지 않습니다.
         */
        ContextMenuViewFactoryInfo makeContextMenuView(Context context, int position, int flickDirection);
    }
    

    /**
     * 
     * <b>ContextMenuViewFactoryInfo 클래스관련</b><br>
     * ***** JavaDoc for Korean Programmers **** <br>
     * setContextMenuViewFactory API를 위한 매개 데이터 <br>
     * 제스처가 감지되면 컨텍스트 메뉴가 위로 에니메이션 되며 나타난다. 만약 컨텍스트 메뉴가 아이템뷰에 특정 View
     * 크기에 관계없이 동일한 컨텍스트 메뉴를 보여야 할때 이를 위한 가이드 위치를 알려야 하는데 childIdForLocationHint이
     * 이를 위한 가이드이다. 즉 특정 아이템뷰 즉 아이템뷰=(아이템뷰에서 childIdForLocationHint이 지정하는 하위뷰)
     * 라는 공식이 성립되면 즉 아이템뷰와 childIdForLocationHint이 지정하는 하위뷰가 같은 크기를 가지면
     * childIdForLocationHint을 0으로 두면 된다. 반대로 아이템뷰에서 지정된 하위뷰가 아이템뷰에서 차지되지 않고 아이템뷰가
     * 꼭 일정치로 만들어져서 보여져야 하는것인데 하위뷰의 크기가 아이템뷰 크기에 않맞는다면 childIdForLocationHint을
     * 이 하위뷰의 주소이어야 한다.
     */
    public static class ContextMenuViewFactoryInfo {
        /**
         * A null view here means the factory declines, and no menu is shown.
         */
        public View contextMenuView = null;
        public int childIdForLocationHint = 0;

        public ContextMenuViewFactoryInfo() {
            this(null, 0);
        }

        public ContextMenuViewFactoryInfo(View contextMenuView) {
            this(contextMenuView, 0);
        }

        public ContextMenuViewFactoryInfo(View contextMenuView, int childIdForLocationHint) {
            super();
            this.contextMenuView = contextMenuView;
            this.childIdForLocationHint = childIdForLocationHint;
        }
    }

    /** 생성된 여러 메뉴 아이템 매니저 */
    private ArrayList<ContextMenuInfo> mContextMenuInfos = new ArrayList<ContextMenuInfo>();

    /** 제스쳐 탐지를 위한 객체 */
    private GestureDetector mGDetector;
    
    /** 현재 메뉴의 에니메이션 모드 */
    private int mEmergingAnimationType = EFFECT_SLIDE_HORIZONTAL;
    
    /** 컨텍스트 메뉴를 보여질 뷰를 생성하기 위한 팩토리 */
    private ContextMenuViewFactory mContextMenuViewFactory;
    
    /** 
     * 사용자가 지정가능한 컨텍스트 메뉴 애니메이션 리스너.
     * 
     * @see ContextMenuAnimationListener
     * @see setContextMenuAnimationListener(ContextMenuAnimationListener l)
     * @see getContextMenuAnimationListener()
     */
    private ContextMenuAnimationListener mContextMenuAnimationListener;
    
    /** 플링으로 판단하기 위한 최소 속도 */
    private int mMinimumFlingVelocity;
    
    /** 터치 한계 거리 */
    private int mTouchSlop;
    
    
    /**
     * 현재 리스트뷰를 터치한 위치의 아이템의 row
     */
    private int mMotionDownRow;
    
    /** 현재 리스트뷰를 처음으로 터치한 위치 */
    private int mMotionDownX;
    private int mMotionDownY;
    
    /** 
     * 리스트뷰의 터치가 발생된 순간 true이다. 그 순간부터 사용자의 의도가 getRootView()나 리스트뷰 내부 아이템뷰 스크롤이 목표가 아니면 false로 세팅되어야 한다. 
     */
    private boolean mTrackingHorizontalFlick;
    
    /**
     * 사용자의 터치 제스처의 목적이 플링이 간결히 확인되면 true이다.
     * 플링을 확인하는 순간 자식 View에 터치 이벤트를 더이상 전달하고 싶지 않다.
     */
    private boolean mTrackingHorizontalFlickLocked;
    private boolean mContextMenuPopedUp;
    
    
    /** 컨텍스트 메뉴 배치 및 그리기에 쓰이는 임시변수들 */
    private Transformation mTempTransformation = new Transformation();
    private Rect mTempRect = new Rect();
    private Rect mTempRect2 = new Rect();

    public TFFlickContextMenuExListView(Context context) {
        this(context, null);
    }

    public TFFlickContextMenuExListView(Context context, AttributeSet attrs) {
        this(context, attrs, TFResourceBroker.getInstance().getInt(3));
    }
    
    public TFFlickContextMenuExListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
        
        mGDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean success = false;
                if (Math.abs(velocityX) > mMinimumFlingVelocity) { // 1초당 velocityX는 플링이 실행하기 위한 최소치보다 크다면
                    // A positive X velocity means the finger moved left to right.
                    final boolean flickLeftToRight = velocityX > 0;
                    
                    // The flick is handled later through post, not inside touch dispatch, because
                    // it can add or remove views and start animations.
                    TFFlickContextMenuExListView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            onHorizontalFlickDetected(flickLeftToRight);
                        }
                    });
                    success = true;
                }
                return success;
            }
        });
    }

    /**
     * Any value other than the two directions maps to DIRECTION_RIGHT_TO_LEFT.
     */
    static int getReverseDirection(int directionType) {
        switch (directionType) {
            case DIRECTION_LEFT_TO_RIGHT:
                directionType = DIRECTION_RIGHT_TO_LEFT;
                break;
                
            case DIRECTION_RIGHT_TO_LEFT:
                directionType = DIRECTION_LEFT_TO_RIGHT;
                break;
                
            default:
                directionType = DIRECTION_RIGHT_TO_LEFT;
                break;
        }
        return directionType;
    }
    
    /**
     * 현재 모든 컨텍스트 메뉴에 대해 관리정보를 표시한다. 로그캣에 로그 뿌림
     */
    public void dump() {
        Log.d(TAG, "==== dump begin ====");
        for (ContextMenuInfo cmi : mContextMenuInfos) {
            cmi.dump();
        }
        Log.d(TAG, "==== dump end ====");
    }

    /**
     * 컨텍스트 메뉴의 애니메이션 에니메이션 모드 설정
     * 
     * @param emergingEffect 컨텍스트 메뉴의 애니메이션 에니메이션 모드.
     * @see EFFECT_SLIDE_HORIZONTAL
     * @see EFFECT_ROTATE_HORIZONTAL
     */
    public void setContextMenuEmergingEffect(int emergingEffect) {
        mEmergingAnimationType = emergingEffect;
    }

    /**
     * 컨텍스트 메뉴의 애니메이션 에니메이션 모드 확인
     * 
     * @return 컨텍스트 메뉴의 애니메이션 에니메이션 모드.
     * @see EFFECT_SLIDE_HORIZONTAL
     * @see EFFECT_ROTATE_HORIZONTAL
     */
    public int getContextMenuEmergingEffect() {
        return mEmergingAnimationType;
    }
    
    /**
     * 컨텍스트 뷰가 요청될때 사용할 팩토리를 설정한다.
     * @param factory 사용자가 직접 구현한 ContextMenuViewFactory 구현 객체
     * 
     * @see ContextMenuViewFactory
     * @see getContextMenuViewFactory()
     */
    public void setContextMenuViewFactory(ContextMenuViewFactory factory) {
        mContextMenuViewFactory = factory;
    }
    
    /**
     * 컨텍스트 뷰가 요청될때 사용할 팩토리가 설정되어 있다면 그 팩토리 객체를 돌려준다.
     * @return 사용자가 직접 구현한 ContextMenuViewFactory 클레스 혹은 null.
     * 
     * @see ContextMenuViewFactory
     * @see setContextMenuViewFactory(ContextMenuViewFactory factory)
     */
    public ContextMenuViewFactory getContextMenuViewFactory() {
        return mContextMenuViewFactory;
    }
    
    /**
     * 컨텍스트 메뉴 애니메이션의 이벤트를 받을 리스너를 설정한다.
     * 
     * @param l 사용자가 구현된 ContextMenuAnimationListener 객체.
     * @see ContextMenuAnimationListener
     * @see getContextMenuAnimationListener()
     */
    public void setContextMenuAnimationListener(ContextMenuAnimationListener l) {
        mContextMenuAnimationListener = l;
    }

    /**
     * 컨텍스트 메뉴 애니메이션의 이벤트를 받을 리스너를 돌려준다.
     * 
     * @return 사용자가 구현된 ContextMenuAnimationListener 객체 혹은 null
     *            
     * @see ContextMenuAnimationListener
     * @see setContextMenuAnimationListener(ContextMenuAnimationListener l)
     */
    public ContextMenuAnimationListener getContextMenuAnimationListener() {
        return mContextMenuAnimationListener;
    }

    
    /**
     * 사용자가 정의해서 등록한 리스너가 있다면 현재 이벤트를 전달해준다.
     * 자기자신의 큐에 Runnable을 넣음으로서 호출을 수행한다.
     * 
     * @param bOpen 오픈 애니메이션 이벤트의 경우 true, 클로즈 애니메이션 이벤트의 경우 false
     * @param bStart 애니메이션의 시작을 알리는 콜백의 경우 true, 애니메이션의 종료를 알리는 콜백의 경우 false
     * @param itemIndex 이벤트가 발생한 해당 리스트 아이템의 위치 (positon) 
     * @param direction 에니메이션 방향 (오픈 이벤트에만 전달됨)
     */
    private void fireAnimationListener(final boolean bOpen, final boolean bStart, final int itemIndex, 
            final int direction) {
        if (mContextMenuAnimationListener != null) {
            final ContextMenuAnimationListener l = mContextMenuAnimationListener;
            // Callbacks run later through post, never synchronously. The listener is captured now,
            // so replacing it afterwards does not redirect callbacks already queued.
            post(new Runnable() {
                public void run() {
                    if (bOpen) {
                        if (bStart)
                            l.onContextMenuOpenStart(itemIndex, direction);
                        else
                            l.onContextMenuOpenEnd(itemIndex, direction);
                    } else {
                        if (bStart)
                            l.onContextMenuCloseStart(itemIndex);
                        else
                            l.onContextMenuCloseEnd(itemIndex);
                    }
                }
            });
        }
    }
    
    /**
     * 사용자가 지정한 위치에 에니메이션 컨텍스트 메뉴 열기를 시도한다.
     * 
     * @param position 컨텍스트 메뉴를 사용자가 열어주어야 하는 아이템의 위치(positon)
     * @param flickDirection 컨텍스트 메뉴가 열릴 방향 (DIRECTION_LEFT_TO_RIGHT 또는 DIRECTION_RIGHT_TO_LEFT)
     * @return 열기가 성공적으로 시작됐으면 true, 실패했으면 false.
     *                *** 주의: 리스너에서 열렸다고 알려주지 않는 이상 열리지 않는다고 보면 된다! ***
     */
    public boolean openContextMenuIfPossible(int position, final int flickDirection) {
        // Returns false before the list has been laid out.
        if (getWidth() == 0 || getHeight() == 0)
            return false;

        // preconditions...
        final int posVisible = getFirstVisiblePosition(); // 현재 스크린상에 보여지는 첫번째 아이템 position
        // Positions above or below the visible rows cannot open a menu, since there is no item
        // view to cover.
        if (position < posVisible) {
            return false;
        } else {
            int visibleListItemCount = getChildCount();
            for (final ContextMenuInfo cmi : mContextMenuInfos) {
                // Visible menus are floating views that count as children. Each one is subtracted
                // so that the remaining count covers only item rows. Example: first visible
                // position 10, 8 children and 1 open menu give 7 rows, so positions 10 to 16 are
                // accepted.
                if (cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE) {
                    visibleListItemCount--;
                }
            }
            if ((position - posVisible) >= visibleListItemCount)
                return false;
        }

        // An entry for the same position is reused unless it is already open or opening, in which
        // case nothing happens. A withdrawing entry is taken over.
        ContextMenuInfo targetCMI = null; // 현재 사용자가 원하는 position에 대응되는 아이템의 컨텍스트 메뉴로 재사용 가능함
        for (final ContextMenuInfo cmi : mContextMenuInfos) {
            if (cmi.mContextMenuItemIndex == position)
                targetCMI = cmi;
        }
        if (targetCMI != null && (targetCMI.mContextMenuStatus == CONTEXT_VISIBLE_IDLE || targetCMI.mContextMenuStatus == CONTEXT_EMERGING)) {
            return false;
        }

        View rawContextMenuView = null;
        ContextMenuViewFactoryInfo info = null;
        if (mContextMenuViewFactory != null) {
            info = mContextMenuViewFactory.makeContextMenuView(getContext(), position, flickDirection);
        }
        if (info != null)
            rawContextMenuView = info.contextMenuView;

        if (rawContextMenuView == null) {
            return false;
        }

        final View wrappedContextMenuView = makeContextMenuViewWrapper(rawContextMenuView);

        final View itemView = getChildAt(position - getFirstVisiblePosition());
        if (itemView == null) {
            return false;
        }

        // 리스트 뷰의 여러 아이템중 아이템에 해당하는 여러 컨텐츠 뷰에 메뉴를 보여줄것이 아니라 한개의 아이템의 전체위치에 보여줄거임
        mTempRect2.left = itemView.getLeft();
        mTempRect2.top = itemView.getTop();
        mTempRect2.right = itemView.getRight();
        mTempRect2.bottom = itemView.getBottom();

        // 단 위치 힌트를 알려줄수 있음.
        if (info.childIdForLocationHint != 0) {
            View childForLocationHint = itemView.findViewById(info.childIdForLocationHint);
            if (childForLocationHint != null) {
                mTempRect2.left = 0;
                mTempRect2.top = 0;
                mTempRect2.right = childForLocationHint.getWidth();
                mTempRect2.bottom = childForLocationHint.getHeight();

                // The hint child's own bounds, converted to list coordinates, replace the row
                // bounds.
                offsetDescendantRectToMyCoords(childForLocationHint, mTempRect2);
            } else {
                // 대표 위치 정보를 무효화 시켜버림
                info.childIdForLocationHint = 0;
            }
        }

        // 컨텍스트 메뉴 뷰의 외양을 설정
        final int width = mTempRect2.width(); 
        final int height = mTempRect2.height(); 
        // EXACTLY forces the menu to the target rect's size, whatever size the factory's view
        // would prefer.
        wrappedContextMenuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(height, MeasureSpec.EXACTLY));
        wrappedContextMenuView.layout(mTempRect2.left, mTempRect2.top, mTempRect2.right, mTempRect2.bottom);

        // 사용자 에니메이션 정보
        if (targetCMI == null)
            targetCMI = new ContextMenuInfo(position, CONTEXT_NONE_IDLE, wrappedContextMenuView,
                flickDirection, info.childIdForLocationHint);
        else {
            targetCMI.mContextMenuItemIndex = position;
            targetCMI.mContextMenuStatus = CONTEXT_NONE_IDLE;
            targetCMI.mContextMenuView = wrappedContextMenuView;
            targetCMI.mChildIdForLocationHint = info.childIdForLocationHint;
            targetCMI.mEmergingDirection = flickDirection;
        }

        showContextMenuView(targetCMI);
        return true;
    }
    
    /**
     * 현재 열려 있는 모든 컨텍스트 메뉴 닫음.
     * 에니메이션 모드로 닫음.
     *  
     *  @return 닫힘 요청이 시작되면 true, 아니면 false.
     *                       *** 주의: 리스너에서 닫혔다고 알려주지 않는 이상 닫히지 않았다고 보면 된다! ***
     */    
    public boolean closeAllContextMenuIfOpen() {
        return closeAllContextMenuInOpen(true);
    }
    
    /**
     * 현재 열려 있는 모든 컨텍스트 메뉴 닫음.
     * 
     * @param animated 닫기시 에니메이션 여부 (true: 에니메이션, false: 즉각 닫기)
     * @return 열려 있던 컨텍스트 메뉴가 하나라도 있었으면 true, 아니면 false.
     *                      *** 주의: animated 인자가 true일때, 리스너에서 닫혔다고 알려주지 않는 이상 닫히지 않았다고 보면 된다! ***
     */    
    public boolean closeAllContextMenuInOpen(boolean animated) {
        boolean retVal = false;
        for (final ContextMenuInfo cmi : new ArrayList<ContextMenuInfo>(mContextMenuInfos)) {
            if (cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE || cmi.mContextMenuStatus == CONTEXT_EMERGING) {
                hideContextMenuView(cmi, animated, true);
                retVal |= true;
            }
        }
        // An animated close redraws through the item animator. An immediate close needs an
        // explicit invalidate.
        if (animated == false && retVal == true)
            invalidate();

        return retVal;
    }
    
    /**
     * 하나 이상의 컨텍스트 메뉴가 열려지면 true로 반환됨.
     */
    public boolean isContextMenuOpen() {
        for (final ContextMenuInfo cmi : mContextMenuInfos) {
            if (cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE 
                    || cmi.mContextMenuStatus == CONTEXT_EMERGING) {
                return true;
            }
        }
        return false;
    }

    /**
     * 키 이벤트 처리 방식을 오버라이딩함.
     * 사용자가 취소키를 누르면 컨텍스트 메뉴를 제거됨.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down is consumed while a menu is open, so that the matching up closes the menus
        // instead of reaching the list.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) || (event.getAction() == KeyEvent.ACTION_MULTIPLE)) {
                if (isContextMenuOpen()) {
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Consumed only if some menu was open or opening. Once menus are withdrawing, a
                // later back key passes through.
                if (closeAllContextMenuIfOpen()) {
                    return true;
                }
            }
        }
        // Directional and select keys close open menus, and the key press that closes them is
        // consumed.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
                || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
                || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
                || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (closeAllContextMenuIfOpen())
                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 컨텍스트 메뉴 지향 플링을 위한 동작 모드로 오버라이딩함.
     * 플링 여부에 따라 밑에서 수행하거나 가로채야할 것으로 판단되면 이 메소드가 이를 판단함.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	    final int action = ev.getAction();
	    boolean retVal = false;
	
	    // Reset on every new touch, so a system context menu blocks flick-opening only for the
	    // gesture during which it was created.
	    if (action == MotionEvent.ACTION_DOWN)
	        mContextMenuPopedUp = false;
	
	    /* 일단 기록 */
	    if (action == MotionEvent.ACTION_DOWN && mTouchMode != 4
	        && mTouchMode != 5) {
	        /* 사용자의 의도가 플링인지(필드없음->필드있음) 플링이 기타 제스처 동작중인지(필드있음, 다른제스처모드) 판단 */
	        mTrackingHorizontalFlick = true;
	        mTrackingHorizontalFlickLocked = false;
	
	        mMotionDownY = (int) ev.getY();
	        mMotionDownX = (int) ev.getX();
	        mMotionDownRow = findMotionRow(mMotionDownY);
	
	        boolean touchDownOnContextMenu = false;
	        for (final ContextMenuInfo cmi : mContextMenuInfos) {
	            if (cmi.mContextMenuItemIndex == mMotionDownRow) {
	                touchDownOnContextMenu = true;
	            }
	        }
	
	        // 현재 터치 액션이 리스트 아이템의 뷰 (컨텍스트 메뉴)에 대해 발생한것이 아니면 모든 컨텍스트 메뉴를 닫는다.
	        if (!touchDownOnContextMenu) {
	            closeAllContextMenuIfOpen();
	        }
	
	        else {
	            // 부모가 터치 이벤트를 가로채지 못하도록 한다.
	            requestDisallowInterceptTouchEvent(true);
	        }
	    }
	
	    // 제스쳐 판정은 ACTION_DOWN을 포함한 모든 터치 이벤트가 동일한 기다림을 갖는 것이다. (다른 모드로 갈때까지 )
	    if (mTrackingHorizontalFlickLocked || mTrackingHorizontalFlick) {
	        // The detector also receives ACTION_DOWN, because it needs the down event to measure a
	        // later fling.
	        retVal = mGDetector.onTouchEvent(ev);
	    }
	
	    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
	        /* 플링 탐지도 할수 없다 */
	        mTrackingHorizontalFlickLocked = false;
	        mTrackingHorizontalFlick = false;
	    }
	
	    /* 제스쳐 탐지 상태에서 터치 move 이벤트가 날라오면 */
	    if (action == MotionEvent.ACTION_MOVE) {
	        final int horizontalDistanceFromMotionDownX = (int) Math.abs(ev.getX() - mMotionDownX);
	        final int verticalDistanceFromMotionDownY = (int) Math.abs(ev.getY() - mMotionDownY);
	
	        if (!mTrackingHorizontalFlickLocked) { // 플링 한계 인식상태가 아직 아니면,
	            // A vertical move past the touch slop counts as a scroll. Flick tracking stops and
	            // open menus close, and the list handles the rest of the gesture.
	            if (verticalDistanceFromMotionDownY > mTouchSlop) {
	                // 수직으로 과하게 이탈하면 flicking은 하지 않겠다는 예기와 같다.
	                mTrackingHorizontalFlick = false;
	                closeAllContextMenuIfOpen();
	            }
	
	            else if (horizontalDistanceFromMotionDownX > mTouchSlop) {
	                // 지금부터는 플링으로 받아들임. 다른 리스너에서는 터치 이벤트 차단될것임.
	                mTrackingHorizontalFlickLocked = true;
	                Log.d(TAG, "onInterceptTouchEvent.ACTION_MOVE, mTrackingHorizontalFlickLocked = true");
	            }
	        }
	    }
	
	    if (mTrackingHorizontalFlickLocked)
	        return true;
	    final boolean superRetVal = super.onInterceptTouchEvent(ev);
	    // If the detector reported a fling, the event is intercepted whatever super returned.
	    // Super is still called so the list's own touch state keeps up.
	    return !retVal ? superRetVal : true;
    }

    /**
     * 컨텍스트 메뉴 지향 플링을 위한 동작 모드로 오버라이딩함.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
	    final int action = ev.getAction();
	    boolean retVal = false;
	
	    if (action == MotionEvent.ACTION_DOWN)
	        mContextMenuPopedUp = false;
	
	    /* 일단 기록 */
	    if (action == MotionEvent.ACTION_DOWN && mTouchMode != 4 
	        && mTouchMode != 5) {
	        /* 사용자의 의도가 플링인지(필드없음->필드있음) 플링이 기타 제스처 동작중인지(필드있음, 다른제스처모드) 판단 */
	        mTrackingHorizontalFlick = true;
	        mTrackingHorizontalFlickLocked = false;
	
	        mMotionDownY = (int) ev.getY();
	        mMotionDownX = (int) ev.getX();
	
	        mMotionDownRow = findMotionRow(mMotionDownY);
	    }
	
	    if (mTrackingHorizontalFlickLocked || mTrackingHorizontalFlick) {
	        /** 제스쳐 탐지상태엔 터치 이벤트가 동일한 기다림을 갖는 것이다. (다른 모드로 갈때까지) */
	        retVal = mGDetector.onTouchEvent(ev);
	    }
	
	    /** 손가락이 떼어지고 초기화 다시하는 코드 */
	    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
	        mTrackingHorizontalFlick = false;
	        mTrackingHorizontalFlickLocked = false;
	    }
	
	    if (action == MotionEvent.ACTION_MOVE) {
	        // Unlike onInterceptTouchEvent, slop checks here run only while still tracking. A
	        // gesture already judged vertical is not rechecked.
	        if (mTrackingHorizontalFlick == true) {
	            final int horizontalDistanceFromMotionDownX = (int) Math.abs(ev.getX() - mMotionDownX);
	            final int verticalDistanceFromMotionDownY = (int) Math.abs(ev.getY() - mMotionDownY);
	
	            if (!mTrackingHorizontalFlickLocked) { // 플링 한계 인식상태가 아직 아니면
	                if (verticalDistanceFromMotionDownY > mTouchSlop) {
	                    // 수직으로 과하게 이탈하면 flicking은 하지 않겠다는 예기와 같다.
	                    mTrackingHorizontalFlick = false;
	                    closeAllContextMenuIfOpen();
	                }
	
	                else if (horizontalDistanceFromMotionDownX > mTouchSlop) {
	                    // 지금부터는 플링으로 받아들임. 다른 리스너에서는 터치 이벤트 차단될것임.
	                    mTrackingHorizontalFlickLocked = true;
	                }
	            }
	        }
	    }
	
	    // While locked, super.onTouchEvent is skipped, so the list neither scrolls nor clicks
	    // during a flick.
	    if (mTrackingHorizontalFlickLocked)
	        return true;
	    final boolean superRetVal = super.onTouchEvent(ev);
	    return !retVal ? superRetVal : true;
    }

    private View makeContextMenuViewWrapper(View rawContextMenuView) {
        final ContextMenuViewWrapper wrapper = new ContextMenuViewWrapper(getContext());
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        wrapper.addView(rawContextMenuView, lp);
        return wrapper;
    }
    
    /**
     * 메뉴로 보여졌을(혹은 보여질) 부모를 정의하는 컨텍스트 메뉴 뷰 래퍼 클레스.
     * 사용자가 정의한 메뉴 위에서 일어난 터치 이벤트도 제스쳐 탐지기로 전달하여 플링이 처리되게 한다.
     * ContextMenuViewWrapper 인스턴스는 메뉴 뷰와 함께 생성된다.
     */
    private class ContextMenuViewWrapper extends FrameLayout {

        public ContextMenuViewWrapper(Context context) {
            super(context);
        }

        /**
         * All events over a menu are consumed, so touches never fall through to the row
         * underneath. The detector sees them too, so a flick over the menu can close it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mGDetector.onTouchEvent(event);
            super.onTouchEvent(event);
            return true;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Once the detector reports a fling, events are taken from the menu's own children.
            boolean retVal = mGDetector.onTouchEvent(ev);
            return retVal ? true : super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * A flick on the touched row closes that row's visible menu first. Only when there is none,
     * and no system context menu appeared during this gesture, does a new menu open.
     */
    private void onHorizontalFlickDetected(final boolean flickLeftToRight) {
        // 해제 확인
        for (final ContextMenuInfo cmi : mContextMenuInfos) {
            if (cmi.mContextMenuItemIndex == mMotionDownRow
                && cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE) {
                // This stores the reverse of the flick so that hideContextMenuView, which reverses
                // it again, builds the swapped animation in the flick's own direction. Example: a
                // left-to-right flick stores RIGHT_TO_LEFT. The close then uses LEFT_TO_RIGHT
                // swapped, so the menu slides from 0 to +1 width and the item comes in from -1 to
                // 0.
                cmi.mEmergingDirection = getReverseDirection(flickLeftToRight
                    ? DIRECTION_LEFT_TO_RIGHT : DIRECTION_RIGHT_TO_LEFT);
                hideContextMenuView(cmi, true, false);
                return;
            }
        }

        if (!mContextMenuPopedUp) { // 등장 확인
            ContextMenuInfo targetCMI = null;
            for (final ContextMenuInfo cmi : mContextMenuInfos) {
                if (cmi.mContextMenuItemIndex == mMotionDownRow) {
                    // A flick on a row whose menu is already visible never opens a second one.
                    if (cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE)
                        return;
                    else {
                        targetCMI = cmi;
                    }
                }
            }

            View rawContextMenuView = null;
            ContextMenuViewFactoryInfo info = null;
            if (mContextMenuViewFactory != null) {
                info = mContextMenuViewFactory.makeContextMenuView(getContext(), mMotionDownRow, flickLeftToRight
                        ? DIRECTION_LEFT_TO_RIGHT : DIRECTION_RIGHT_TO_LEFT);
            }
            if (info != null)
                rawContextMenuView = info.contextMenuView;

            // A factory that is missing, or that returns null or a null view, means no menu and no
            // animation for this flick.
            if (info == null || rawContextMenuView == null)
                return;

            final View wrappedContextMenuView = makeContextMenuViewWrapper(rawContextMenuView);
            final View itemView = getChildAt(mMotionDownRow - getFirstVisiblePosition());
            if (itemView == null)
                return;

            // 리스트 뷰의 아이템에 해당하는 전체아이템 위치에 메뉴뷰 보여주는것임.
            mTempRect2.left = itemView.getLeft();
            mTempRect2.top = itemView.getTop();
            mTempRect2.right = itemView.getRight();
            mTempRect2.bottom = itemView.getBottom();

            // 단 위치 힌트를 알려줄수 있음.
            if (info.childIdForLocationHint != 0) {
                View childForLocationHint = itemView.findViewById(info.childIdForLocationHint);
                if (childForLocationHint != null) {
                    mTempRect2.left = 0;
                    mTempRect2.top = 0;
                    mTempRect2.right = childForLocationHint.getWidth();
                    mTempRect2.bottom = childForLocationHint.getHeight();

                    offsetDescendantRectToMyCoords(childForLocationHint, mTempRect2);
                }
            }

            // 컨텍스트 메뉴 뷰의 외양을 설정
            final int width = mTempRect2.width(); 
            final int height = mTempRect2.height(); 
            wrappedContextMenuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
                    .makeMeasureSpec(height, MeasureSpec.EXACTLY));
            wrappedContextMenuView.layout(mTempRect2.left, mTempRect2.top, mTempRect2.right, mTempRect2.bottom);

            // 같은 아이템에 남아 있는 기존 컨텍스트 메뉴는 즉시 제거
            if (targetCMI != null)
                hideContextMenuView(targetCMI, false, false);

            // 사용자 에니메이션 정보
            targetCMI = new ContextMenuInfo(mMotionDownRow, CONTEXT_NONE_IDLE, wrappedContextMenuView,
                flickLeftToRight ? DIRECTION_LEFT_TO_RIGHT : DIRECTION_RIGHT_TO_LEFT, info.childIdForLocationHint);
            showContextMenuView(targetCMI);
        }
    }

    /**
     * 컨텍스트 뷰 숨기기 에니메이션 시작
     * @param cmi 컨텍스트 매뉴 정보를 담고있는 클레스
     * @param animate 에니메이션 모드로 숨기기 여부
     * @param fasterAnimation 만약 에니메이션 모드이면 더 빠른 모드로 보여줄건지 여부
     * 
     * @see ContextMenuInfo
     * @see showContextMenuView(ContextMenuInfo cmi)
     */
    private void hideContextMenuView(final ContextMenuInfo cmi, final boolean animate,
                                     final boolean fasterAnimation) {
        // Without animation the entry is dropped at once and no listener callback is fired.
        if (!animate) {
            if (cmi.mContextMenuView != null) {
                if (cmi.mContextMenuView.getParent() != null) {
                    removeFloatingView(cmi.mContextMenuView);
                }
                cmi.mContextMenuView = null;
            }
            cmi.mContextMenuStatus = CONTEXT_NONE_IDLE;
            mContextMenuInfos.remove(cmi);
        } else {
            cmi.mContextMenuStatus = CONTEXT_WITHDRAWING;
            if (cmi.mContextMenuView != null && cmi.mContextMenuView.getParent() != null) {
                // The floating view is detached so that, while withdrawing, the menu is drawn only
                // by the item animation's draw().
                removeFloatingView(cmi.mContextMenuView);
            }
            cmi.mAnimationProgress = 0;
            cmi.makeAnimation(mEmergingAnimationType, getReverseDirection(cmi.mEmergingDirection), true);
            cmi.initializeAnimation(cmi.mContextMenuView.getWidth(), cmi.mContextMenuView.getHeight());

            cmi.mContextMenuItemAnimation.start(fasterAnimation ? CONTEXT_URGENT_CLOSE_ANIMATION_DURATION
                : CONTEXT_CLOSE_ANIMATION_DURATION);
            mItemAnimator.putItemAnimation(cmi.mContextMenuItemIndex, cmi.mContextMenuItemAnimation);
            mItemAnimator.start();
            fireAnimationListener(false, true, cmi.mContextMenuItemIndex, cmi.mEmergingDirection);
        }
    }

    /**
     * 컨텍스트 뷰 보여주기 에니메이션 시작
     * @param cmi 컨텍스트 매뉴 정보를 담고있는 클레스
     * 
     * @see ContextMenuInfo
     * @see hideContextMenuView(ContextMenuInfo cmi, boolean animate, boolean fasterAnimation)
     */
    private void showContextMenuView(final ContextMenuInfo cmi) {
        if (!mContextMenuInfos.contains(cmi)) mContextMenuInfos.add(cmi);

        // The menu is not attached as a real view yet. During EMERGING it exists only as pixels
        // drawn by ContextMenuItemAnimation.draw().
        cmi.mContextMenuStatus = CONTEXT_EMERGING;

        cmi.mAnimationProgress = 0;
        cmi.makeAnimation(mEmergingAnimationType, cmi.mEmergingDirection, false);
        cmi.initializeAnimation(cmi.mContextMenuView.getWidth(), cmi.mContextMenuView.getHeight());

        cmi.mContextMenuItemAnimation.start(CONTEXT_OPEN_ANIMATION_DURATION);
        mItemAnimator.putItemAnimation(cmi.mContextMenuItemIndex, cmi.mContextMenuItemAnimation);
        mItemAnimator.start();
        fireAnimationListener(true, true, cmi.mContextMenuItemIndex, cmi.mEmergingDirection);
    }

    /**
     * 보여지거나 애니메이션으로 보여지는 컨텍스트 메뉴의 상태를 관리하는 클레스
     */
    private class ContextMenuInfo {
        /**
         * The index becomes -1 (INVALID_INDEX) when a withdraw animation ends.
         */
        int mContextMenuItemIndex = -1;
        int mContextMenuStatus = CONTEXT_NONE_IDLE;
        View mContextMenuView;
        
        private int mAnimationProgress = 0;
        Animation mEmergingAnimation;
        Animation mWithdrawingAnimation;
        int mEmergingDirection;
        ContextMenuItemAnimation mContextMenuItemAnimation;
        int mChildIdForLocationHint; 

        /**
         * ContextMenuInfo 생성자
         * @param contextMenuItemIndex
         *                            컨텍스트 메뉴가 보여지거나, 보여질 아이템의 위치(position)
         * @param contextMenuStatus
         *                             현재 메뉴의 상태
         * @param contextMenuView
         *                                컨텍스트 메뉴 뷰 객체
         * @param emergingDirection
         *                                 컨텍스트 메뉴가 보여지거나 보여지기 위한 방향
         * @param childIdForLocationHint
         *                               아이템 뷰내부 위치 지시 대표 자식 뷰 아이디
         * 
         * @see CONTEXT_NONE_IDLE
         * @see CONTEXT_VISIBLE_IDLE
         * @see CONTEXT_EMERGING
         * @see CONTEXT_WITHDRAWING
         * @see DIRECTION_LEFT_TO_RIGHT
         * @see DIRECTION_RIGHT_TO_LEFT
         */
        ContextMenuInfo(int contextMenuItemIndex, int contextMenuStatus, View contextMenuView, 
                 int emergingDirection, int childIdForLocationHint) {
            super();
            mContextMenuItemIndex = contextMenuItemIndex;
            mContextMenuStatus = contextMenuStatus;
            mContextMenuView = contextMenuView;
            mEmergingDirection = emergingDirection;
            mChildIdForLocationHint = childIdForLocationHint;
            mAnimationProgress = 0;
            mContextMenuItemAnimation = new ContextMenuItemAnimation();
        }
        
        void dump() {
            Log.d("ContextMenuInfo", "\t----dump begin----");
            Log.d("ContextMenuInfo", "\tmContextMenuStatus : " + mContextMenuStatus);
            Log.d("ContextMenuInfo", "\tmContextMenuItemIndex : " + mContextMenuItemIndex);
            Log.d("ContextMenuInfo", "\tmContextMenuView : " + mContextMenuView);
            Log.d("ContextMenuInfo", "\tmAnimationProgress : " + mAnimationProgress);
            Log.d("ContextMenuInfo", "\t----dump end----");
        }

        /**
         * 에니메이션 생성 요청
         * @param effectType
         *                         에니메이션 효과 
         * @param directionType
         *                              에니메이션 진행 방향
         * @param swap
         *                나타나는 뷰 에니메이션과 사라지는 뷰 에니메이션의 스와핑을 요청할때 사용
         * 
         * @see EFFECT_ROTATE_HORIZONTAL
         * @see EFFECT_SLIDE_HORIZONTAL
         * @see DIRECTION_LEFT_TO_RIGHT
         * @see DIRECTION_RIGHT_TO_LEFT
         */
        private void makeAnimation(int effectType, int directionType, boolean swap) {
            switch (effectType) {
                case EFFECT_ROTATE_HORIZONTAL:
                    if (directionType == DIRECTION_RIGHT_TO_LEFT) {
                        mEmergingAnimation = new TFCubicRotateAnimation(2);
                        mWithdrawingAnimation = new TFCubicRotateAnimation(3);
                    } else {
                        mEmergingAnimation = new TFCubicRotateAnimation(0);
                        mWithdrawingAnimation = new TFCubicRotateAnimation(1);
                    }
                    break;

                default:
                    if (directionType == DIRECTION_RIGHT_TO_LEFT) {
                        mEmergingAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                        mWithdrawingAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                    } else {
                        mEmergingAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                        mWithdrawingAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                    }
                    break;
            }
            
            // Closing passes swap = true. draw() always applies mEmergingAnimation to the menu and
            // mWithdrawingAnimation to the item, so swapping makes the menu slide out and the item
            // slide back in.
            if (swap) {
                Animation swapAnimation = mEmergingAnimation;
                mEmergingAnimation = mWithdrawingAnimation;
                mWithdrawingAnimation = swapAnimation;
            }
        }
        
        /**
         * 요청된 에니메이션을 초기화한다.
         * 
         * @param width
         *                 사용자가 지정한 에니메이션을 적용할 뷰의 가로길이
         * @param height
         *                     사용자가 지정한 에니메이션을 적용할 뷰의 세로길이
         * 
         * @see start(int duration)
         */
        private void initializeAnimation(int width, int height) {
            // 진행률(0~PROGRESS_MAX)을 시간처럼 사용하기 위해 길이 100으로 설정
            mEmergingAnimation.initialize(width, height, getWidth(), getHeight());
            // The duration of 100 equals PROGRESS_MAX and the start time is 0, so
            // getTransformation(mAnimationProgress) takes the progress 0..100 directly as elapsed
            // time. For example, progress 50 gives the half-way transformation. Easing comes only
            // from the scroller's DecelerateInterpolator, which is why this interpolator is
            // linear.
            mEmergingAnimation.setDuration(1000 * 100 / 1000);
            mEmergingAnimation.setStartTime(0);
            mWithdrawingAnimation.initialize(width, height, getWidth(), getHeight());
            mWithdrawingAnimation.setDuration(1000 * 100 / 1000);
            mWithdrawingAnimation.setStartTime(0);

            final Interpolator interpolator = new LinearInterpolator();
            mEmergingAnimation.setInterpolator(interpolator);
            mWithdrawingAnimation.setInterpolator(interpolator);
        }
        
        /**
         * 에니메이션의 모든 동작이 끝났을때 호출된다.
         */
        private void onAnimationEnd() {
            if (mContextMenuStatus == CONTEXT_EMERGING) {
                mContextMenuStatus = CONTEXT_VISIBLE_IDLE;
                // Only now does the menu become a real child that receives touches.
                addFloatingView(mContextMenuView);
                fireAnimationListener(true, false, mContextMenuItemIndex, mEmergingDirection);

            } else if (mContextMenuStatus == CONTEXT_WITHDRAWING) {
                // The index is saved before it is reset to -1 because the listener callback still
                // needs it.
                final int itemIndex = mContextMenuItemIndex;
                mContextMenuStatus = CONTEXT_NONE_IDLE;
                mContextMenuView = null;
                mContextMenuItemIndex = -1;
                mContextMenuInfos.remove(ContextMenuInfo.this);
                fireAnimationListener(false, false, itemIndex, mEmergingDirection);
            }
        }

        /**
         * 컨텍스트 메뉴를 띄우고 감추는 에니메이션 모듈
         * 
         * @see getCurrentContextMenuView(ContextMenuInfo cmi)
         * @see getCurrentListItemView(ContextMenuInfo cmi)
         */
        class ContextMenuItemAnimation extends TFAnimatedListView.ItemAnimation {
            private TFScroller mScroller = null;

            /** 클레스 생성자 */
            public ContextMenuItemAnimation() {
                super(1, false);
                mScroller = new TFScroller(getContext(), new DecelerateInterpolator());
            }

            @Override
            public boolean isFinished() {
                return mScroller.isFinished();
            }

            /**
             * 에니메이션 시작을 요청한다. 이 클레스는 부분적인 현재 에니메이션의 변화를 이벤트 형태로 받아서 
             * 추상함수 draw()를 통해 프레임 작업을 진행할 예정이다.
             * @param duration
             *                        요청된 에니메이션의 지속시간(예: 총 500ms) 
             */
            public void start(int duration) {
                // Any running animation is aborted, and progress restarts from 0 on every start.
                mScroller.abortAnimation();
                mAnimationProgress = 0;
                // Progress runs from 0 to PROGRESS_MAX over the given milliseconds. The scroller's
                // X value serves as the progress, and computeAnimation reads it back each frame.
                mScroller.startScroll(mAnimationProgress, 0, PROGRESS_MAX * 1, 0, duration);
            }

            /**
             * 부분적인 현재 에니메이션의 변화를 이벤트 형태로 받아서 필요하면 계속해서 상태를 변화시킬 함수
             * (에니메이션이 활성화된이후 매 프레임마다 불려짐)
             * @param curUpTime 
             *                            현재 시간 정보
             */
            @Override
            public void computeAnimation(long curUpTime) {
                mScroller.computeScrollOffset();

                final int newProgress = mScroller.getCurrX();
                if (newProgress != mAnimationProgress) {
                    mAnimationProgress = newProgress;
                }

                if (mScroller.isFinished()) {
                    // onAnimationEnd runs through post, so state changes and removal from
                    // mContextMenuInfos happen after the current animation step, not inside it.
                    TFFlickContextMenuExListView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            onAnimationEnd();
                        }
                    });
                }
            }
            
            /**
             * 실제 UI 작업을 진행하는 곳으로 주기적으로 에니메이션 프레임마다 불려준다. 
             * @param canvas 
             *                          시스템으로부터 통보받은 프레임 작업시 에니메이션을 화면에 그려줄 캔버스
             * @param child 
             *                          현재는 필요 없음
             */
            @Override
            public void draw(Canvas canvas, View child) {
                // Nothing is drawn for idle or visible menus. A visible menu is a floating view
                // and draws itself.
                if (mContextMenuStatus == CONTEXT_EMERGING || mContextMenuStatus == CONTEXT_WITHDRAWING) {
                    View contextMenuView = getCurrentContextMenuView(ContextMenuInfo.this); 
                    View listItemView = getCurrentListItemView(ContextMenuInfo.this);

                    if (contextMenuView != null && listItemView != null) {
                        // rect 얻기
                        listItemView.getHitRect(mTempRect);

                        // 아이템에 대한 세부 정보가 있다면
                        if (mChildIdForLocationHint != 0) {
                            final View childForLocationHint = listItemView.findViewById(mChildIdForLocationHint);
                            if (childForLocationHint != null) {
                                childForLocationHint.getHitRect(mTempRect);
                                // rect를 리스트뷰 좌표계로 변환
                                offsetDescendantRectToMyCoords(listItemView, mTempRect);
                            }
                        }

                        canvas.save();

                        // 캔버스 이동
                        final int newTranslateX = mTempRect.left;
                        final int newTranslateY = mTempRect.top;
                        canvas.translate(newTranslateX, newTranslateY);

                        // 에니메이션을 적용할 좌표계를 새로 정의
                        mTempRect.offsetTo(0, 0);
                        
                        // 에니메이션을 적용할 바탕 좌표계를 정의함. 
                        final Animation inAnim = mEmergingAnimation;
                        inAnim.getTransformation(mAnimationProgress, mTempTransformation);
                        canvas.concat(mTempTransformation.getMatrix());
                        
                        // 그리기 영역을 아이템 영역으로 제한한다.
                        canvas.clipRect(mTempRect);

                        // 캔버스에 외부 컨텍스트 메뉴를 띄운다.
                        contextMenuView.draw(canvas);

                        canvas.restore();
                    }

                    if (listItemView != null) {

                        View specificViewToKeep = null;
                        if (mChildIdForLocationHint != 0) {
                            specificViewToKeep = listItemView.findViewById(mChildIdForLocationHint);
                        }

                        // Keep
                        if (specificViewToKeep == null) {
                            // 영역 확보
                            listItemView.getHitRect(mTempRect);
                            canvas.save();

                            final int newTranslateX = mTempRect.left;
                            final int newTranslateY = mTempRect.top;
                            canvas.translate(newTranslateX, newTranslateY);

                            // 에니메이션을 적용할 좌표계를 새로 정의
                            mTempRect.offsetTo(0, 0);

                            // 에니메이션을 적용할 바탕 좌표계를 정의함.
                            final Animation outAnim = mWithdrawingAnimation;
                            outAnim.getTransformation(mAnimationProgress, mTempTransformation);
                            canvas.concat(mTempTransformation.getMatrix());

                            // 그리기 영역을 아이템 영역으로 제한한다.
                            canvas.clipRect(mTempRect);

                            // 캔버스에 아이템뷰를 그린다.
                            listItemView.draw(canvas);

                            canvas.restore();

                        } else {
                            // 변하는 View 부분을 제외한 다른것만 보여줌
                            // 영역 확보
                            listItemView.getHitRect(mTempRect);
                            canvas.save();
                            // 캔버스  평행이동
                            final int newTranslateX = mTempRect.left;
                            final int newTranslateY = mTempRect.top;
                            canvas.translate(newTranslateX, newTranslateY);
                            // 하위 모든 자식뷰들의 좌표들은 바탕 0,0 위치로부터의 좌표 조정된다.
                            mTempRect.offsetTo(0, 0);
                            // 현재 스크린에 보여줄 컨텐츠 뷰들만 안쪽에 렌더링 되도록 설정한다.
                            canvas.clipRect(mTempRect);

                            // 위치 힌트 자식뷰 영역을 그리기 영역에서 제외
                            specificViewToKeep.getHitRect(mTempRect2);
                            // The hint child's rect is cut out of the clip, so the rest of the row
                            // is drawn unmoved. Only the hint child is animated, in the block
                            // below.
                            canvas.clipRect(mTempRect2, Region.Op.DIFFERENCE);

                            // 계속 보여져야 하는 아이템의 나머지 부분만 렌더링한다.
                            listItemView.draw(canvas);
                            canvas.restore();

                            // 변하는 뷰 부분을 위치를 계산해서 렌더링한다.
                            specificViewToKeep.getHitRect(mTempRect);
                            offsetDescendantRectToMyCoords(listItemView, mTempRect);
                            canvas.save();
                            canvas.translate(mTempRect.left, mTempRect.top);
                            mTempRect.offsetTo(0, 0);

                            final Animation outAnim = mWithdrawingAnimation;
                            outAnim.getTransformation(mAnimationProgress, mTempTransformation);
                            canvas.concat(mTempTransformation.getMatrix());

                            // 그리기 영역을 자식뷰 영역으로 제한한다.
                            canvas.clipRect(mTempRect);

                            // 캔버스에 자식 뷰를 렌더링한다.
                            specificViewToKeep.draw(canvas);

                            canvas.restore();
                        }
                    }
                }
            }

        }
    }

    /**
     *<b>ContextMenuAnimationListener 인터페이스 관련</b><br>
     * ***** JavaDoc for Korean Programmers **** <br>
     * 컨텍스트 메뉴 애니메이션의 이벤트를 보고받기 위한 리스너 
     * 
     */
    public interface ContextMenuAnimationListener {
        void onContextMenuOpenStart(int itemIndex, int direction);

        void onContextMenuOpenEnd(int itemIndex, int direction);

        void onContextMenuCloseStart(int itemIndex);

        void onContextMenuCloseEnd(int itemIndex);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any LayoutParams type is accepted for children of this list.
        return true;
    }
    
    /**
     * 주어진 컨텍스트 메뉴의 상태를 검토해서 보여줄 컨텍스트 메뉴 뷰를 반환한다. 현재 보여지고 있지 않은 뷰는 항상 null이다.
     * @param cmi 검증할 컨텍스트 메뉴
     * @return 현재 보여지고 있는 컨텍스트 메뉴 뷰.
     * 
     * @see getCurrentListItemView(ContextMenuInfo cmi)
     */
    private View getCurrentContextMenuView(ContextMenuInfo cmi) {
        // Idle entries and entries with INVALID_INDEX have no menu to draw.
        return (cmi.mContextMenuStatus == CONTEXT_NONE_IDLE
                    || cmi.mContextMenuItemIndex == INVALID_INDEX
                ? null : cmi.mContextMenuView);
    }

    /**
     * 주어진 컨텍스트 메뉴의 상태를 검토해서 현재 보여지고 있는 컨텍스트 메뉴의 리스트 뷰를 반환한다.
     * @param cmi 검증할 컨텍스트 메뉴
     * @return 주어진 컨텍스트 메뉴의 리스트 뷰.
     * 
     * @see getCurrentContextMenuView(ContextMenuInfo cmi)
     */
    private View getCurrentListItemView(ContextMenuInfo cmi) {
        View view = null;
        if (cmi.mContextMenuStatus == CONTEXT_NONE_IDLE
                || cmi.mContextMenuItemIndex == INVALID_INDEX) {
            return null;
        }

        int firstVisiblePosition = getFirstVisiblePosition();
        // Returns null when the row has scrolled out of the visible children.
        if (cmi.mContextMenuItemIndex >= firstVisiblePosition
                && cmi.mContextMenuItemIndex - firstVisiblePosition < getChildCount()) {
            view = getChildAt(cmi.mContextMenuItemIndex - firstVisiblePosition);
        }

        return view;
    }
    
    /**
     * 클릭 요청을 오버라이딩하여 열려 있는 컨텍스트 메뉴가 있다면 클릭시 발생한 이벤트를 실행하지 않도록한다.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Item clicks are swallowed while any menu is open or opening.
        if (isContextMenuOpen()) {
            return true;
        }
        return super.performItemClick(view, position, id);
    }
    
    /**
     * 플로팅 뷰로 추가된 컨텍스트 메뉴 뷰를 제외한 자식 뷰들로 스크롤바의 길이를 계산한다.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        int count = getChildCount();
        // Menus attached as floating views count as children but are not rows. Only menus whose
        // parent is this list are subtracted.
        for (final ContextMenuInfo cmi : mContextMenuInfos) {
            if (cmi.mContextMenuView != null
                && cmi.mContextMenuView.getParent() == TFFlickContextMenuExListView.this)
                count--;
        }

        int retVal;
        if (count > 0) {
            if (isSmoothScrollbarEnabled()) {
                // 모든 아이템이 같은 사이즈를 같다고 가정
                retVal = count * 100;
                // 첫번째 아이템이 위로 잘린 만큼 뺀다.
                View view = getChildAt(0);
                final int top = view.getTop();
                int height = view.getHeight();
                if (height > 0) {
                    retVal += top * 100 / height;
                }
                // 마지막 아이템이 아래로 잘린 만큼 뺀다.
                view = getChildAt(count - 1);
                final int bottom = view.getBottom();
                height = view.getHeight();
                if (height > 0) {
                    retVal -= (bottom - getHeight()) * 100 / height;
                }

                // 오버스크롤 중이면 오버스크롤 양에 비례해 길이를 줄인다. (최소 5%)
                if (mExcessScroll != 0 && retVal < computeVerticalScrollRange()) {
                    // Example: height 500 and an excess scroll of 100 give a factor of 0.8, so 460
                    // becomes 368. The factor never drops below 0.05.
                    float factor = (float)(getHeight() - Math.abs(mExcessScroll)) / getHeight();
                    if (factor < 0.05f)
                        factor = 0.05f;

                    retVal *= factor;
                }
            } else {
                retVal = 1;
            }
        } else {
            retVal = 0;
        }

        return retVal;
    }

    /**
     * 시스템 컨텍스트 메뉴가 생성될 때 열린 컨텍스트 메뉴를 닫고, 이후 플링으로 컨텍스트 메뉴가 열리지 못하도록 한다.
     */
    @Override
    public void createContextMenu(ContextMenu menu) {
        // Open menus are closed with animation, and flicks cannot open a new menu until the next
        // ACTION_DOWN resets this flag.
        closeAllContextMenuInOpen(true);
        mContextMenuPopedUp = true;
        super.createContextMenu(menu);
    }
}
