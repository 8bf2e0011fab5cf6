/*
 * Inflates the fragment_safety layout and adds no behaviour of its own, so everything shown comes
 * from that layout.
 */
package com.example.ryw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ryw.R;

/**
 * The security tab.
 */
public class SecurityFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_safety, container, false);
	}
}
