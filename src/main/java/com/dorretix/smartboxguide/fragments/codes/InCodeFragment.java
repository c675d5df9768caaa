/*
 * Lets the user enter a code by typing it or by scanning a QR code, then opens the details for
 * that code. Continue wraps the typed text and the stored serial number in a Code and navigates to
 * CodeDetailsFragment. The scan button checks the camera permission, asks for it if needed, and
 * starts ScannerActivity, whose result is written into the text field. The permission answer and
 * the scanner result both come back through the fragment's callbacks, matched by their request
 * codes.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.models.Code;
import com.dorretix.smartboxguide.utils.PrefsUtil;

public class InCodeFragment extends BaseFragment {
    @BindView(R.id.in_code_et)
    EditText inCodeEditText;

    private final static String TAG = InCodeFragment.class.getSimpleName();

    /**
     * These request codes tell the permission callback and the activity-result callback which
     * request they are answering.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int SCANNER_REQ_CODE = 999;


    public InCodeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_in_code, container, false);
        ButterKnife.bind(this, view);
        PrefsUtil.hideKeyboard(view.findViewById(R.id.root_ll), getContext());

        return view;
    }


    @OnClick(R.id.continue_btn)
    void continueOnClick(){
        String inCode = inCodeEditText.getText().toString();
        // Empty text only brings up a prompt; text made only of spaces is not empty to TextUtils
        // and goes through.
        if(TextUtils.isEmpty(inCode)) {
            Toast.makeText(getActivity(),
                    getString(R.string.write_code), Toast.LENGTH_SHORT).show();
        } else {
            // The serial number saved in preferences is attached to the code; if none was saved,
            // the default is used.
            String serialNo = PrefsUtil.getPreferences(getActivity(), "serial_no", "");

            Code code = new Code();
            code.setCode(inCode);
            code.setSerialNo(serialNo);

            goToFragment(CodeDetailsFragment.newInstance(code));
        }
    }


    @OnClick(R.id.scan_qr_iv)
    void scanQrCode(){

        openScanner();
    }

    private void openScanner() {
        // Runtime permissions exist only from Android M onward; earlier versions grant the camera
        // at install time, so there the scanner starts directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);

            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which calls openScanner again;
                // by then the check passes and the scanner starts.
                requestPermissions(new String[]{Manifest.permission.CAMERA} , MY_CAMERA_REQUEST_CODE);
            } else {
                Intent intent = new Intent(getActivity(), ScannerActivity.class);
                startActivityForResult(intent, SCANNER_REQ_CODE);
            }
        } else {
            Intent intent = new Intent(getActivity(), ScannerActivity.class);
            startActivityForResult(intent, SCANNER_REQ_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SCANNER_REQ_CODE){

            // Only a successful scan fills the field; a cancelled scan leaves the typed text as it
            // was. The scanned text is not submitted, so the user still presses continue.
            if(resultCode == Activity.RESULT_OK){
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");

                inCodeEditText.setText(result);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case MY_CAMERA_REQUEST_CODE:
                // An empty results array counts as a refusal, which is what happens when the
                // request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openScanner();
                } else {

                    Toast.makeText(getActivity(), "Camera permission denied", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
