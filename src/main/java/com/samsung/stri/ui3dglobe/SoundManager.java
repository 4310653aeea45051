/*
 * Holds a media player reference and playing flag, both starting empty.
 */
package com.samsung.stri.ui3dglobe;

import android.media.MediaPlayer;

public class SoundManager
{
    MediaPlayer mp;
    boolean mbPlaying ;

    SoundManager(){
        mp = null;
        mbPlaying = false;
    }

}
