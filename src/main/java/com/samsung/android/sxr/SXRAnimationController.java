package com.samsung.android.sxr;

import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * {@link SXRAnimation} management class.
 */
public class SXRAnimationController
{
    /**
     * Playback options for {@link SXRAnimationController#playGroup(String, Options)}.
     */
    public static final class Options
    {
        /**
         * Override recursive play flag specified to {@link #playGroup(String,Options)}.
         */
        public Boolean recursive;
        /**
         * {@link SXRAnimationCallback} to register for received {@link SXRAnimation}
         * events.
         */
        public SXRAnimationCallback callback;
        /**
         * Override {@link SXRAnimation} duration for this playback.
         */
        public Integer duration;
        /**
         * Override {@link SXRAnimation} blending duration for this playback.
         */
        public Integer blendingDuration;
        /**
         * Override {@link SXRAnimation} auto-reverse flag for this playback.
         */
        public Boolean autoReverseEnabled;
        /**
         * Override {@link SXRAnimation} repeat count for this playback.
         */
        public Integer repeatCount;
    }

    /**
     * Animation entry.
     */
    public static class Entry
    {
        /**
         * Kept across plays so the group can be started again.
         */
        SXRAnimation mAnimation;
        /**
         * Slot passed to the node when adding, or -1 to add without one. add() sets it to a
         * material's native id.
         */
        int mSlotId;
        /**
         * Id returned by the node for the current playback, or -1 when not playing. Running
         * checks, stop, suspend and resume all skip entries at -1.
         */
        int mId;
        public Entry(SXRAnimation animation)
        {
            this(animation, -1);
        }
        public Entry(SXRAnimation animation, int slotId)
        {
            mAnimation = animation;
            mSlotId = slotId;
            mId = -1;
        }
    }

    /**
     * Animation listener helper class.
     */
    public static class Listener extends SXRAnimationNativeListener
    {
        /**
         * Keyed by playback id. Weak references keep a waiting listener from holding removed
         * entries alive.
         */
        SparseArray<WeakReference<Entry>> mEntries;
        /**
         * This reference is weak, but while the playback is live the controller's mCallback list
         * holds the callback strongly, so get() still returns it.
         */
        WeakReference<SXRAnimationCallback> mCallback;
        WeakReference<SXRAnimationController> mController;
        String mName;
        int mCount;
        int mEventMask;
        /**
         * Id of the single animation started through play(), or -1 for group playback.
         */
        int mOneShotId;
        /**
         * Every animation in a group reports its own events; these flags reduce them to one
         * callback per transition for the whole group.
         */
        boolean mStartFired;
        boolean mSuspendFired;

        /**
         * Fixed pool of up to 20 recycled listeners. Pooled instances are held by this static
         * array, so they are not finalized and their native listener stays alive.
         */
        private static Listener[] mObjectPool = new Listener[20];
        /**
         * Index of the top pooled listener: -1 means the pool is empty, 19 means it is full.
         */
        private static int mPoolIndex = -1;
        private static int mPoolSize = 20;

        /**
         * Constructor.
         */
        private Listener()
        {
            mEntries = new SparseArray<WeakReference<Entry>>();
        }

        /**
         * Obtain an instance of Listener class from pool.
         */
        public static Listener create(final String name, final SXRAnimationCallback callback,
                final SXRAnimationController controller)
        {
            // Pops a pooled listener if one is available, otherwise allocates one. Every
            // per-playback field is reset here because pooled instances keep the values from their
            // last use.
            Listener listener;

            if (mPoolIndex == -1)
            {
                listener = new Listener();
            }
            else
            {
                listener = mObjectPool[mPoolIndex--];
            }

            listener.mName = name;
            listener.mCallback = new WeakReference<SXRAnimationCallback>(callback);
            listener.mController = new WeakReference<SXRAnimationController>(controller);
            listener.mCount = 0;
            listener.mEventMask = 0;
            listener.mOneShotId = -1;
            listener.mStartFired = false;
            listener.mSuspendFired = false;
            // Registered once per playback and removed once in recycle(). The controller's list
            // may hold the same callback several times, once per live playback.
            controller.registerCallback(callback);
            return listener;
        }

        /**
         * Reports the final state, then returns this listener to the pool. The instance must not
         * be used after this.
         */
        private void finished()
        {
        	SXRAnimationCallback callback = mCallback.get();
            if (callback != null)
            {
                // mEventMask holds the highest-ranked end event seen: 1 discarded, 2 cancelled, 5
                // finished. For example, a group of three where one is cancelled and two finish
                // reports 5.
                callback.onStateChanged(mName, mEventMask);
            }
            recycle();
        }

