/*
 * Runs an interactive liveness check and reports each stage to a single OnLivenessListener. init
 * checks the API credentials and the license before it sends onInitialized, and the base class
 * then drives the status, alignment and motion callbacks through the notify methods. When
 * detection finishes, processDetectResult asks the server for a liveness id, then for an anti-hack
 * score, and onAntihack compares that score with mThreshold to report OK or a hack result. Errors
 * go through notifyError, which also calls cancel, so the listener and any pending HTTP helper are
 * dropped and later notifications are skipped.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.sensetime.senseid.sdk.liveness.interactive.common.network.AbstractLivenessUtils;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpResult;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.JsonparseUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceState;

import java.util.List;

final class InteractiveLivenessEngine extends AbstractInteractiveLivenessLibrary {

    /**
     * Exclusive upper bound for an accepted hack score; setThreshold replaces it and expects a
     * value from 0 to 1.
     */
    private float mThreshold = 0.99f;
    @NonNull
    private OnLivenessListener mLiveListener;
    /**
     * Kept from processDetectResult until releaseReferences so that a pending request can be
     * cancelled; null when no request has been started.
     */
    private AbstractLivenessUtils mHttpUtils = null;


    /**
     * Clears the listener and cancels the HTTP helper before calling release(), so no callback
     * reaches the listener after cancellation.
     */
    @Override
    protected final void cancel() {
        releaseReferences();

        release();
    }


    /**
     * Stores the listener first so that even a credential error can be reported. Returns false on
     * an empty key or secret or on a non-OK license result, and returns true only after
     * onInitialized is sent.
     */
    final boolean init(@NonNull Context context, @NonNull String apiKey, @NonNull String apiSecret,
                       @NonNull String licensePath, @NonNull String licenseKey,
                       @NonNull OnLivenessListener liveListener) {
        mLiveListener = liveListener;

        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            // Reported directly rather than through notifyError, so the engine is not cancelled
            // and the listener stays set.
            mLiveListener.onError(ResultCode.STID_E_API_KEY_INVALID);
            return false;
        }

        mApiKey = apiKey;
        mApiSecret = apiSecret;

        ResultCode resultCode = this.init(context, licensePath, null, licenseKey);
        if (ResultCode.OK != resultCode) {
            // notifyError also cancels the engine, so the listener is cleared after this failure.
            notifyError(resultCode);
            return false;
        }

        if (null != mLiveListener) {
            mLiveListener.onInitialized();
        }

        return true;
    }

    @Override
    protected final void notifyAligned() {
        if (null != mLiveListener) {
            mLiveListener.onAligned();
        }
    }

    protected final void notifyDetectOver(ResultCode resultCode, String xRequestId,
                                          String livenessId, byte[] protoBuf, List<byte[]> images) {
        if (null != mLiveListener) {
            mLiveListener.onDetectOver(resultCode, xRequestId, livenessId, protoBuf, images);
        }
    }

    /**
     * Every error sent here ends the session: the listener hears it first, then cancel drops the
     * listener and stops any request.
     */
    protected final void notifyError(ResultCode resultCode) {
        if (null != mLiveListener) {
            mLiveListener.onError(resultCode);
        }
        cancel();
    }

    @Override
    protected final void notifyMotionSet(int motion, int sequence) {
        if (null != mLiveListener) {
            mLiveListener.onMotionSet(motion, sequence);
        }
    }

    @Override
    protected final void notifyNetworkBegin() {
        if (null != mLiveListener) {
            mLiveListener.onOnlineCheckBegin();
        }
    }

    protected final void notifyStatusUpdate(@FaceState int faceState, FaceOcclusion occlusionState,
                                            @FaceDistance int faceDistance) {
        if (null != mLiveListener) {
            mLiveListener.onStatusUpdate(faceState, occlusionState, faceDistance);
        }
    }

    /**
     * Accepts only scores in the range [0, mThreshold). With the default 0.99, a score of 0.5
     * gives OK and 0.995 gives STID_E_HACK. The -1 used when hackness_score is missing also gives
     * STID_E_HACK, because it is below zero.
     */
    protected final void onAntihack(String xRequestId, String livenessId, double hackScore,
                                    DetectResult detectResult) {
        if (Double.compare(hackScore, 0.0) >= 0 && hackScore < mThreshold) {
            notifyDetectOver(ResultCode.OK, xRequestId, livenessId, detectResult.protobuf,
                    detectResult.images);
        } else {
            notifyDetectOver(ResultCode.STID_E_HACK, xRequestId, livenessId,
                    detectResult.protobuf, detectResult.images);
        }
    }

    /**
     * A successful result produces no callback from this method; only a null result or a non-OK
     * code is reported.
     */
    @Override
    protected final void onNetworkFinished(HttpResult httpResult, AbstractContentType type) {
        String xRequestId, livenessId;
        if (null == httpResult) {
            notifyDetectOver(ResultCode.STID_E_SERVER_ACCESS, null, null,
                    ((DetectResult) type).protobuf, ((DetectResult) type).images);
            return;
        }

        // 如果失败，通知调用者
        if (httpResult.getResultCode() != ResultCode.OK) {
            livenessId = JsonparseUtil.optString(httpResult.getResultData(), "id");
            // The request id header is read only when the error body carried an id; otherwise both
            // ids are reported as null.
            xRequestId = null == livenessId ? null : httpResult.getHeaderField("x-request-id");
            notifyDetectOver(httpResult.getResultCode(), xRequestId, livenessId,
                    ((DetectResult) type).protobuf, ((DetectResult) type).images);
        }
    }

    @Override
    protected final void onStatusUpdate(@FaceState int faceState, FaceOcclusion occlusionState,
                                        @FaceDistance int faceDistance) {
        notifyStatusUpdate(faceState, occlusionState, faceDistance);
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    @Override
    protected final void processDetectResult(ResultCode resultCode, final DetectResult detectResult,
                                             long motionStartTime) {
        int detectState;
        // Maps the local result to the state code placed in the content JSON: OK becomes 1,
        // STID_E_TIMEOUT becomes 2, and any other code becomes 3.
        switch (resultCode) {
            case OK:
                detectState = 1;
                break;
            case STID_E_TIMEOUT:
                detectState = 2;
                break;
            default:
                detectState = 3;
        }

        // Local failures are reported without any network call.
        if (!ResultCode.OK.equals(resultCode)) {
            notifyDetectOver(resultCode, null, null,
                    detectResult.protobuf, detectResult.images);
            return;
        }

        notifyNetworkBegin();
        String contentJson =
                detectResult.generateContentJson(motionStartTime, detectState, getVersionName())
                        .toString();

        // If no HTTP helper is available, the method returns after onOnlineCheckBegin and sends no
        // further callback.
        mHttpUtils = getHttpUtils();
        final String networkType = getNetworkType();
        if (null == mHttpUtils) {
            return;
        }

        // First request: posts the content JSON and reads the liveness id from the id field of the
        // response.
        mHttpUtils.checkLivenessIdSync(new HttpListener() {
            @Override
            public void onFinished(HttpResult livenessIDResult) {
                if (null == livenessIDResult) {
                    return;
                }

                ResultCode errorCode = livenessIDResult.getResultCode();
                if (!ResultCode.OK.equals(errorCode)) {
                    notifyDetectOver(errorCode, null, null, detectResult.protobuf, detectResult.images);
                    return;
                }

                String livenessId = JsonparseUtil.optString(livenessIDResult.getResultData(), "id");
                // An empty id, or an mHttpUtils cleared by a cancel during the wait, is reported
                // as STID_E_SERVER_ACCESS.
                if (TextUtils.isEmpty(livenessId) || null == mHttpUtils) {
                    notifyDetectOver(ResultCode.STID_E_SERVER_ACCESS, null, null,
                            detectResult.protobuf, detectResult.images);
                    return;
                }

                // Second request: sends the anti-hack JSON built from the liveness id, and its
                // response carries the hack score.
                mHttpUtils.checkAntihackSync(new HttpListener() {
                    @Override
                    public void onFinished(HttpResult antihackResult) {
                        if (null == antihackResult) {
                            return;
                        }

                        ResultCode errorCode1 = antihackResult.getResultCode();
                        if (!ResultCode.OK.equals(errorCode1)) {
                            notifyDetectOver(errorCode1,
                                    antihackResult.getHeaderField("x-request-id"),
                                    livenessId, detectResult.protobuf,
                                    detectResult.images);
                            return;
                        }

                        // Defaults to -1 when the field is missing, and onAntihack treats that
                        // value as a hack.
                        double hackness =
                                JsonparseUtil.optDouble(antihackResult.getResultData(),
                                        "hackness_score", -1);
                        onAntihack(antihackResult.getHeaderField("x-request-id"), livenessId, hackness,
                                detectResult);
                    }
                }, mApiKey, mApiSecret, networkType, getVersionName(),
                        detectResult.generateAntihackJson(livenessId, false).toString(), detectResult);
            }
        }, mApiKey, mApiSecret, networkType, getVersionName(), contentJson, detectResult);
    }

    @Override
    protected final void releaseReferences() {
        // Clearing the listener here makes every notify method a no-op from this point on.
        mLiveListener = null;
        if (null != mHttpUtils) {
            mHttpUtils.cancel();
            mHttpUtils = null;
        }
    }

    @Override
    protected final void setDetectTimeout(@IntRange(from = 0) long timeout) {
        // Stored in the base-class field; the annotation requires a non-negative value.
        mDetectTimeout = timeout;
    }

    /**
     * An invalid motion list is treated as a fatal error and cancels the engine through
     * notifyError.
     */
    final void setMotions(int[] motions, int number) {
        ResultCode errorCode = setMotionList(motions, number);
        if (!ResultCode.OK.equals(errorCode)) {
            notifyError(errorCode);
        }
    }

    @Override
    protected final void startLocalAntiHack(DetectResult detectResult) {
    }

    public final void setThreshold(@FloatRange(from = 0f, to = 1f) float threshold) {
        mThreshold = threshold;
    }

}
