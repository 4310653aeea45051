/*
 * UI-thread callbacks for when a globe viewport animation begins and ends.
 */
package com.samsung.stri.ui3dglobe;

public interface onGlobeViewAnimationListener {
	public void onBeginGlobeViewAnimation();
	public void onEndGlobeViewAnimation();
}
