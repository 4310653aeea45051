/*
 * Texture setup for a world's models and holders runs in two phases: genTextures runs with a GL10
 * handle and stores the lists, then load starts a background thread whose run loads each texture
 * while the world's mTextureIsLoading flag is set. genTextures must come before load.
 */
package com.prinedex.tiffany.world;

import android.util.Log;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class TFDelayLoader implements Runnable {
	static final String TAG = "TFDelayLoader";

	/**
	 * One shared instance; each getInstance call replaces the world that run will flag.
	 */
	static final TFDelayLoader loaderInstance= new TFDelayLoader();
	private static TFWorld mWorld;

	private LinkedList<TFModel> mArrayModel;
	private LinkedList<TFHolder> mArrayHolder;

	static TFDelayLoader getInstance(TFWorld world) {
		mWorld = world;
		return loaderInstance;
	}

	/**
	 * The stored lists are the ones run later walks.
	 */
	void genTextures(GL10 gl, LinkedList<TFModel> arrayModel, LinkedList<TFHolder> arrayHolder) {
	    mArrayModel = arrayModel;
	    mArrayHolder = arrayHolder;

        for (TFModel m : mArrayModel) {
            m.genTextures(gl, true);
        }

        for (TFHolder h : mArrayHolder) {
            h.genTextures(gl, true);
        }
	}

	// Loads the textures on a background thread
	void load() {
		// Each call starts a new thread over the same stored lists.
		Thread loaderThread = new Thread(this);
		loaderThread.start();
	}

	@Override
	public void run()
	{
	    Log.d(TAG, "thread run started");
		mWorld.mTextureIsLoading = true;
		for (TFModel m : mArrayModel) {
			m.loadTextures(true);
		}

        for (TFHolder h : mArrayHolder) {
            h.loadTextures(true);
        }

		// Cleared only after both loops have finished.
		mWorld.mTextureIsLoading = false;
		Log.d(TAG, "thread run ended");
	}

}
