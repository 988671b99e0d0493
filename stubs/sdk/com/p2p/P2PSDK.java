/*
 * Stand-in for the CS2 PPCS P2P SDK's P2PSDK helper (com.p2p, a native vendor SDK that no registry
 * serves): checks device ids, initialises PPCS_APIs with the device's init string and describes a
 * session. Network detection answers that no P2P server is reachable (there is none here); devices
 * are reached through the PPCS_APIs stand-in.
 */
package com.p2p;

import android.content.Context;

import com.p2p.pppp_api.PPCS_APIs;
import com.selrero.p2ptester.Model.DIDModel;
import com.selrero.p2ptester.Model.SessionModel;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class P2PSDK {

    /** A device id: prefix letters, serial number, check code, e.g. "ABCD-123456-XYZAB". */
    private static final Pattern DID = Pattern.compile("^([A-Za-z]{1,8})-?(\\d{1,9})-?([A-Za-z]{5})$");

    private static P2PSDK instance;

    public String mLastResultString = "";
    public boolean mIsReadWriteTesterRun;
    private Context context;
    private DIDModel didModel;

    public static synchronized P2PSDK getInstance() {
        if (instance == null) {
            instance = new P2PSDK();
        }
        return instance;
    }

    public void configP2PSDK(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The id in canonical form (upper case, dash separated), or null with the reason in mLastResultString. */
    public String checkDID(String did) {
        if (did == null) {
            mLastResultString = "DID is null";
            return null;
        }
        Matcher m = DID.matcher(did.trim());
        if (!m.matches()) {
            mLastResultString = "Invalid DID: " + did;
            return null;
        }
        mLastResultString = "";
        return m.group(1).toUpperCase() + "-" + m.group(2) + "-" + m.group(3).toUpperCase();
    }

    public void updateDIDModel(DIDModel model) {
        this.didModel = model;
    }

    public int initializeP2P(String initString) {
        int ret = PPCS_APIs.PPCS_Initialize(initString == null ? null : initString.getBytes(StandardCharsets.US_ASCII));
        mLastResultString = ret == 0 ? "" : "PPCS_Initialize failed: " + ret;
        return ret;
    }

    /** Network detection needs the P2P servers, which are not here. */
    public int networkDetect(String initString) {
        mLastResultString = "network detect: no P2P server reachable";
        return PPCS_APIs.ERROR_PPCS_TIME_OUT;
    }

    public SessionModel checkSession(int session) {
        SessionModel model = new SessionModel();
        model.session = session;
        return model;
    }

    public void deInitializeP2P() {
        PPCS_APIs.PPCS_DeInitialize();
        didModel = null;
    }
}
