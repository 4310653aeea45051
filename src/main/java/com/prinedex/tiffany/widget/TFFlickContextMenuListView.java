/*
 * Swaps a list row for a menu view when the row is flicked sideways, or when
 * openContextMenuIfPossible is called. Touches go to a GestureDetector, and any fling faster than
 * the system minimum is posted to onHorizontalFlickDetected: left to right opens a menu, right to
 * left closes one. Each opening or closing menu is a ContextMenuInfo in mContextMenuInfos that
 * moves through NONE_IDLE, EMERGING, VISIBLE_IDLE and WITHDRAWING. Its ContextMenuItemAnimation is
 * handed to mItemAnimator, which draws the menu and the row transformed by a progress of 0 to 100;
 * at the end of opening, the menu view is attached as a floating view. Back, D-pad and Enter keys,
 * vertical drags and touches outside a menu close open menus, and item clicks are swallowed while
 * a menu is open.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import java.util.Iterator;

/**
 * ContextMenu 보이는 리스트
 */

public class TFFlickContextMenuListView extends TFAnimatedListView 
{
	private static final String TAG = "TFFlickContextMenuListView";
	private static final boolean DEBUG = false;
	
	/**
	 * Effect codes pick the animation pair built in makeAnimation; getReverseAnimationEffectType
	 * maps each code to its opposite direction. Slide-left is 5 and slide-right is 4.
	 */
	private static final int EFFECT_ROTATE_LEFT = 0;
	public static final int EFFECT_ROTATE_RIGHT = 1;
	public static final int EFFECT_ROTATE_DOWN = 2;
	public static final int EFFECT_ROTATE_UP = 3;
	private static final int EFFECT_SLIDE_LEFT = 5;
	public static final int EFFECT_SLIDE_RIGHT = 4;
	
	/**
	 * Durations passed to ContextMenuItemAnimation.start as the length of the progress scroll.
	 */
	private static final int CONTEXT_OPEN_ANIMATION_DURATION = 500;
	private static final int CONTEXT_CLOSE_ANIMATION_DURATION = 500;
	private static final int CONTEXT_URGENT_CLOSE_ANIMATION_DURATION = 500;
	
	/**
	 * Entry states: NONE_IDLE for new or dropped entries, EMERGING while the open animation runs,
	 * VISIBLE_IDLE once the menu view is attached, WITHDRAWING while the close animation runs.
	 */
	private static final int CONTEXT_NONE_IDLE = 0;
	private static final int CONTEXT_EMERGING = 1;
	private static final int CONTEXT_VISIBLE_IDLE = 2;
	private static final int CONTEXT_WITHDRAWING = 3;

	/**
	 * Holds an EFFECT_* code. Its initial value CONTEXT_EMERGING is 1, the same number as
	 * EFFECT_ROTATE_RIGHT.
	 */
	private int mEmergingAnimationType = CONTEXT_EMERGING;
	
	private static final int INVALID_INDEX = -1;
	/**
	 * Progress runs from 0 to PROGRESS_MAX. Animations get this as their duration and a start time
	 * of 0, so a progress value doubles as the time given to getTransformation; progress 50 yields
	 * the halfway transformation.
	 */
	private static final int PROGRESS_MAX = 100;
	
	/**
	 * Set on a qualifying down and cleared on up, cancel or vertical movement past the touch slop.
	 * Events reach the gesture detector only while it is set.
	 */
	private boolean mTrackingHorizontalFlick;
	/**
	 * Set when the platform context menu is created and cleared on the next down; while set, a
	 * left-to-right flick opens nothing.
	 */
	private boolean mContextMenuPopedUp;
	private int mTouchSlop;
	private int mMinimumFlingVelocity;
	/**
	 * The y coordinate and list position of the last tracked down; flick handling acts on
	 * mMotionDownRow.
	 */
	private int mMotionDownY;
	private int mMotionDownRow;
		
    private GestureDetector mGDetector;
    
    private Transformation mTempTransformation;
    private Rect mTempRect;

	public TFFlickContextMenuListView(Context context)
	{
		this(context, null);
	}

