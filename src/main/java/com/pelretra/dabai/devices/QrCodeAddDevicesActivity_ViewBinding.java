/*
 * Wires QrCodeAddDevicesActivity to its layout. It looks up the scanner view, light button, title
 * and album entry from the window's decor view and assigns them to the activity's fields. Back,
 * light and album clicks are sent to onViewClicked. unbind reverses every assignment and listener,
 * so the views no longer reference the activity.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zooch.saifu.R;

/**
 * 设备添加(扫码) ViewBinding
 */

public class QrCodeAddDevicesActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private QrCodeAddDevicesActivity target;

    private View viewIbBack;
    private View viewTvAlbum;
    private View viewIbLight;
    @UiThread
    public QrCodeAddDevicesActivity_ViewBinding(QrCodeAddDevicesActivity target) {
        // Searches the whole window, so the content view must already be set, as onCreate does
        // before it binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeAddDevicesActivity_ViewBinding(final QrCodeAddDevicesActivity target, View source) {
        this.target = target;

        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
        // findRequiredView throws if the id is missing from the layout, so all four views must
        // exist.
        viewIbLight = Utils.findRequiredView(source, R.id.ib_light, "field 'ibLight' and method 'onViewClicked'");
        target.ibLight = Utils.castView(viewIbLight, R.id.ib_light, "field 'ibLight'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTvAlbum = Utils.findRequiredView(source,R.id.tv_album,"field 'tvAlbum' and method 'onViewClicked'");
        target.tvAlbum = Utils.castView(viewTvAlbum,R.id.tv_album,"field 'tvAlbum'",TextView.class);
        viewIbBack = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // current one, so a rapid double tap on back calls finish only once.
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
        viewTvAlbum.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QrCodeAddDevicesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.barcodeScannerView = null;
        target.ibLight = null;
        target.tvTitle = null;
        target.tvAlbum = null;

        // Listeners are removed before the view references are dropped, which cuts the link from
        // the views back to the activity.
        viewIbLight.setOnClickListener(null);
        viewIbLight = null;
        viewTvAlbum.setOnClickListener(null);
        viewTvAlbum = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
