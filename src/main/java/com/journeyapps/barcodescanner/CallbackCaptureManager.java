package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * The app's capture manager: the library's CaptureManager (camera, permission, lifecycle) whose
 * decoded result goes to a callback set by the screen instead of ending the activity with a result
 * intent. With no callback set it behaves as the library's.
 */
public class CallbackCaptureManager extends CaptureManager {

    /** Receives each decoded barcode. */
    public interface ResultCallback {
        void barcodeResult(BarcodeResult result);
    }

    private ResultCallback resultCallback;

    public CallbackCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        if (resultCallback != null) {
            resultCallback.barcodeResult(rawResult);
        } else {
            super.returnResult(rawResult);
        }
    }
}