        /**
         * Drops references so a pooled listener holds no callback or controller. mCount and the
         * flags are left as they are and are reset by create().
         */
        private void recycle()
        {
        	SXRAnimationController controller = mController.get();
            if (controller != null)
            {
                // Null if the callback was collected; unregisterCallback ignores null.
                controller.unregisterCallback(mCallback.get());
            }
            mController = null;
            mCallback = null;
            mName = null;
            mEntries.clear();
            // When the pool is full this instance is not stored and is left to the garbage
            // collector. For example, with mPoolIndex at 19 nothing is pushed.
            if (mPoolIndex < mPoolSize - 1)
            {
                mObjectPool[++mPoolIndex] = this;
            }
        }

        /**
         * Add animation to be listened to.
         *
         * @param entry animation entry
         */
        public void addAnimation(Entry entry)
        {
            // Keyed by mId, so the caller must assign entry.mId before calling this.
            mEntries.put(entry.mId, new WeakReference<Entry>(entry));
            mCount++;
        }

        /**
         * Add one shot animation entry to be listened to.
         *
         * @param id animation id
         */
        public void observeAnimation(int id)
        {
            // mCount of 1 marks the listener as observing. The one-shot id is matched directly,
            // not through mEntries.
            mOneShotId = id;
            mCount = 1;
        }

        @Override
        public void onEvent(int id, int eventType)
        {
            // Late events can reach a listener that was already recycled and has no callback.
            if (mCallback == null)
            {
                return;
            }
        	SXRAnimationCallback callback = mCallback.get();
            switch (eventType)
            {
                case EVENT_STARTED:
                    // Only the first started event from any animation in the group is reported.
                    if (!mStartFired)
                    {
                        mStartFired = true;
                        if (callback != null)
                        {
                            // started state
                            callback.onStateChanged(mName, 0);
                        }
                    }
                    break;
                case EVENT_REPEATED:
                    break;
                case EVENT_CANCELLED:
                case EVENT_FINISHED:
                case EVENT_DISCARDED:
                    // the reported final state is the highest-ranked one received
                    if (EVENT_CANCELLED == eventType)
                    {
                        if (mEventMask < 2)
                        {
                            mEventMask = 2;
                        }
                    }
                    else if (EVENT_FINISHED == eventType)
                    {
                        if (mEventMask < 5)
                        {
                            mEventMask = 5;
                        }
                    }
                    else
                    {
                    	if (mEventMask < 1)
                        {
                            mEventMask = 1;
                        }
                    }
                    // mCount of 0 means nothing is left to wait for, so later end events are
                    // ignored.
                    if (mCount != 0)
                    {
                        // A one-shot end first clears the id from the controller's running set,
                        // then reports the callback.
                        if (id == mOneShotId)
                        {
                        	SXRAnimationController controller = mController.get();
                            if (controller != null)
                            {
                                controller.onAnimationFinished(mName, id);
                            }
                            // Cleared before recycling so the pooled listener no longer matches
                            // this id.
                            mOneShotId = -1;
                            finished();
                        }
                        else
                        {
                            WeakReference<Entry> ref = mEntries.get(id);
                            if (ref != null)
                            {
                            	Entry entry = ref.get();
                                // The entry may have been played again and now carry a newer id,
                                // so its id is reset only if it still belongs to this playback.
                                if (entry != null && entry.mId == id)
                                {
                                    entry.mId = -1;
                                }
                                // Deleted so a repeated end event for the same id cannot decrement
                                // mCount twice.
                                mEntries.delete(id);
                                // The group is done when the last observed animation ends,
                                // whatever end state each one had.
                                if (--mCount == 0)
                                {
                                    finished();
                                }
                            }
                        }
                    }
                    break;
                case EVENT_SUSPENDED:
                    // Suspend and resume toggle this flag, so a group reports suspended once and
                    // resumed once per cycle, however many members it has.
                    if (!mSuspendFired)
                    {
                        mSuspendFired = true;
                        if (callback != null)
                        {
                            // suspended state
                            callback.onStateChanged(mName, 3);
                        }
                    }
                    break;
                case EVENT_RESUMED:
                    // Resumed is reported only after suspended was reported.
                    if (mSuspendFired)
                    {
                        mSuspendFired = false;
                        if (callback != null)
                        {
                            // resumed state
                            callback.onStateChanged(mName, 4);
                        }
                    }
                    break;
                default:
            }
        }

        /**
         * Call at the end of a play call to determine if any animations are
         * being observed, otherwise the Listener object is recycled.
         *
         * @return true if animations are observed, false otherwise
         */
        public boolean started()
        {
            // Nothing was added, for example because no visited node had entries in the group. No
            // event will ever call finished(), so the listener is recycled now.
            if (mCount == 0)
            {
                recycle();
                return false;
            }
            return true;
        }
    }

