// Stand-in for Samsung's SemMediaResourceHelper (framework, not on plain Android): how many video
// pixels the device's codecs can handle. Plain Android can't tell the capacity left in use, so
// getRemainedVideoCapacity answers the "not supported" value 1234567890; getMaxVideoCapacity is the largest frame an
// AVC decoder on the device supports (MediaCodecList), or 4K UHD when the list names none.
package com.samsung.android.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class SemMediaResourceHelper {
    private static final int NOT_SUPPORTED = 1234567890;
    private static final int UHD = 3840 * 2160;

    private SemMediaResourceHelper() {
    }

    public static SemMediaResourceHelper createInstance(int resourceType, boolean listen) {
        return new SemMediaResourceHelper();
    }

    public int getRemainedVideoCapacity() {
        return NOT_SUPPORTED;
    }

    public int getMaxVideoCapacity() {
        int max = 0;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase("video/avc")) continue;
                MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                if (caps != null) {
                    max = Math.max(max, caps.getSupportedWidths().getUpper() * caps.getSupportedHeights().getUpper());
                }
            }
        }
        return max > 0 ? max : UHD;
    }
}
