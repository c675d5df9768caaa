/*
 * Shows one code and reads it aloud character by character through the platform text-to-speech
 * engine. The code arrives in the fragment arguments, is read in onCreate and shown in
 * onCreateView, which also creates the engine. Once the engine reports that it is ready, onInit
 * sets US English and speaks the code at once, and the speak button repeats it. Speech stops when
 * the fragment pauses, and the engine is shut down when the fragment is destroyed.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorretix.smartboxguide.R;

import java.util.Locale;

public class ShowCodeFragment extends Fragment implements TextToSpeech.OnInitListener{

    private final static String TAG = ShowCodeFragment.class.getSimpleName();

    private static final String ARG_CODE = "code";

    private String code;

    @BindView(R.id.code_tv)
    TextView codeTextView;

    private TextToSpeech tts;
    private LinearLayout btnSpeak;

    public ShowCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Storing the code in the arguments bundle lets it survive when the system recreates the
     * fragment.
     */
    public static ShowCodeFragment newInstance(String code) {
        ShowCodeFragment fragment = new ShowCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getString(ARG_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_code, container, false);
        ButterKnife.bind(this, view);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // onCreateView can run again for the same fragment, so any engine left from an earlier
        // view is shut down before a new one replaces it.
        if (tts != null) tts.shutdown();
        // The engine starts up asynchronously and reports back through onInit on this fragment.
        tts = new TextToSpeech(getContext(), this);
        tts.stop();

        btnSpeak = view.findViewById(R.id.btnSpeak);
        btnSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speakOut();
            }
        });

        codeTextView.setText(code);

        return view;
    }

    @Override
    public void onPause() {
        tts.stop();
        super.onPause();
    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // If US English is missing or not supported, the button is not enabled here and
            // nothing is spoken automatically.
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // language not available, nothing to speak
            } else {
                btnSpeak.setEnabled(true);
                speakOut();
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    private void speakOut() {
        // Half the normal speaking rate.
        tts.setSpeechRate(0.5f);
        String text = codeTextView.getText().toString();

        // separate every character so the code is spelled out slowly
        String spelledCode = text.replace("", " .  ,  . ").trim();
        // Replacing the empty string inserts the separator before the first character, between
        // every pair of characters and after the last one, so "AB" gets three separators; trim
        // removes only the outer spaces.
        Log.e(TAG, "speakOut: text = " + spelledCode );

        // QUEUE_FLUSH drops anything still being spoken, so a repeated tap starts the code again
        // from the beginning.
        tts.speak(spelledCode, TextToSpeech.QUEUE_FLUSH, null);
    }

}