    /**
     * Bit flags for addAnimation; each set bit means the matching value replaces the animation's
     * own. For example, duration plus repeat count gives 1 | 4 = 5.
     */
    private static final int OVR_DURATION = 1;
	private static final int OVR_AUTOREV = 2;
	private static final int OVR_REPEAT = 4;
	private static final int OVR_BLENDINGDURATION = 8;

    private SXRNode mNode;
    /**
     * Group name to channel to entry. A group holds at most one entry per channel; adding to the
     * same channel replaces the old entry.
     */
    private Map<String, Map<String, Entry>> mData;
    /**
     * Strong references to the callbacks of live playbacks, one occurrence per playback.
     */
    private LinkedList<SXRAnimationCallback> mCallback;
    /**
     * Group name to the ids of one-shot animations started by play(). Ids are removed as each one
     * finishes and the set is removed when empty. This is kept apart from mData.
     */
    private Map<String, Set<Integer>> mRunning;

    public SXRAnimationController(SXRNode node)
    {
        mNode = node;
        mData = new ArrayMap<String, Map<String, Entry>>(16);
        mRunning = new ArrayMap<String, Set<Integer>>(8);
        mCallback = new LinkedList<SXRAnimationCallback>();
    }

    /**
     * Add an {@link SXRAnimation} to this scene's animation controller.
     *
     * @param group name of the animation group to add this {@link SXRAnimation} to
     * @param animation {@link SXRAnimation} to add
     */
    public void add(String group, SXRAnimation animation)
    {
        add(group, animation, null);
    }

    /**
     * Visit animations managed by this controller.
     *
     * @param group name of the animation group to visit
     * @param observer consumer called for each {@link SXRAnimation} in the group
     * @param recursive specifies if the whole hierarchy should be visited
     */
    public void forEach(String group, Consumer<SXRAnimation> observer,
            boolean recursive)
    {
        // This controller's group first, then the controllers of all descendants.
        forEach(group, observer);
        if (recursive)
        {
        	for (SXRNode child : mNode.mChildArray)
            {
                forEach(child, group, observer);
            }
        }
    }

    /**
     * Obtain the names of animation groups managed by this controller.
     *
     * @param recursive specifies if the whole hierarchy should be queried
     *
     * @return set of animation group names
     */
    public Set<String> getGroupNames(boolean recursive)
    {
    	if (!recursive)
        {
            // The returned set is the live key view of mData, not a copy.
            return mData.keySet();
        }
    	// The recursive result is a new set; a name used on several nodes appears once.
    	ArraySet<String> ret = new ArraySet<String>();
        getGroupNames(mNode, ret);
        return ret;
    }

    /**
     * Get the names of currently running animation groups.
     *
     * You can check which groups were playing {@link SXRAnimation} recursively.
     *
     * @param recursive specifies if the whole hierarchy should be searched
     * @return set of currently running animation group names
     */
    public Set<String> getRunningGroupNames(boolean recursive)
    {
        // Only groups added with add() that have a playing entry count here; one-shot groups in
        // mRunning are not included.
        ArraySet<String> ret = new ArraySet<String>();
        getRunningGroupNames(mNode, ret, recursive);
        return ret;
    }

    /**
     * Called when animation is finished.
     * @param name animation group name
     * @param id animation id
     */
    public void onAnimationFinished( String name, int id)
    {
        if (name != null)
        {
            Set<Integer> ids = mRunning.get(name);
            if (ids != null)
            {
                ids.remove(id);
                // Empty sets are removed so isRunning(name) turns false after the last one-shot
                // ends.
                if (ids.isEmpty())
                {
                    mRunning.remove(name);
                }
            }
        }
    }

    /**
     * Play an {@link SXRAnimation}.
     *
     * The animation is played once and is not stored in the controller's
     * animation groups; it is tracked under the group name until it finishes.
     *
     * @see #add(String,SXRAnimation)
     *
     * @param group name of the animation group to use
     */
    public void play(String group, SXRAnimation animation,
            SXRAnimationCallback callback)
    {
    	// The group may be null; the animation may not.
    	if (animation == null)
        {
            throw new IllegalArgumentException("Parameter animation can't be null");
        }
        // The listener observes only this one id, so the callback sees this animation's end state
        // alone.
        Listener listener = Listener.create(group, callback, this);
        final int id = mNode.addAnimation(animation, listener);
        listener.observeAnimation(id);
        // Always true here because observeAnimation set mCount to 1. The listener stays live until
        // the end event.
        listener.started();
        // With a null group the id is not tracked, so isRunning and stop cannot reach this
        // animation by name.
        if (group == null)
        {
            return;
        }
        Set<Integer> ids = mRunning.get(group);
        if (ids == null)
        {
            ids = new ArraySet<Integer>(16);
            mRunning.put(group, ids);
        }
        ids.add(id);
    }