	public TFFlickContextMenuListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, TFResourceBroker.getInstance().getInt(3));
	}

	public TFFlickContextMenuListView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

		mTempTransformation = new Transformation();
		mTempRect = new Rect();

		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
		// Create a Detector for our view
		mGDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
				boolean retVal = false;
				if ( Math.abs(velocityX) > mMinimumFlingVelocity ) {
					final boolean flickLeftToRight = (velocityX > 0);
					post(new Runnable() {@Override public void run() {onHorizontalFlickDetected(flickLeftToRight);}});
					retVal = true;
				}
				return retVal;
			}
		});
    }
	
	/**
	 * Codes not in the switch fall back to EFFECT_ROTATE_LEFT. hideContextMenuView pairs this with
	 * a swapped animation pair so that closing plays the opening in reverse.
	 */
	static int getReverseAnimationEffectType(int effectType) {
		int newEffectType = EFFECT_ROTATE_LEFT;
		switch (effectType) {
		case EFFECT_ROTATE_LEFT:
			newEffectType = EFFECT_ROTATE_RIGHT;
			break;
		case EFFECT_ROTATE_RIGHT:
			newEffectType = EFFECT_ROTATE_LEFT;
			break;
		case EFFECT_ROTATE_DOWN:
			newEffectType = EFFECT_ROTATE_UP;
			break;
		case EFFECT_ROTATE_UP:
			newEffectType = EFFECT_ROTATE_DOWN;
			break;
		case EFFECT_SLIDE_LEFT:
			newEffectType = EFFECT_SLIDE_RIGHT;
			break;
		case EFFECT_SLIDE_RIGHT:
			newEffectType = EFFECT_SLIDE_LEFT;
			break;
		default:
			break;
		}
		return newEffectType;
	}
	
	public void dump() {
		Log.d(TAG, "==== dump begin ====");
		for (ContextMenuInfo cmi : mContextMenuInfos) {
			cmi.dump();
		}
		Log.d(TAG, "==== dump end ====");
	}
	
	public void setContextMenuEmergingEffect(int emergingEffect) {
		mEmergingAnimationType = emergingEffect;
	}
	public int getContextMenuEmergingEffect() {
		return mEmergingAnimationType;
	}
	
	private ContextMenuViewFactory mContextMenuViewFactory;
	public void setContextMenuViewFactory(ContextMenuViewFactory factory) {
		mContextMenuViewFactory = factory;
	}
	public ContextMenuViewFactory getContextMenuViewFactory() {
		return mContextMenuViewFactory;
	}
	/**
	 * Returns the menu content for a list position; null means no menu is shown for that row.
	 */
	public interface ContextMenuViewFactory {
		public View makeContextMenuView(Context context, int position);
	}
	
	private ContextMenuAnimationListener mContextMenuAnimationListener;
	public void setContextMenuAnimationListener(ContextMenuAnimationListener l) {
		mContextMenuAnimationListener = l;
	}
	public ContextMenuAnimationListener getContextMenuAnimationListener() {
		return mContextMenuAnimationListener;
	}
	/**
	 * Each callback receives the list position of the row whose menu animates.
	 */
	public interface ContextMenuAnimationListener {
		public void onContextMenuOpenStart(int itemIndex);
		public void onContextMenuOpenEnd(int itemIndex);
		public void onContextMenuCloseStart(int itemIndex);
		public void onContextMenuCloseEnd(int itemIndex);
	}
	/**
	 * The listener is captured when this is called, and the callback is posted so it runs later on
	 * the UI thread, outside the draw or touch handling that triggered it.
	 */
	private void fireAnimationListener(final boolean bOpen, final boolean bStart, final int itemIndex) {
		if ( mContextMenuAnimationListener != null ) {
			final ContextMenuAnimationListener l = mContextMenuAnimationListener;
			post(new Runnable() {
				@Override
				public void run() {
					if ( bOpen ) {
						if ( bStart ) {
							l.onContextMenuOpenStart(itemIndex);
						} else {
							l.onContextMenuOpenEnd(itemIndex);
						}
					} else {
						if ( bStart ) {
							l.onContextMenuCloseStart(itemIndex);
						} else {
							l.onContextMenuCloseEnd(itemIndex);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Returns false when the list has no size, the position is above the first visible row, or the
	 * row lies past the visible count. It also returns false when a menu for it is already opening
	 * or open, the factory returns null, or the row has no child view.
	 */
	public boolean openContextMenuIfPossible(int position) {
		boolean result = false;

		if ( getWidth() != 0 && getHeight() != 0 ) {
			// 이전 아이템일 경우 처리 안함
			int posVisible = getFirstVisiblePosition();
			if ( position >= posVisible ) {
				// 가장 하단 아이템일 경우 활성화 가능 여부 체크
				int visibleListItemCount = getChildCount();
				for (ContextMenuInfo cmi : mContextMenuInfos) {
					if ( cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE ) {
						visibleListItemCount--;
					}
				}
				if ( ( position - posVisible ) < visibleListItemCount ) {
					boolean add2Pool = true; // CM Item pool에 보관해야 하는 경우에만 플래그를 세팅함(보관되어 있는 아이템은 재활용, 표시 중인 것은 방어동작 처리)
					ContextMenuInfo cmi = null;
					// If several entries match, the last one wins. A reused entry is only ever a
					// withdrawing or idle one, because opening or open entries return early below.
					for (ContextMenuInfo c : mContextMenuInfos) {
						if ( c.mContextMenuItemIndex == position ) {
							cmi = c;
							add2Pool = false;
						}
					}
					if ( cmi != null ) {
						// 이미 표시 중일 경우
						if ( cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE || cmi.mContextMenuStatus == CONTEXT_EMERGING ) { // visible or appear 상태이면 처리 안함
							return result;
						}	
					}
				
					View rawContextMenuView = null;
					if ( mContextMenuViewFactory != null ) {
						rawContextMenuView = mContextMenuViewFactory.makeContextMenuView(getContext(), position);
					}
					if ( rawContextMenuView != null ) {
						
						View wrappedContextMenuView = makeContextMenuViewWrapper(rawContextMenuView);
						View itemView = getChildAt(position - getFirstVisiblePosition());
						if ( itemView == null ) return result;
						
						final int width = itemView.getWidth(); // 아이템 크기로 사이즈 설정
						final int height = itemView.getHeight();
						// The wrapper is measured and laid out to the row's exact bounds; both
						// animations use its size, and it is attached in that place when opening
						// ends.
						wrappedContextMenuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
						wrappedContextMenuView.layout(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
						if ( add2Pool ) {
							// CM Item pool에 보관
							cmi = new ContextMenuInfo(position, CONTEXT_NONE_IDLE, wrappedContextMenuView);
						} else {
							// 이전에 보관되어 있는 아이템 재활용
							cmi.mContextMenuItemIndex = position;
							cmi.mContextMenuStatus = CONTEXT_NONE_IDLE;
							cmi.mContextMenuView = wrappedContextMenuView;
							// The reused entry is removed here and added again by
							// showContextMenuView, which moves it to the end of the list.
							mContextMenuInfos.remove(cmi);
						}
						showContextMenuView(cmi);
						result = true;
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Animated closing leaves entries in the list until onAnimationEnd runs later from a posted
	 * call, so this loop does not modify the list while iterating it.
	 */
	public boolean closeAllContextMenuIfOpen() {
		boolean retVal = false;
		for (ContextMenuInfo cmi : mContextMenuInfos) {
			if ( cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE || cmi.mContextMenuStatus == CONTEXT_EMERGING ) {
				hideContextMenuView(cmi, true, true);
				retVal |= true;
			}
		}
		return retVal;
	}
	
	public boolean isContextMenuOpen() {
		boolean isOpen = false;
		for (ContextMenuInfo cmi : mContextMenuInfos) {
			if ( cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE || cmi.mContextMenuStatus == CONTEXT_EMERGING ) {
				isOpen = true;
				break;
			}
		}
		return isOpen;
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			if ( event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE ) {
				if ( isContextMenuOpen() ) return true;
			}
			else if ( event.getAction() == KeyEvent.ACTION_UP ) {
				if ( closeAllContextMenuIfOpen() ) return true;
			}
		}
		else if ( event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				|| event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				) {
			if ( closeAllContextMenuIfOpen() ) return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean retVal = false;
		
		final int action = event.getAction(); 
				
        if ( action == MotionEvent.ACTION_DOWN ) {
        	// Reset on every down so a new gesture may open a menu after a platform context menu
        	// appeared.
        	mContextMenuPopedUp = false;
        }
        
        if ( action == MotionEvent.ACTION_DOWN && mTouchMode != 4 && mTouchMode != 5 ) {
        		
        		// 추적 모드 전환
            	mTrackingHorizontalFlick = true;
            	
        		mMotionDownY = (int) event.getY();
        		mMotionDownRow = findMotionRow(mMotionDownY);
        		boolean touchDownOnContextMenu = false;
        		// Any entry for the row counts, including one that is still withdrawing.
        		for (ContextMenuInfo cmi : mContextMenuInfos) {
        			if ( cmi.mContextMenuItemIndex == mMotionDownRow ) {
        				touchDownOnContextMenu = true;
        			}
        		}
        		// ContextMenu 밖을 터치하면 닫고, ContextMenu 위를 터치하면 부모의 가로채기를 막는다.
        		if ( !touchDownOnContextMenu ) {
        			closeAllContextMenuIfOpen();
        		} else {
            		// A down on a menu row asks ancestors not to intercept, so the sideways flick
            		// stays with this list.
            		this.requestDisallowInterceptTouchEvent(true);
        		}
        }
        
        // 가로모션 이벤트 전달
        if ( mTrackingHorizontalFlick ) {
        	retVal = mGDetector.onTouchEvent(event);
        }
                
        // 가로 스크롤 종료시
        if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
        	mTrackingHorizontalFlick = false;
        }
        
        // 수직 모션 이벤트 검출
        if ( action == MotionEvent.ACTION_MOVE ) {
        	final int verticalDistanceFromMotionDownY = (int) Math.abs(event.getY() - mMotionDownY);
        	if ( verticalDistanceFromMotionDownY > mTouchSlop ) {
        		// 수직 추적 모드로
        		mTrackingHorizontalFlick = false;
        		// 컨텍스트 메뉴 닫기
        		closeAllContextMenuIfOpen();
        	}
        }
        
    	// The base class always sees the event so it keeps its own touch state; a claimed fling
    	// overrides its answer.
    	boolean superRetVal = super.onInterceptTouchEvent(event);
		return retVal == false ? superRetVal : true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = false;
		
		final int action = event.getAction(); 
				
        if ( action == MotionEvent.ACTION_DOWN ) {
        	mContextMenuPopedUp = false;
        }
        
        // 가로모션 이벤트 전달
        if ( mTrackingHorizontalFlick ) {
        	retVal = mGDetector.onTouchEvent(event);
        }
                
        // 가로 스크롤 종료시
        if ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) {
        	mTrackingHorizontalFlick = false;
        }
        
        // 수직 모션 이벤트 검출
        if ( action == MotionEvent.ACTION_MOVE && mTrackingHorizontalFlick ) {
        	final int verticalDistanceFromMotionDownY = (int) Math.abs(event.getY() - mMotionDownY);
        	if ( verticalDistanceFromMotionDownY > mTouchSlop ) {
        		// 수직 추적 모드로
        		mTrackingHorizontalFlick = false;
        		// 컨텍스트 메뉴 닫기
        		closeAllContextMenuIfOpen();
        	}
        }
        
    	boolean superRetVal = super.onTouchEvent(event);
		return retVal == false ? superRetVal : true;
	}
	
	private View makeContextMenuViewWrapper(View rawContextMenuView) {
		ContextMenuViewWrapper wrapper = new ContextMenuViewWrapper(getContext());
		// The raw view fills the wrapper, so it takes the row size given to the wrapper.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		wrapper.addView(rawContextMenuView, lp);
		return wrapper;
	}
	
	/**
	 * Runs from the post in onFling. A right-to-left flick animates closed only a VISIBLE_IDLE
	 * menu on the down row. A left-to-right flick opens a menu there unless one is already visible
	 * or the platform menu popped up during this gesture. Unlike openContextMenuIfPossible, it
	 * does not check the visible row count.
	 */
	private void onHorizontalFlickDetected(boolean flickLeftToRight) {
		if ( ! flickLeftToRight ) {
			// 열려 있던 ContextMenu 닫기
			ContextMenuInfo cmi = null;
			for (Iterator<ContextMenuInfo> iterator = mContextMenuInfos.iterator(); iterator.hasNext();) {
				cmi = iterator.next();
				if ( cmi.mContextMenuItemIndex == mMotionDownRow ) {
					if ( cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE ) {
						// Animated hiding does not remove the entry, so the iterator stays valid.
						hideContextMenuView(cmi, true, false);
					}
				}
			}
		} else {
			// 이미 메뉴 열었지만 손들기 안했을 경우 처리
			if ( mContextMenuPopedUp ) {
				return;
			}
			
			// 이미 해당 아이템에 대한 메뉴가 있는지, 있다면 어떤 상태인지 체크
			ContextMenuInfo existingCmi = null;
			for (Iterator<ContextMenuInfo> iterator = mContextMenuInfos.iterator(); iterator.hasNext();) {
				ContextMenuInfo cmi = (ContextMenuInfo) iterator.next();
				if ( cmi.mContextMenuItemIndex == mMotionDownRow ) {
					if (cmi.mContextMenuStatus == CONTEXT_VISIBLE_IDLE) {
						return;
					}
					// 현재 애니메이션 진행 중인(이전에 열렸던 메뉴, corner case) 엔트리는 삭제 처리
					existingCmi = cmi;
				}
			}

			View rawContextMenuView = null;
			if ( mContextMenuViewFactory != null ) {
				rawContextMenuView = mContextMenuViewFactory.makeContextMenuView(getContext(), mMotionDownRow);
			}
			if ( rawContextMenuView != null ) {
				
				View wrappedContextMenuView = makeContextMenuViewWrapper(rawContextMenuView);
				
				View itemView = getChildAt(mMotionDownRow - getFirstVisiblePosition());
				if ( itemView == null ) return;

				final int width = itemView.getWidth(); // 아이템 크기로 사이즈 설정
				final int height = itemView.getHeight();
				wrappedContextMenuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				wrappedContextMenuView.layout(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());

				// 열려 있던 메뉴 존재 시 즉시 삭제
				if ( existingCmi != null ) {
					hideContextMenuView(existingCmi, false, false);
				}

				ContextMenuInfo cmi = new ContextMenuInfo(mMotionDownRow, CONTEXT_NONE_IDLE, wrappedContextMenuView);
				showContextMenuView(cmi);
			}
		}
	}

	/**
	 * Feeds its touches to the list's gesture detector so that flicks over an open menu are seen.
	 * onTouchEvent always returns true, so touches on a menu never reach the row below.
	 * Intercepting takes the gesture from the menu's children once a fling is claimed.
	 */
	private class ContextMenuViewWrapper extends FrameLayout {
	    public ContextMenuViewWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			mGDetector.onTouchEvent(event);
			super.onTouchEvent(event);
			
			return true; // 항상 처리
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			boolean retVal = mGDetector.onTouchEvent(event);
			
			return retVal == true ? true : super.onInterceptTouchEvent(event);
		}
	}
	
	/**
	 * One row's menu: its list position, state, wrapped view, progress and the pair of animations
	 * drawn by its item animation.
	 */
	private class ContextMenuInfo{
		int mContextMenuItemIndex = INVALID_INDEX;
		int mContextMenuStatus = CONTEXT_NONE_IDLE;
		View mContextMenuView;
		
		private int mAnimationProgress = 0;
		
		ContextMenuItemAnimation mContextMenuItemAnimation;
		Animation mEmergingAnimation;
		Animation mWithdrawingAnimation;
		
		ContextMenuInfo(int itemIndex, int status, View contextMenuView) {
			mContextMenuItemIndex = itemIndex;
			mContextMenuStatus = status;
			mContextMenuView = contextMenuView;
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
		 * Builds the animation for the menu view (mEmergingAnimation) and for the row
		 * (mWithdrawingAnimation). Example: with effect SLIDE_RIGHT, opening moves the menu from
		 * -1 to 0 widths and the row from 0 to 1. Closing uses SLIDE_LEFT swapped: the menu moves
		 * from 0 to -1 and the row from 1 to 0. Unknown codes leave both fields as they were.
		 */
		private void makeAnimation(int effectType, boolean swap) {
			switch ( effectType ) {
			case EFFECT_ROTATE_LEFT:
				mEmergingAnimation = new TFCubicRotateAnimation(2);
				mWithdrawingAnimation = new TFCubicRotateAnimation(3);
				break;
			case EFFECT_ROTATE_RIGHT:
				mEmergingAnimation = new TFCubicRotateAnimation(0);
				mWithdrawingAnimation = new TFCubicRotateAnimation(1);
				break;
			case EFFECT_ROTATE_DOWN:
				mEmergingAnimation = new TFCubicRotateAnimation(6);
				mWithdrawingAnimation = new TFCubicRotateAnimation(7);
				break;
			case EFFECT_ROTATE_UP:
				mEmergingAnimation = new TFCubicRotateAnimation(4);
				mWithdrawingAnimation = new TFCubicRotateAnimation(5);
				break;
			case EFFECT_SLIDE_LEFT:
				mEmergingAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
				mWithdrawingAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
				break;
			case EFFECT_SLIDE_RIGHT:
				mEmergingAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
				mWithdrawingAnimation = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f,
						TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
				break;
			}	
			
			if ( swap ) {
				Animation tempAni = mEmergingAnimation;
				mEmergingAnimation = mWithdrawingAnimation;
				mWithdrawingAnimation = tempAni;
			}
			
		}
		
		/**
		 * Sized with the menu view and the list. A linear interpolator maps progress straight to
		 * the transformation, so the only easing is the scroller's decelerate interpolator.
		 */
		private void initializeAnimation(int width, int height) {
			mEmergingAnimation.initialize(width, height, TFFlickContextMenuListView.this.getWidth(), TFFlickContextMenuListView.this.getHeight());
			mEmergingAnimation.setDuration(PROGRESS_MAX);
			mEmergingAnimation.setStartTime(0);
			
			mWithdrawingAnimation.initialize(width, height, TFFlickContextMenuListView.this.getWidth(), TFFlickContextMenuListView.this.getHeight());
			mWithdrawingAnimation.setDuration(PROGRESS_MAX);
			mWithdrawingAnimation.setStartTime(0);
			
			Interpolator inter = new LinearInterpolator();
			mEmergingAnimation.setInterpolator(inter);
			mWithdrawingAnimation.setInterpolator(inter);
		}
		
		class ContextMenuItemAnimation extends ItemAnimation {
			private  TFScroller mScroller;
			public ContextMenuItemAnimation() {
				super(1, false);
				mScroller = new TFScroller(getContext(), new DecelerateInterpolator());
			}
			
			/**
			 * Restarts from 0 and scrolls x by PROGRESS_MAX over the given duration, so progress
			 * goes from 0 to 100.
			 */
			public void start(int duration){
				mScroller.abortAnimation();
				mAnimationProgress = 0;
				mScroller.startScroll(mAnimationProgress, 0, PROGRESS_MAX, 0, duration);
			}
			
			@Override
			public void computeAnimation(long curUpTime) {
				mScroller.computeScrollOffset();
				int newProgress = mScroller.getCurrX();
				if ( newProgress != mAnimationProgress ) {
					mAnimationProgress = newProgress;
				}
				
				if ( mScroller.isFinished() ) {
					post(new Runnable() {@Override public void run() {ContextMenuInfo.this.onAnimationEnd();}});
				}
			}

			@Override
			public boolean isFinished() {
				return mScroller.isFinished();
			}

			
			@Override
			public void draw(Canvas canvas, View child) {
				if ( ContextMenuInfo.this.mContextMenuStatus == CONTEXT_EMERGING || ContextMenuInfo.this.mContextMenuStatus == CONTEXT_WITHDRAWING ) {
					View contextMenuView = getCurrentContextMenuView(ContextMenuInfo.this);
					View listItemView = getCurrentListItemView(ContextMenuInfo.this);
					
					if ( contextMenuView != null && listItemView != null ) {
						listItemView.getHitRect(mTempRect);
												
						canvas.save();
						canvas.translate(mTempRect.left, mTempRect.top);
						// Moves the clip rectangle to local coordinates, since the canvas is
						// already translated to the row's corner.
						mTempRect.offsetTo(0, 0);
						
						Animation animation = mEmergingAnimation;
						animation.getTransformation(mAnimationProgress, mTempTransformation);
						canvas.concat(mTempTransformation.getMatrix());
						
						canvas.clipRect(mTempRect);
						
						contextMenuView.draw(canvas);
						canvas.restore();	
					}
					
					if ( listItemView != null ) {
						listItemView.getHitRect(mTempRect);
										
						canvas.save();
						canvas.translate(mTempRect.left, mTempRect.top);
						mTempRect.offsetTo(0, 0);
						
						Animation animation = mWithdrawingAnimation;
						animation.getTransformation(mAnimationProgress, mTempTransformation);
						canvas.concat(mTempTransformation.getMatrix());
						
						canvas.clipRect(mTempRect);
						
						listItemView.draw(canvas);
						canvas.restore();	
					}
				}
			}
			
		}
		
		/**
		 * At the end of opening, the menu view goes to addFloatingView and open-end is reported.
		 * At the end of closing, the entry is cleared and removed; the index is saved first
		 * because the field is reset to -1 before close-end is reported.
		 */
		private void onAnimationEnd() {
			if ( mContextMenuStatus == CONTEXT_EMERGING ) {
				mContextMenuStatus = CONTEXT_VISIBLE_IDLE;
				addFloatingView(mContextMenuView);
				fireAnimationListener(true, false, mContextMenuItemIndex);
			}
			else if ( mContextMenuStatus == CONTEXT_WITHDRAWING ) {
				int itemIndex = mContextMenuItemIndex;
				mContextMenuStatus = CONTEXT_NONE_IDLE;
				mContextMenuView = null;
				mContextMenuItemIndex = -1;
				
				mContextMenuInfos.remove(ContextMenuInfo.this);
				fireAnimationListener(false, false, itemIndex);
			}
		}
	}
	
	// Wrapper view 및 ContextMenuItemAnimation에서 ContextMenu펼치기 진행 중인 아이템을 별도로 관리하기 위함
	private ArrayList<ContextMenuInfo> mContextMenuInfos = new ArrayList<ContextMenuInfo>();

	/**
	 * Without animation, any attached floating view is detached and the entry is dropped at once,
	 * with no listener call. With animation, the entry becomes WITHDRAWING and stays listed until
	 * onAnimationEnd; mContextMenuView must be non-null, because its size sets up the animations.
	 */
	private void hideContextMenuView(ContextMenuInfo cmi, boolean animate, boolean fasterAnimation) {
		
		if ( !animate ) { // 애니메이션 없이 바로 삭제
			if ( cmi.mContextMenuView != null ) {
				if ( cmi.mContextMenuView.getParent() != null ) removeFloatingView(cmi.mContextMenuView);
				cmi.mContextMenuView = null;
			}
			cmi.mContextMenuStatus = CONTEXT_NONE_IDLE;
			mContextMenuInfos.remove(cmi);
			
		} else { // 애니메이션 진행
			cmi.mContextMenuStatus = CONTEXT_WITHDRAWING;
			
			if ( cmi.mContextMenuView != null && cmi.mContextMenuView.getParent() != null ) removeFloatingView(cmi.mContextMenuView);
			
			cmi.mAnimationProgress = 0;
			int effectType = getReverseAnimationEffectType(mEmergingAnimationType);
			cmi.makeAnimation(effectType, true);
			cmi.initializeAnimation(cmi.mContextMenuView.getWidth(), cmi.mContextMenuView.getHeight());
			cmi.mContextMenuItemAnimation.start(fasterAnimation ? CONTEXT_URGENT_CLOSE_ANIMATION_DURATION : CONTEXT_CLOSE_ANIMATION_DURATION);
			mItemAnimator.putItemAnimation(cmi.mContextMenuItemIndex, cmi.mContextMenuItemAnimation);
			mItemAnimator.start();
			
			fireAnimationListener(false, true, cmi.mContextMenuItemIndex);
		}
	}
	
	/**
	 * The entry's view must already be laid out, because its size sets up the animations. The
	 * animation is registered with mItemAnimator under the entry's list position.
	 */
	private void showContextMenuView(ContextMenuInfo cmi) {
		mContextMenuInfos.add(cmi);
		cmi.mContextMenuStatus = CONTEXT_EMERGING;
		
		cmi.mAnimationProgress = 0;
		cmi.makeAnimation(mEmergingAnimationType, false);
		cmi.initializeAnimation(cmi.mContextMenuView.getWidth(), cmi.mContextMenuView.getHeight());
		cmi.mContextMenuItemAnimation.start(CONTEXT_OPEN_ANIMATION_DURATION);
		mItemAnimator.putItemAnimation(cmi.mContextMenuItemIndex, cmi.mContextMenuItemAnimation);
		mItemAnimator.start();
		
		fireAnimationListener(true, true, cmi.mContextMenuItemIndex);
	}
	
	void invalidateCurrentItemRect() {
		invalidate();
	}
	
	/**
	 * Accepts every LayoutParams type for children of this list.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return true;
	}
	
	private View getCurrentContextMenuView(ContextMenuInfo cmi) {		
		if ( cmi.mContextMenuStatus == CONTEXT_NONE_IDLE || cmi.mContextMenuItemIndex == INVALID_INDEX ) {
			return null;
		}
		return cmi.mContextMenuView;
	}
	
	/**
	 * Returns null unless the entry is active and its position maps to a current child; for
	 * example, first visible 10 and 5 children gives child views only for positions 10 to 14.
	 */
	private View getCurrentListItemView(ContextMenuInfo cmi) {		
		View listItemView = null;
		if ( cmi.mContextMenuStatus == CONTEXT_NONE_IDLE || cmi.mContextMenuItemIndex == INVALID_INDEX ) {
			return null;
		}
		int firstVisiblePosition = getFirstVisiblePosition();

		if ( cmi.mContextMenuItemIndex >= firstVisiblePosition && ( cmi.mContextMenuItemIndex - firstVisiblePosition ) < getChildCount() ) {
			listItemView = getChildAt(cmi.mContextMenuItemIndex - firstVisiblePosition);
		}
		return listItemView;
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Clicks are consumed while any menu is opening or open.
		if ( isContextMenuOpen() ) return true;
		return super.performItemClick(view, position, id);
	}

	/**
	 * Attached menu views are children of the list, so they are left out of the row count.
	 * Example: 6 children, one a menu, gives 5, so 500; a first row with top -20 and height 100
	 * gives 480; a last row ending at 1030 in a 1000-tall list gives 450. mExcessScroll 200 then
	 * scales it by 0.8 to 360, and the factor never drops below 0.05.
	 */
	@Override
	protected int computeVerticalScrollExtent() {
		int count = getChildCount();
		
		// 떠 있는 ContextMenu 뷰는 개수에서 제외
		int cmPopupViewCount = 0;
		for ( ContextMenuInfo cmi : mContextMenuInfos ) {
			if ( cmi.mContextMenuView != null && cmi.mContextMenuView.getParent() == this ) cmPopupViewCount++;
		}
		
		count -= cmPopupViewCount;
		int extent = count;
		
		if (extent > 0) {
			if (isSmoothScrollbarEnabled()) {
				extent *= 100;
				View view = getChildAt(0);
				final int top = view.getTop();
				int height = view.getHeight();
				if (height > 0) {
					extent += (top * 100) / height;
				}
				view = getChildAt(count - 1);
				final int bottom = view.getBottom();
				height = view.getHeight();
				if (height > 0) {
					extent -= ((bottom - getHeight()) * 100) / height;
				}
				if (mExcessScroll != 0 && extent < computeVerticalScrollRange()) {
					float ratio = (float)(getHeight() - Math.abs(mExcessScroll))/getHeight();
					if ( ratio < 0.050f ) ratio = 0.050f;
					
					extent *= ratio;
				}
			} else {
				extent = 1;
			}
		}
		return extent;
	}

	@Override
	public void createContextMenu(ContextMenu menu) {
		// A platform context menu closes the flick menus and blocks a flick in the same gesture
		// from opening another one.
		closeAllContextMenuIfOpen();
		mContextMenuPopedUp = true;
		super.createContextMenu(menu);
	}
}
