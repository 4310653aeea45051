/*
 * Copies the meta_data and Float asset folders into the app's data directory, then passes the XML
 * file and Float folder paths to a native preload. Start either runs the work on the calling
 * thread or, after a delay, posts it to a handler that launches a maximum-priority thread. The
 * work holds a class-wide lock, so WaitForDataInit can block until it ends, and GetPreloadState
 * reports the native result. Instances share a static count, and the native data is unloaded when
 * destroy brings that count to zero.
 */
package com.samsung.stri.ui3dglobe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Ui3dInitData {

    /**
     * Raised by each constructor and lowered by destroy.
     */
    private static int nRefCount = 0;
    static
    {
        // Loads the native library once, when the class is first used, so the native methods can
        // be called.
        System.loadLibrary("ui3d-jni");
    }
    
    private static final Object mLock = new Object(); 

    private Context mContext = null;
    /**
     * Bound to the constructing thread's Looper, so that thread needs one; delayed starts are
     * posted there.
     */
    private Handler mInitDataHandler = new Handler();

    private String mPackageSubStr = null;
    private Resources mR = null;
    private int mResId = 0;

    private String mMetaDataPath = null;
    private String mXMLFileName = null;
    private String mFloatDataPath = null;
    private String mSoundDataPath = null;

    private boolean mHasData = false;

    /**
     * Keeps its initial value until a preload runs, then holds what nativePreload returned.
     */
    private static int m_nPreloadState = 0x80001;

    public Ui3dInitData()
    {
        nRefCount++;
    }
    
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void destroy()
    {
        nRefCount--;
        
        // Only the call that brings the count to zero unloads the native data.
        if(nRefCount == 0)
            nativeUnload();
    }

    private Runnable mInitDataRun = new Runnable() {
        public void run() 
        {
           RunInitData();
        }
     };
     
    private Runnable mInitDataRunThread = new Runnable() {
        public void run() 
        {
          long t = SystemClock.uptimeMillis();
          
          long cT = 0;
          synchronized (mLock) {
              // When a resource set is held and the map provider has no default images yet, mResId
              // is decoded unscaled as ARGB_8888 and stored as default bitmap 0.
              if (mR != null) {
                if(Ui3dLogicManager.Instance().GetMapDP().GetDefaultImagesCount() == 0) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inScaled = false;
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap mapBmp = BitmapFactory.decodeResource(mR, mResId, opts);
                    Ui3dLogicManager.Instance().GetMapDP().SetDefaultBitmap(0, mapBmp);
                }
              }

              // With package sub-string p, these are /data/data/p/data/meta_data and
              // /data/data/p/data/Float, and the XML file sits inside meta_data.
              mMetaDataPath = new String("/data/data/"
                      + mPackageSubStr + "/data/meta_data");
              mXMLFileName = mMetaDataPath + "/world_clock.xml";
              mFloatDataPath = new String("/data/data/"
                      + mPackageSubStr + "/data/Float");
              mSoundDataPath = new String("");

              // Float is extracted only if meta_data is in place, copied now or by an earlier run
              // that finished.
              boolean bRes = ExtractData(mMetaDataPath);
              if (bRes) {
                ExtractData(mFloatDataPath);
              }

              cT = SystemClock.uptimeMillis() - t;
              Log.d("UI3d_Init_Data", " ---- TIME : After Ui3dInitData::run(ExtractData()): "+cT+" ms");

              // mHasData holds the last extraction's result, so it is false if meta_data failed
              // (Float is then skipped) or if Float failed; the preload runs only after both
              // succeed.
              if (mHasData) {
                  m_nPreloadState = nativePreload(mXMLFileName, mFloatDataPath);
              }
          }
          
          cT = SystemClock.uptimeMillis() - t;
          Log.d("UI3d_Init_Data", " ---- TIME : After Ui3dInitData::run(): "+cT+" ms");
        }
    };

    /**
     * With a positive delay the work runs later on a new thread; with zero or a negative delay it
     * runs at once on the calling thread, which blocks until copy and preload finish.
     */
    public void Start(Context c, String sPackageSubStr, int nDelayInMilliSec) {

        mPackageSubStr = sPackageSubStr;

        mContext = c;
        
        // run the task InitData depending on the nDelayInMilliSec.
        if(nDelayInMilliSec > 0)
            mInitDataHandler.postDelayed(mInitDataRun, nDelayInMilliSec);
        else
            mInitDataRunThread.run();
    }

    /**
     * Waits only if the work holds the lock at that moment; otherwise it returns at once.
     */
    public static void WaitForDataInit()
    {
        synchronized (mLock) {
            // blocks until the init data task releases the lock
        }
    }

    public static int GetPreloadState()
    {
        return m_nPreloadState;
    }
    
    public boolean HasData() {
      return mHasData;
    }

    public String GetXMLFileName() {
      return mXMLFileName;
    }

    public String GetDataPath() {
      return mFloatDataPath;
    }

    public String GetSoundPath() {
      return mSoundDataPath;
    }

    /**
     * Returns true when the data is in place, copied in this call or by an earlier one that
     * finished, and false on failure. A folder without the marker that a finished copy writes is
     * filled again.
     */
    private boolean ExtractData(String sFolder) {
      File fDataFolder = new File(sFolder);
      // The marker is a sibling file named after the folder, such as
      // /data/data/p/data/meta_data.done.
      File fDoneMarker = new File(sFolder + ".done");
      if (fDoneMarker.exists()) {
        mHasData = true;
        return true;
      }

      AssetManager assetManager = mContext.getAssets();
      // For /data/data/p/data/meta_data, the index past the last slash splits off the asset folder
      // meta_data and the prefix /data/data/p/data/.
      int nFileIndexStart = sFolder.lastIndexOf('/');
      if (nFileIndexStart > 0) {
        nFileIndexStart++;
      }
      String sShortFolder = sFolder.substring(nFileIndexStart);
      String sPreFolder = sFolder.substring(0, nFileIndexStart);
      String[] dataFiles = null;

      try {
        dataFiles = assetManager.list(sShortFolder);
      } catch (IOException e) {
        e.printStackTrace();
      }

      // A missing, unreadable or empty asset folder counts as failure, before any directory is
      // made.
      if ((null == dataFiles) || (dataFiles.length <= 0)) {
        mHasData = false;
        return false;
      }
      fDataFolder.mkdirs();

      String sFileName, sAssetName;
      // Each entry is copied to the same relative path under the prefix; a failure to create,
      // open, write or close the output returns false at once, leaving the marker unwritten so the
      // next run starts over.
      for (int i = 0; i < dataFiles.length; i++) {
        sAssetName = new String(sShortFolder + File.separator + dataFiles[i]);
        sFileName = new String(sPreFolder + sAssetName);
        File fTest = null;
        try {
          fTest = new File(sFileName);
        } catch (Exception e) {
          e.printStackTrace();
          return false;
        }

        // A file already present was left by a copy that did not finish, so it is copied again.
        if (fTest.exists()) {
          fTest.delete();
        }
        // Pauses 5 ms per file, so a folder of 20 files adds at least 100 ms.
        SystemClock.sleep(5);

        InputStream inStream = null;
        try {
          if (!fTest.createNewFile()) {
            mHasData = false;
            return false;
          }
        } catch (IOException e) {
          e.printStackTrace();
          mHasData = false;
          return false;
        }

        try {
          inStream = assetManager.open(sAssetName);
        } catch (IOException e) {
          e.printStackTrace();
          fTest.delete();
          mHasData = false;
          return false;
        }

        FileOutputStream fileOutput = null;
        BufferedOutputStream buffOutput = null;

        try {
          fileOutput = new FileOutputStream(sFileName);
          buffOutput = new BufferedOutputStream(fileOutput);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          try {
            inStream.close();
          } catch (IOException e1) {
            e1.printStackTrace();
          }
          mHasData = false;
          return false;
        }

        if (inStream != null && buffOutput != null) {
          byte[] btData;
          int nNumBytes;
          try {
            // Each asset is copied in a loop of reads until the end of the stream.
            btData = new byte[Math.max(inStream.available(), 8192)];
            while ((nNumBytes = inStream.read(btData, 0, btData.length)) != -1) {
              buffOutput.write(btData, 0, nNumBytes);
            }
          } catch (IOException e) {

            try {
              inStream.close();
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            try {
              fileOutput.close();
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            try {
              buffOutput.close();
            } catch (IOException e1) {
              e1.printStackTrace();
            }

            e.printStackTrace();
            mHasData = false;
            return false;
          }
        }
        try {
          inStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The output streams are closed after the input stream.
        try {
          buffOutput.close();
        } catch (IOException e) {
          e.printStackTrace();
          mHasData = false;
          return false;
        } catch (NullPointerException e) {
          e.printStackTrace();
          mHasData = false;
          return false;
        }

        try {
          fileOutput.close();
        } catch (IOException e) {
          e.printStackTrace();
          mHasData = false;
          return false;
        }
      }
      // A marker that can't be created is only logged; the call still succeeds, and the next run
      // copies the folder again.
      try {
        fDoneMarker.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
      mHasData = true;
      return true;
    }


    private void RunInitData()
    {
        // Runs the work off the handler's thread, at the highest thread priority.
        Thread engine = new Thread(mInitDataRunThread);
        engine.setPriority(Thread.MAX_PRIORITY);
        engine.start();
    }

    private native void nativeUnload();

    private native int nativePreload(String xmlFileName, String floatDataPath);
}
