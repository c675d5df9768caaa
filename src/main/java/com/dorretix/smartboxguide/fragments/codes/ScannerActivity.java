/*
 * Full-screen camera scanner restricted to QR codes. decodeSingle stops after the first code it
 * reads, which goes back to the caller with RESULT_OK before the activity finishes. The camera
 * follows the activity's lifecycle through resume and pause. If the user leaves without a scan, no
 * result is set.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;

/**
 * Scans one QR code with the camera and returns its text under the "result" extra.
 */
public class ScannerActivity extends Activity {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        // Only QR_CODE is decoded, so other barcode formats in view are ignored.
        barcodeView.setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        barcodeView.decodeSingle(result -> {
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera and starts the preview. Without this call nothing is decoded.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the activity is not in the foreground.
        barcodeView.pause();
    }
}