    /**
     * Register an {@link SXRAnimationCallback} to be notified of the {@link SXRAnimation}
     * events for this controller.
     *
     * @param callback Reference to the callback object descending from
     *            {@link SXRAnimationCallback}; null is ignored.
     */
    public void registerCallback(SXRAnimationCallback callback)
    {
    	if (callback != null)
        {
    		mCallback.add(callback);
        }
    }

    /**
     * Remove all {@link SXRAnimation}s in the specified group from this scene's
     * animation controller.<br>
     *
     * If the {@code recursive} parameter is {@code true} the method will recursively
     * search the entire graph hierarchy and remove animations added using the same
     * animation group name.
     *
     * @param group name of the animation group to remove
     * @param recursive if {@code true} animation will be removed recursively
     */
    public void removeGroup(String group, boolean recursive)
    {
        // Stops playing entries and deletes the group, unlike stopGroup, which keeps the group for
        // replay.
        remove(group);
        if (recursive)
        {
        	for (SXRNode child : mNode.mChildArray)
            {
                remove(child, group);
            }
        }
    }

    /**
     * Play an animation group.
     * @param group name of the animation group to use
     * @param recursive specifies if the whole hierarchy should be searched
     * @param callback Reference to the callback object descending from
     *            {@link SXRAnimationCallback}, or null
     * @return true if one or more animations started, false otherwise
     */
    public boolean playGroup(String group, SXRAnimationCallback callback, boolean recursive)
    {
        if (group == null)
        {
            throw new IllegalArgumentException("Parameter groupName can't be null");
        }
        // One listener is shared by every visited node, so the callback reports once, after all of
        // the animations end.
        Listener listener = Listener.create(group, callback, this);
        if (recursive)
        {
            play(mNode, group, listener);
        }
        else
        {
            play(group, listener);
        }
        // False when no visited node had the group; in that case the listener is already back in
        // the pool.
        return listener.started();
    }

    /**
     * Stop the one-shot animations played under the specified group name.
     * If {@code group} is null, all of them are stopped.
     *
     * If an animation is stopped as a result of this call, it cannot be
     * resumed.
     *
     * @see #suspendGroup(String,boolean)
     * @see #resumeGroup(String,boolean)
     *
     * @param group name of the animation group to stop
     */
    public void stop(String group)
    {
        // Affects only one-shot animations from play(), not entries added with add(). No null key
        // is ever stored, so with a null group the named lookup finds nothing and every tracked id
        // is removed instead.
        Set<Integer> ids = mRunning.get(group);
        if (ids != null)
        {
            for (int id : ids)
            {
                mNode.removeAnimation(id);
            }
            mRunning.remove(group);
        }
        if (group == null)
        {
            for (Set<Integer> idz : mRunning.values())
            {
                for (int id : idz)
                {
                    mNode.removeAnimation(id);
                }
            }
            mRunning.clear();
        }
    }

    /**
     * Play an animation group with the specified {@link Options} context.
     * @param group name of the animation group to use
     * @param options {@link Options} instance, or null
     * @return true if one or more animations started, false otherwise
     */
    public boolean playGroup(String group, Options options)
    {
        if (group == null)
        {
            throw new IllegalArgumentException("Parameter groupName can't be null");
        }
        final Listener listener =
                Listener.create(group, options == null ? null : options.callback, this);
        // Each value keeps its default unless set in options. The flag records which values apply,
        // so a null field leaves the animation's own value in place.
        int override = 0;
        int duration = 0;
        int blendingDuration = 0;
        boolean autoReverseEnabled = false;
        int repeatCount = 0;
        // Recursive playback is the default when options or options.recursive is null.
        boolean recursive = true;
        if (options != null)
        {
            if (options.duration != null)
            {
                duration = options.duration;
                override |= OVR_DURATION;
            }
            if (options.blendingDuration != null)
            {
                blendingDuration = options.blendingDuration;
                override |= OVR_BLENDINGDURATION;
            }
            if (options.autoReverseEnabled != null)
            {
                autoReverseEnabled = options.autoReverseEnabled;
                override |= OVR_AUTOREV;
            }
            if (options.repeatCount != null)
            {
                repeatCount = options.repeatCount;
                override |= OVR_REPEAT;
            }
            if (options.recursive != null)
            {
            	recursive = options.recursive;
            }
        }
        // This controller first, then every descendant, all under one listener.
        play(group, listener, override, duration, blendingDuration, autoReverseEnabled, repeatCount);
        if (recursive) {
            for (SXRNode child : mNode.mChildArray) {
                play(child, group, listener, override, duration,
                        blendingDuration, autoReverseEnabled, repeatCount);
            }
        }
        return listener.started();
    }

