package com.pelretra.dabai.devices;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** Stands in for the camera: hands a decoded code to the callback the screen's scanner is waiting with (the beep it plays is a short sound). */
final class Scanner {

    private Scanner() {
    }

    static void show(DecoratedBarcodeView view, String text) throws Exception {
        BarcodeView barcodeView = view.getBarcodeView();
        Field field = BarcodeView.class.getDeclaredField("callback");
        field.setAccessible(true);
        BarcodeCallback waiting = (BarcodeCallback) field.get(barcodeView);
        if (waiting == null) {
            throw new AssertionError("the scanner is not decoding");
        }
        ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo(200, 0));
        waiting.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }
}
