/*
 * Declares native methods whose bodies come from the smata library, which the static block loads
 * when the class is initialized.
 */
package com.samsung.audio;

public class Smat { 

    public native int init(String mid, int channels);
    public native int extract();
    public native int deinit();
    public native long get_info();
    public native int get_stat();
    public native boolean is_extractable(); 
	
	static {
		System.loadLibrary("smata");
	}
}