    /**
     * Stop animation of the specified animation group.
     *
     * If {@code recursive} is {@code true}, the whole hierarchy will be searched
     * for the animation group and all animations within the group will be stopped.
     *
     * @see #stop(String)
     *
     * @param group name of the animation group to stop
     * @param recursive if {@code true} animation will be stopped recursively
     */
    public void stopGroup(String group, boolean recursive)
    {
    	// Entries stay in mData so the group can be played again. Their ids are reset when the end
    	// events arrive.
    	if (recursive)
        {
            stopGroup(mNode, group);
        }
    	else
        {
            stopGroupNonRecursive(group);
        }
    }

    /**
     * Stop animation of the specified animation group in the whole hierarchy.
     *
     * @param group name of the animation group to stop
     */
    public void stopGroup(String group)
    {
        stopGroup(mNode, group);
    }

    /**
     * Stops animation at a particular channel on the {@link SXRNode} this object is
     * attached to.
     *
     * @param group name of the animation group to remove
     * @param channel channel name
     *
     */
    public void remove(String group, String channel)
    {
    	// A null group removes every group; a null channel removes the whole group.
    	if (group == null)
        {
            remove(null);
            return;
        }
        if (channel == null)
        {
            remove(group);
            return;
        }
        Map<String, Entry> index = mData.get(group);
        if (index != null)
        {
        	Entry entry = index.get(channel);
            if (entry != null)
            {
                if (entry.mId != -1)
                {
                    mNode.removeAnimation(entry.mId);
                }
                index.remove(channel);
                // Empty groups are dropped so getGroupNames no longer reports them.
                if (index.size() == 0)
                {
                    mData.remove(group);
                }
            }
        }
    }

    /**
     * Stop all animations.
     * @param recursive specifies if the whole hierarchy should be searched
     */
    public void stopAll(boolean recursive)
    {
    	stopAll(mNode, recursive);
    }

    /**
     * Suspend animation of the specific animation group.
     *
     * Suspended animations can be resumed by calling {@link #resumeGroup(String,boolean)}.
     *
     * An animation-suspended callback will be raised once animation is suspended.
     *
     * @see #stopGroup(String,boolean)
     * @see #resumeGroup(String,boolean)
     *
     * @param group name of the animation group to suspend
     * @param recursive if {@code true} animation will be suspended recursively
     */
    public void suspendGroup(String group, boolean recursive)
    {
    	if (recursive)
        {
            suspendGroup(mNode, group);
        }
    	else
        {
            suspendGroupNonRecursive(group);
        }
    }

    /**
     * Suspend animation of the specific animation group in the whole hierarchy.
     *
     * @param group name of the animation group to suspend
     */
    public void suspendGroup(String group)
    {
        suspendGroup(mNode, group);
    }

    /**
     * Suspend all animations.
     * @param recursive specifies if the whole hierarchy should be searched
     */
    public void suspendAll(boolean recursive)
    {
    	if (recursive)
        {
            suspendAll(mNode);
        }
    	else
        {
            mNode.suspendAllAnimations();
        }
    }

    /**
     * Suspend all animations in the whole hierarchy.
     */
    public void suspendAll()
    {
        suspendAll(mNode);
    }

    /**
     * Resume a specific animation group.
     *
     * This method resumes all animations belonging to the animation group.
     * Only animations which belong to this animation group will be affected.
     *
     * @see #stopGroup(String,boolean)
     * @see #suspendGroup(String,boolean)
     *
     * @param group name of the animation group to resume
     * @param recursive if {@code true} animation will be resumed recursively
     */
    public void resumeGroup(String group, boolean recursive)
    {
    	if (recursive)
        {
            resumeGroup(mNode, group);
        }
    	else
        {
            resumeGroupNonRecursive(group);
        }
    }

    /**
     * Resume a specific animation group in the whole hierarchy.
     *
     * @param group name of the animation group to resume
     */
    public void resumeGroup(String group)
    {
        resumeGroup(mNode, group);
    }

    /**
     * Resume all animations.
     * @param recursive specifies if the whole hierarchy should be searched
     */
    public void resumeAll(boolean recursive)
    {
    	if (recursive)
        {
            resumeAll(mNode);
        }
    	else
        {
            mNode.resumeAllAnimations();
        }
    }

