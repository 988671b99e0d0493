/*
 * Binds QrCodeAddGatwayActivity's scanner view and light button from its window and routes back
 * and light clicks to onViewClicked. unbind clears both fields and both listeners, and it throws
 * if called a second time.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zooch.saifu.R;

public class QrCodeAddGatwayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private QrCodeAddGatwayActivity target;

    private View viewIbLight;
    private View viewIbBack;

    @UiThread
    public QrCodeAddGatwayActivity_ViewBinding(QrCodeAddGatwayActivity target) {
        // Looks up views in the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeAddGatwayActivity_ViewBinding(final QrCodeAddGatwayActivity target, View source) {
        this.target = target;

        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
        // The light view is both a field and a click source, so it is kept here so its listener
        // can be removed later.
        viewIbLight = Utils.findRequiredView(source, R.id.ib_light, "field 'ibLight' and method 'onViewClicked'");
        target.ibLight = Utils.castView(viewIbLight, R.id.ib_light, "field 'ibLight'", ImageButton.class);
        viewIbBack = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        // Debounced listeners ignore a second click until the main thread has handled the first.
        viewIbBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        viewIbLight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QrCodeAddGatwayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.barcodeScannerView = null;
        target.ibLight = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the cleared activity.
        viewIbLight.setOnClickListener(null);
        viewIbLight = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
