package com.prinedex.tiffany.widget;

/**
 * Lets a widget ask whether an adapter position may be dragged or dropped on, and reports finished
 * drops.
 */
public interface TFDndController {

	/**
	 * Check if an item can be dragged from the position.
	 * @param idx Position in the adapter
	 * @return true if drag is allowed, false otherwise.
	 */
	boolean allowDrag(int idx);
	
	/**
	 * Check if a position can be dropped.
	 * @param from Dragged item position
	 * @param to Dropped position on the adapter
	 * @return true if drop request can be accepted, false otherwise.
	 */
	boolean allowDrop(int from, int to);
	
	/**
	 * Handle drop event.
	 */
	void dropDone(int from, int to);
}