    /**
     * Resume all animations in the whole hierarchy.
     */
    public void resumeAll()
    {
        resumeAll(mNode);
    }

    /**
     * Gets an {@link SXRAnimation} by its name from the animation group.
     *
     * @param group name of the animation group to get the animation from.
     * @param channel channel name
     * @return {@link SXRAnimation}
     */
    public SXRAnimation get(String group, String channel)
    {
    	Map<String, Entry> index = mData.get(group);
    	if (index == null)
        {
            return null;
        }
    	Entry ret = index.get(channel);
    	if (ret == null)
        {
            return null;
        }
    	return ret.mAnimation;
    }

    /**
     * Get the {@link SXRAnimation} objects in the specified animation group.
     *
     * @return list of {@link SXRAnimation}s in the animation group, or null
     */
    public List<SXRAnimation> getGroup(String group)
    {
    	Map<String, Entry> index = mData.get(group);
    	if (index == null || index.size() == 0)
        {
            return null;
        }
    	// A new list, so changes to it do not affect the group.
    	ArrayList<SXRAnimation> list = new ArrayList<SXRAnimation>(index.size());
    	for (Entry entry : index.values())
        {
    		list.add(entry.mAnimation);
        }
        return list;
    }

    /**
     * Checks if any animation in the group is playing
     *
     * @param group group name
     * @return true if animation is playing
     */
    public boolean isGroupRunning(String group)
    {
        // Checks group entries only; isRunning covers one-shot animations.
        if (group != null)
        {
        	Map<String, Entry> index = mData.get(group);
            if (index != null)
            {
            	for (Entry entry : index.values())
                {
                    if (entry.mId != -1)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks if any one-shot animation played under the group name is still running
     *
     * @param group group name
     * @return true if animations playing
     */
    public boolean isRunning(String group)
    {
    	return group == null ? false : mRunning.get(group) != null;
    }

    /**
     * Remove the specified {@link SXRAnimationCallback} from the list of
     * callbacks of this animation controller.
     *
     * @param callback Reference to the {@link SXRAnimationCallback} object.
     */
    public void unregisterCallback(SXRAnimationCallback callback)
    {
    	if (callback != null)
        {
    		// Removes one occurrence only, matching the single registration made per playback.
    		mCallback.removeFirstOccurrence(callback);
        }
    }

    private void remove(String group)
    {
    	if (group == null)
        {
    		// With a null group, every group is stopped and dropped.
    		for (Map<String, Entry> entries : mData.values())
            {
                stop(entries);
            }
            mData.clear();
            return;
        }
    	Map<String, Entry> index = mData.get(group);
        if (index != null)
        {
            stop(index);
            mData.remove(group);
        }
    }

    private void stop(Map<String, Entry> index)
    {
    	for (Entry entry : index.values())
        {
            if (entry.mId != -1)
            {
                mNode.removeAnimation(entry.mId);
            }
        }
    }

    static private void stopAll(SXRNode node, boolean recursive)
    {
        // Every animation on the node is removed, so the controller's one-shot ids are cleared
        // too, which keeps isRunning in step.
        node.removeAllAnimations();
        if (node.mAnimationController != null)
        {
            node.mAnimationController.mRunning.clear();
        }
        if (recursive)
        {
        	for (SXRNode child : node.mChildArray)
            {
                stopAll(child, recursive);
            }
        }
    }

    private void forEach(String group, Consumer<SXRAnimation> observer)
    {
    	Map<String, Entry> index = mData.get(group);
        if (index != null)
        {
        	for (Entry entry : index.values())
            {
                observer.accept(entry.mAnimation);
            }
        }
    }

    private void forEach(SXRNode node, String group, Consumer<SXRAnimation> observer)
    {
        if (node.mAnimationController != null)
        {
            node.mAnimationController.forEach(group, observer);
        }
        for (SXRNode child : node.mChildArray)
        {
            forEach(child, group, observer);
        }
    }

    static private void getGroupNames(SXRNode node, Set<String> ret)
    {
    	if (node.mAnimationController != null)
        {
    		for (String group : node.mAnimationController.mData.keySet())
            {
        		ret.add(group);
            }
        }
    	for (SXRNode child : node.mChildArray)
        {
    		getGroupNames(child, ret);
        }
    }

    static private void resumeAll(SXRNode node)
    {
    	node.resumeAllAnimations();
    	for (SXRNode child : node.mChildArray)
        {
    		resumeAll(child);
        }
    }

    static private void getRunningGroupNames(SXRNode node, Set<String> ret,
            boolean recursive)
    {
    	if (node.mAnimationController != null)
    	{
    		Map<String, Map<String, Entry>> data =
    				node.mAnimationController.mData;
            for (Map.Entry<String, Map<String, Entry>> mapEntry : data.entrySet())
            {
            	for (Entry entry : mapEntry.getValue().values())
                {
                    if (entry.mId != -1)
                    {
                        ret.add(mapEntry.getKey());
                        break;
                    }
                }
            }
        }
        if (recursive)
        {
        	for (SXRNode child : node.mChildArray)
            {
                getRunningGroupNames(child, ret, recursive);
            }
        }
    }

    private void suspendGroupNonRecursive(String group)
    {
    	Map<String, Entry> index = mData.get(group);
        if (index != null)
        {
        	for (Entry entry : index.values())
            {
                if (entry.mId != -1)
                {
                    mNode.suspendAnimation(entry.mId);
                }
            }
        }
    }

    private void stopGroupNonRecursive(String group)
    {
    	Map<String, Entry> index = mData.get(group);
        if (index != null)
        {
        	for (Entry entry : index.values())
            {
                if (entry.mId != -1)
                {
                    mNode.removeAnimation(entry.mId);
                }
            }
        }
    }

    private void resumeGroupNonRecursive(String group)
    {
    	Map<String, Entry> index = mData.get(group);
        if (index != null)
        {
        	for (Entry entry : index.values())
            {
                if (entry.mId != -1)
                {
                    mNode.resumeAnimation(entry.mId);
                }
            }
        }
    }

    private static void suspendGroup(SXRNode node, String group)
    {
    	if (node.mAnimationController != null)
        {
            node.mAnimationController.suspendGroupNonRecursive(group);
        }
    	for (SXRNode child : node.mChildArray)
        {
            suspendGroup(child, group);
        }
    }

    private static void stopGroup(SXRNode node, String group)
    {
    	if (node.mAnimationController != null)
        {
            node.mAnimationController.stopGroupNonRecursive(group);
        }
    	for (SXRNode child : node.mChildArray)
        {
            stopGroup(child, group);
        }
    }

    private static void resumeGroup(SXRNode node, String group)
    {
    	if (node.mAnimationController != null)
        {
            node.mAnimationController.resumeGroupNonRecursive(group);
        }
    	for (SXRNode child : node.mChildArray)
        {
            resumeGroup(child, group);
        }
    }

    private static void suspendAll(SXRNode node)
    {
    	node.suspendAllAnimations();
        for (SXRNode child : node.mChildArray)
        {
            suspendAll(child);
        }
    }

    private static void remove(SXRNode node, String group)
    {
    	if (node.mAnimationController != null)
        {
            node.mAnimationController.remove(group);
        }
    	for (SXRNode child : node.mChildArray)
        {
            remove(child, group);
        }
    }

    private static void play(SXRNode node, String group, Listener listener)
    {
    	if (node.mAnimationController != null)
        {
            node.mAnimationController.play(group, listener);
        }
    	for (SXRNode child : node.mChildArray)
        {
            play(child, group, listener);
        }
    }

    private static void play(SXRNode node, String group, Listener listener, int override,
            int duration, int blendingDuration, boolean autoReverseEnabled, int repeatCount)
    {
    	if (node.mAnimationController != null)
        {
            node.mAnimationController.play(group, listener, override, duration,
                    blendingDuration, autoReverseEnabled, repeatCount);
        }
    	for (SXRNode child : node.mChildArray)
        {
            play(child, group, listener, override, duration,
                    blendingDuration, autoReverseEnabled, repeatCount);
        }
    }

    /**
     * The overrides apply only around the add call. The animation's own values are restored in
     * finally, even when the add throws, so the stored animation keeps its settings for later
     * plays.
     */
    private int addAnimation(SXRAnimation animation, int slotId,
            SXRAnimationNativeListener listener, int override, int duration,
            int blendingDuration, boolean autoReverseEnabled, int repeatCount)
    {
    	int originalDuration = 0;
        if ((override & OVR_DURATION) != 0)
        {
            originalDuration = animation.getDuration();
            animation.setDuration(duration);
        }
        int originalBlendingDuration = 0; // to keep compiler happy
        if ((override & OVR_BLENDINGDURATION) != 0)
        {
            originalBlendingDuration = animation.getBlendingDuration();
            animation.setBlendingDuration(blendingDuration);
        }
        boolean originalAutoRev = false; // to keep compiler happy
        if ((override & OVR_AUTOREV) != 0)
        {
            originalAutoRev = animation.isAutoReverseEnabled();
            animation.setAutoReverseEnabled(autoReverseEnabled);
        }
        int originalRepeatCount = 0; // to keep compiler happy
        if ((override & OVR_REPEAT) != 0)
        {
            originalRepeatCount = animation.getRepeatCount();
            animation.setRepeatCount(repeatCount);
        }
        try
        {
            // A slot of -1 means the animation is added without a slot.
            final int id = slotId == -1 ? mNode.addAnimation(animation, listener) :
                mNode.addAnimation(animation, slotId, listener);
            return id;
        }
        finally
        {
            if ((override & OVR_DURATION) != 0)
            {
                animation.setDuration(originalDuration);
            }
            if ((override & OVR_BLENDINGDURATION) != 0)
            {
                animation.setBlendingDuration(originalBlendingDuration);
            }
            if ((override & OVR_AUTOREV) != 0)
            {
                animation.setAutoReverseEnabled(originalAutoRev);
            }
            if ((override & OVR_REPEAT) != 0)
            {
                animation.setRepeatCount(originalRepeatCount);
            }
        }
    }

    private void play(String group, Listener listener)
    {
    	Map<String, Entry> index = mData.get(group);
        if (index == null)
        {
            return;
        }
    	for (Entry entry : index.values())
        {
    		// mId must be assigned before listener.addAnimation, which keys the entry by it.
    		entry.mId = entry.mSlotId == -1 ? mNode.addAnimation(entry.mAnimation, listener) :
                mNode.addAnimation(entry.mAnimation, entry.mSlotId, listener);
    		listener.addAnimation(entry);
        }
    }

    private void play(String group, Listener listener, int override, int duration,
            int blendingDuration, boolean autoReverseEnabled, int repeatCount)
    {
    	Map<String, Entry> index = mData.get(group);
        if (index == null)
        {
            return;
        }
    	for (Entry entry : index.values())
        {
    		entry.mId = addAnimation(entry.mAnimation, entry.mSlotId, listener, override,
                    duration, blendingDuration, autoReverseEnabled, repeatCount);
    		listener.addAnimation(entry);
        }
    }

    /**
     * Plays all {@link SXRAnimation} objects that have been added to the hierarchy
     * which match the specified group name.
     *
     * The method searches this controller and the controllers of all
     * {@link SXRNode} objects within the hierarchy.
     */
    public boolean playGroup(String group)
    {
    	return playGroup(group, null, true);
    }

    /**
     * Plays all {@link SXRAnimation} objects that have been added to the hierarchy
     * which match the specified group name.
     *
     * The method will also search the controllers attached to all {@link SXRNode}
     * objects within the hierarchy and play any animations that match this
     * animation group name.
     *
     * @param group name of the animation group to play
     * @param callback Reference to the callback object descending from
     *            {@link SXRAnimationCallback}, or null to turn off animation callbacks.
     * @return true if one or more animations started, false otherwise
     */
    public boolean playGroup(String group, SXRAnimationCallback callback)
    {
    	return playGroup(group, callback, true);
    }

    /**
     * Works like play(group, animation, callback), but passes the material's native id as the
     * slot.
     */
    public void play(SXRMaterial material, String groupName,
            SXRAnimation animation, SXRAnimationCallback callback)
    {
    	if (material == null || animation == null)
        {
            throw new IllegalArgumentException("Parameter material or animation can't be null");
        }
        Listener listener = Listener.create(groupName, callback, this);
        final int id = mNode.addAnimation(animation,
                material.mMaterialNative.getId(), listener);
        listener.observeAnimation(id);
        listener.started();
        if (groupName == null)
        {
            return;
        }
        Set<Integer> ids = mRunning.get(groupName);
        if (ids == null)
        {
            ids = new ArraySet<Integer>(16);
            mRunning.put(groupName, ids);
        }
        ids.add(id);
    }

    /**
     * Add an {@link SXRAnimation} to this scene's animation controller using
     * the specified material.
     *
     * @param group group of the animation group to use
     * @param animation {@link SXRAnimation} to add
     * @param material {@link SXRMaterial} to apply during animation
     */
    public void add(String group, SXRAnimation animation, SXRMaterial material)
    {
    	if (group == null)
        {
            throw new IllegalArgumentException("Parameter groupName can't be null");
        }
    	if (animation == null)
        {
            throw new IllegalArgumentException("Parameter animation can't be null");
        }
    	Map<String, Entry> index = mData.get(group);
        if (index == null)
        {
            index = new ArrayMap<String, Entry>(8);
            mData.put(group, index);
        }
        // The channel is the key. A previous entry for it is replaced and, if it is playing,
        // removed from the node.
        Entry entry = index.put(animation.getChannel(), material != null ?
                new Entry(animation, material.mMaterialNative.getId()) :
                    new Entry(animation));
        if (entry != null && entry.mId != -1)
        {
            mNode.removeAnimation(entry.mId);
        }
    }

}
