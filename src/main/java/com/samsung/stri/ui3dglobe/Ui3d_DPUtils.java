/*
 * Maps the caller's integer pixel-format codes to Android Bitmap.Config values. Codes 0, 1 and 3
 * each have their own case; code 2 and any other code assert and fall back to RGB_565.
 */
package com.samsung.stri.ui3dglobe;

import android.graphics.Bitmap;

public class Ui3d_DPUtils {

    public static Bitmap.Config ConvertFormat(int ui3d_format) {
        Bitmap.Config config;
        switch (ui3d_format) {      
          case 0: // P565
              config = Bitmap.Config.RGB_565;
              break;
          case 1: // P8888
              config = Bitmap.Config.ARGB_8888;
              break;
          case 3: // P4444
              config = Bitmap.Config.ARGB_4444;
              break;
          default:
              assert(false);
              config = Bitmap.Config.RGB_565;
              break;
        }
        return config;
    }
    
}
