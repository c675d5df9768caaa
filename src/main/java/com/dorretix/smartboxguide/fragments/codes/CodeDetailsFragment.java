/*
 * Takes a Code passed through newInstance, lets the user type a serial number or fill in the one
 * stored on the Code, and sends code, serial and language to processChipcode. While the request
 * runs, a progress bar replaces the continue button, and both are restored on any reply. A
 * successful result opens ShowCodeFragment with the code the server returned. A refused one shows
 * the server's error in a dialog.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.retrofit.ApiUtils;
import com.dorretix.smartboxguide.retrofit.SBService;
import com.dorretix.smartboxguide.retrofit.models.Code;
import com.dorretix.smartboxguide.retrofit.models.Entity;
import com.dorretix.smartboxguide.retrofit.models.ProcessChipCodeResponse;
import com.dorretix.smartboxguide.utils.PrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeDetailsFragment extends BaseFragment {
	private static final String TAG = CodeDetailsFragment.class.getSimpleName();

	/**
	 * Arguments key under which newInstance stores the Code and onCreate reads it back.
	 */
	private static final String CODE_PARAM = "code_param";

	@BindView(R.id.serial_nr_et)
	EditText serialNrEditText;

	@BindView(R.id.continue_btn)
	Button continueButton;

	@BindView(R.id.save_pb)
	ProgressBar mLoader;


	private Code mCode;
	private SBService sbService;

	public CodeDetailsFragment() {
		// Required empty public constructor
	}
	/**
	 * Use this rather than the constructor so that mCode is restored in onCreate, including when
	 * the system recreates the fragment from its saved arguments.
	 */
	public static CodeDetailsFragment newInstance(Code code) {
		CodeDetailsFragment fragment = new CodeDetailsFragment();
		Bundle args = new Bundle();
		args.putSerializable(CODE_PARAM, code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mCode = (Code) getArguments().getSerializable(CODE_PARAM);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_code_details, container, false);
		ButterKnife.bind(this, rootView);

		PrefsUtil.hideKeyboard(rootView.findViewById(R.id.root_rl), getContext());

		sbService = ApiUtils.getSBService();

		return rootView;
	}

	/**
	 * Relies on mCode having been set from the arguments in onCreate.
	 */
	@OnClick(R.id.use_my_serial_btn)
	void onUseMySerialClick(View useMySerialBtn) {
		// use the serial number stored with the code
		serialNrEditText.setText(mCode.getSerialNo());
	}

	@OnClick(R.id.continue_btn)
	void onContinue(View continueBtn) {

		String serialNumber = serialNrEditText.getText().toString();
		// An empty serial stops here with a toast and sends no request.
		if (TextUtils.isEmpty(serialNumber)) {
			Toast.makeText(getContext(), getString(R.string.empty_serial_nr), Toast.LENGTH_SHORT).show();
			return;
		}

		// Hiding the button while the request runs keeps the same code from being sent twice.
		continueButton.setVisibility(View.GONE);
		mLoader.setVisibility(View.VISIBLE);

		Entity entity = getEntity();
		entity.setCode(mCode.getCode());
		entity.setSerialNo(serialNumber);
		entity.setLanguage(PrefsUtil.getPreferences(getActivity(), "language_preference", "en"));
		Log.e(TAG, "onContinue: chipcode = " + mCode.getCode());
		String jsonInString = new Gson().toJson(entity);
		sbService.processChipcode(jsonInString).enqueue(new Callback<ProcessChipCodeResponse>() {
			@Override
			public void onResponse(Call<ProcessChipCodeResponse> call, Response<ProcessChipCodeResponse> response) {
				// Replies can arrive after the fragment is detached, when its views and context
				// are gone.
				if (!isAdded()) return;
				continueButton.setVisibility(View.VISIBLE);
				mLoader.setVisibility(View.GONE);

				if (response.isSuccessful()) {
					ProcessChipCodeResponse processChipCodeResponse = response.body();

					if (processChipCodeResponse.getSuccess()) {
						ShowCodeFragment newFrag = ShowCodeFragment.newInstance(processChipCodeResponse.getCode());
						goToFragment(newFrag);
					} else {
						// Example: the error "Invalid serial" with the code "X1" is shown as
						// "Invalid serial X1"; an empty code leaves the message unchanged.
						String errorMessage = processChipCodeResponse.getErrorMessage();
						if (!TextUtils.isEmpty(processChipCodeResponse.getCode())) {
							errorMessage += " " + processChipCodeResponse.getCode();
						}
						showErrorMsg(errorMessage);
					}

				} else {
					// A non-2xx status only restores the button, and the user sees nothing else.
					Log.e(TAG, "onResponse: not successful");
				}
			}

			@Override
			public void onFailure(Call<ProcessChipCodeResponse> call, Throwable t) {
				if (!isAdded()) return;
				continueButton.setVisibility(View.VISIBLE);
				mLoader.setVisibility(View.GONE);
				Toast.makeText(getContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * The OK button has no action of its own, because AlertDialog closes itself when any button is
	 * pressed.
	 */
	private void showErrorMsg(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}
}
