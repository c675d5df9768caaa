/*
 * Shows the chip-code screen with two buttons, one opening InCodeFragment and the other
 * CodesFragment through goToFragment. The click handlers are attached when ButterKnife.bind runs
 * in onCreateView.
 */
package com.dorretix.smartboxguide.fragments.codes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorretix.smartboxguide.R;
import com.dorretix.smartboxguide.fragments.BaseFragment;

public class ChipCodeFragment extends BaseFragment {

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_chip_code, container, false);
		setTitle(getString(R.string.action_codes));
		ButterKnife.bind(this, rootView);

		showActionBar();

		return rootView;
	}


	/**
	 * Each tap creates a new fragment instance, so the target screen always starts fresh.
	 */
	@OnClick(R.id.enter_in_code_btn)
	void enterInCode() {
		goToFragment(new InCodeFragment());
	}

	@OnClick(R.id.show_codes_btn)
	void showCodes() {
		CodesFragment fragment = new CodesFragment();
		goToFragment(fragment);
	}
}
