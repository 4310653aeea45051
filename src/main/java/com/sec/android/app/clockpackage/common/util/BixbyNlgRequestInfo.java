/*
 * Looks up a natural-language-generation entry by its NLG number in the bundled bixby_nlg XML
 * resource, builds an NlgRequestInfo from that entry's state id, screen parameter and optional
 * result parameter, and passes it to BixbyApi as an NLG request or a delete confirmation. Every
 * public sender goes through the private XML lookup; the overloads differ only in the parameter
 * value and the NlgParamMode they pass. The create-new-alarm path takes two calls:
 * setCreateNewAlarmNlgNumber stores a number in static state, and a later
 * sendCreateNewAlarmNlgInfo reads it, adds year, day, hour and minute result parameters, completes
 * the rule state and clears the number.
 */
package com.sec.android.app.clockpackage.common.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.sec.android.app.clockpackage.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BixbyNlgRequestInfo {

    /**
     * Pending NLG number for the create-new-alarm reply, shared as static state between the setter
     * and sendCreateNewAlarmNlgInfo, which clears it after reading it.
     */
    private static String mCreateNewAlarmNlgNumber;

    /**
     * Reads the XML as a flat event stream rather than as a tree, collecting tag texts once the
     * NLGNo text matches; returns null on a parse failure, when no NLGResponse follows a match, or
     * when no StateID was read.
     */
    private static NlgRequestInfo sendNlgInfoFromXML(Context context, String nlgNumber, String parameterValue) {

        NlgRequestInfo nlgInformation = null;
        String requestedStateId = null;
        String paramName = null;
        String paramATT = null;
        String paramATTValue = null;
        String nlgResponseParameterName = null;

        String nlgTAG = "";
        boolean isMatchComplete = false;
        // isNlgTag is true only from an NLGNo start tag to the next end tag, so only NLGNo text is
        // compared with nlgNumber.
        boolean isNlgTag = false;
        boolean isNlgNumberMatch = false;

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.bixby_nlg);

            if (parser != null) {
                // next() runs before the match flag is tested, so the loop stops at document end
                // or on the first event after the matching NLGResponse text.
                while (parser.next() != XmlPullParser.END_DOCUMENT && isMatchComplete != true) {
                    switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        nlgTAG = parser.getName();
                        if ("NLGNo".equals(nlgTAG)) {
                            isNlgTag = true;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        isNlgTag = false;
                        break;
                    case XmlPullParser.TEXT:
                        if (isNlgTag) {
                            String nlgNumInExcel = parser.getText();
                            // The match flag is never reset, so every tag text read after the
                            // matching NLGNo is captured until NLGResponse; fields placed before
                            // NLGNo are not seen.
                            if (nlgNumber.equalsIgnoreCase(nlgNumInExcel)) {
                                isNlgNumberMatch = true;
                            }
                        }
                        if (isNlgNumberMatch) {
                            if ("StateID".equals(nlgTAG)) {
                                requestedStateId = parser.getText();
                            }
                            if ("ParameterName".equals(nlgTAG)) {
                                paramName = parser.getText();
                            }
                            if ("ParameterAttribute".equals(nlgTAG)) {
                                paramATT = parser.getText();
                            }
                            if ("ParameterAttributeValue".equals(nlgTAG)) {
                                paramATTValue = parser.getText();
                            }
                            if ("NLGResponse".equals(nlgTAG)) {
                                // For example, response text "Alarm set for [Time]" gives the
                                // result parameter name "Time", which is later paired with
                                // parameterValue.
                                if(ClockUtils.isEnableString(parameterValue)){
                                    // The result parameter name is the text between '[' and ']'
                                    nlgResponseParameterName = parser.getText();
                                    nlgResponseParameterName = nlgResponseParameterName.substring(nlgResponseParameterName.indexOf('[') + 1, nlgResponseParameterName.indexOf(']'));
                                    Log.secD("BixbyNlgRequestInfo", "nlgResponseParameterName = " + nlgResponseParameterName);
                                }
                                isMatchComplete = true;
                                Log.secD("BixbyNlgRequestInfo", "nlgNumber = " + nlgNumber + ", requestedStateId = " + requestedStateId + ", paramName = " + paramName + ", att = " + paramATT + ", value =" + paramATTValue);
                            }
                        }
                        break;
                    }
                }
            } else {
                Log.secE("BixbyNlgRequestInfo", "PARSER IS NULL!! Fail to parsing xml file");
                // Both a null parser and a parse error cancel the rule state process, and the
                // method then returns null because isMatchComplete stays false.
                BixbyEMControl.cancelRuleStateProcess();
            }

        } catch (XmlPullParserException | IOException e) {
            Log.secE("BixbyNlgRequestInfo", e.toString());
            BixbyEMControl.cancelRuleStateProcess();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        if (isMatchComplete && requestedStateId != null) {
            nlgInformation = new NlgRequestInfo(requestedStateId);
            // The result parameter is added only when all three screen parameter parts are
            // accepted, so an entry without a screen parameter never carries one.
            if (ClockUtils.isEnableString(paramName) && ClockUtils.isEnableString(paramATT) && ClockUtils.isEnableString(paramATTValue)) {
                nlgInformation.addScreenParam(paramName, paramATT, paramATTValue);

                if (ClockUtils.isEnableString(nlgResponseParameterName)) {
                    nlgInformation.addResultParam(nlgResponseParameterName, parameterValue);
                }
            }
        } else {
            Log.secE("BixbyNlgRequestInfo", "Not matching any cell~!!!");
        }
        return nlgInformation;
    }

    public static void setCreateNewAlarmNlgNumber(String nlgNumber) {
        mCreateNewAlarmNlgNumber = nlgNumber;
    }

    /**
     * requestedNlgData is read as [0] minutes, [1] hours, [2] days, [3] years; for example {30, 2,
     * 0, 0} sends Minutes "30", Hours "2", and "%NULL%" for Days and Year.
     */
    public static void sendCreateNewAlarmNlgInfo(Context context, long[] requestedNlgData) {
        if (ClockUtils.isEnableString(mCreateNewAlarmNlgNumber)) {

            if (BixbyApi.getInstance() != null) {
                // When BixbyApi is null or no rule is running, nothing is sent, but the stored
                // number is still cleared below.
                if (BixbyApi.getInstance().isRuleRunning()) {

                    // A null parameter value means the lookup adds no result parameter of its own;
                    // the time parts are added as result parameters here instead.
                    NlgRequestInfo nlgInformation = sendNlgInfoFromXML(context, mCreateNewAlarmNlgNumber, null);
                    if (nlgInformation != null) {
                        long minutes = requestedNlgData[0];
                        long hours = requestedNlgData[1];
                        long days = requestedNlgData[2];
                        long years = requestedNlgData[3];
                        Log.secD("BixbyNlgRequestInfo", "sendCreateNewAlarmNlgInfo() years = " + years + " days = " + days + ", hours = " + hours + ", minutes = " + minutes);

                        nlgInformation.addResultParam("Year", years != 0 ? Long.toString(years) : "%NULL%");
                        nlgInformation.addResultParam("Days", days != 0 ? Long.toString(days) : "%NULL%");
                        nlgInformation.addResultParam("Hours", hours != 0 ? Long.toString(hours) : "%NULL%");
                        nlgInformation.addResultParam("Minutes", minutes != 0 ? Long.toString(minutes) : "%NULL%");

                        BixbyApi.getInstance().requestNlg(nlgInformation, BixbyApi.NlgParamMode.NONE);
                        // The rule state completes with true after the request and with false when
                        // the lookup finds no entry.
                        BixbyEMControl.completeRuleState(true);
                    } else {
                        Log.secD("BixbyNlgRequestInfo", "sendCreateNewAlarmNlgInfo() nlgInformation is null");
                        BixbyEMControl.completeRuleState(false);
                    }
                }
            }

            // Cleared whether or not a request was sent, so a later call cannot reuse the number.
            mCreateNewAlarmNlgNumber = null;
        }
    }

    /**
     * A null mode falls back to NONE, and a failed lookup sends nothing at all.
     */
    private static void sendNlgInfoFromXML(Context context, String nlgNumber, String parameterValue, BixbyApi.NlgParamMode nlgParamMode) {
        NlgRequestInfo nlgInformation = sendNlgInfoFromXML(context, nlgNumber, parameterValue);

        if (nlgInformation != null) {
            if (nlgParamMode != null) {
                BixbyApi.getInstance().requestNlg(nlgInformation, nlgParamMode);
            } else {
                BixbyApi.getInstance().requestNlg(nlgInformation, BixbyApi.NlgParamMode.NONE);
            }
        }
    }

    public static void sendNlgInfo(Context context, String nlgNumber) {
        sendNlgInfoFromXML(context, nlgNumber, null, BixbyApi.NlgParamMode.NONE);
    }

    public static void sendNlgInfo(Context context, String nlgNumber, String parameterValue) {
        sendNlgInfoFromXML(context, nlgNumber, parameterValue, BixbyApi.NlgParamMode.NONE);
    }

    public static void sendNlgInfoWithParameterMultiple(Context context, String nlgNumber, String parameterValue) {
        sendNlgInfoFromXML(context, nlgNumber, parameterValue, BixbyApi.NlgParamMode.MULTIPLE);
    }

    public static void sendNlgInfoWithParameterMultiple(Context context, String nlgNumber) {
        sendNlgInfoFromXML(context, nlgNumber, null, BixbyApi.NlgParamMode.MULTIPLE);
    }

    /**
     * The lookup result, which is null when no entry matches, goes straight to requestConfirm in
     * DELETE mode together with the caller's listener.
     */
    public static void requestUserDeleteConfirm(Context context, String nlgNumber, String parameterValue, BixbyApi.OnConfirmResultListener listener) {
        NlgRequestInfo nlgInformation = sendNlgInfoFromXML(context, nlgNumber, parameterValue);

        BixbyApi.getInstance().requestConfirm(nlgInformation, BixbyApi.ConfirmMode.DELETE, listener);
    }

}
