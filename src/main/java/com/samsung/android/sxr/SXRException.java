/*
 * Last-resort handler: prints the stack trace and logs the message with the exception text under
 * the SXR tag, then exits the process with status 0.
 */
package com.samsung.android.sxr;

import android.util.Log;

final class SXRException {
  public static void handle(Exception e, String message) {
    // A null or empty message is replaced so the log line is never blank.
    if (message == null || message.isEmpty()) {
      message = "Unhandled exception";
    }
    e.printStackTrace();
    Log.e("SXR", message + " :" + e.toString());
    System.exit(0);
  }

  public SXRException() {
  }
}
