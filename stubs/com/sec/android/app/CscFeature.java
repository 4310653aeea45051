/*
 * Stand-in for Samsung's CSC feature reader (country and carrier customisation). It reads the
 * customer feature file when the device has one (tags such as <CscFeature_Clock_X>TRUE</...>);
 * without that file every feature is off and every string empty.
 */
package com.sec.android.app;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class CscFeature {
    private static final String FEATURE_FILE = "/system/csc/feature.xml";
    private static CscFeature sInstance;
    private final HashMap<String, String> mFeatures = new HashMap<>();

    public static synchronized CscFeature getInstance() {
        if (sInstance == null) {
            sInstance = new CscFeature();
        }
        return sInstance;
    }

    private CscFeature() {
        File file = new File(FEATURE_FILE);
        if (!file.canRead()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String tag = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlPullParser.TEXT && tag != null) {
                    mFeatures.put(tag, parser.getText().trim());
                } else if (e == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            mFeatures.clear();
        }
    }

    public boolean getEnableStatus(String tag) {
        return "TRUE".equalsIgnoreCase(mFeatures.get(tag));
    }

    public String getString(String tag) {
        String value = mFeatures.get(tag);
        return value == null ? "" : value;
    }
}
