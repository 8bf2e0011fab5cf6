/*
 * Displays one drawable resource as a full page; whoever creates the fragment must call setImageId
 * before its view is created.
 */
package com.example.ryw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ryw.R;

/**
 * One page of the onboarding pager, showing one guide image.
 */
public class GuideFragment extends Fragment {
	/**
	 * Stays 0 if setImageId is never called, and it is not stored in the fragment arguments, so
	 * the value is lost if the system recreates the fragment.
	 */
	private int imageId;

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.fragment_guide_iamgeview);
		imageView.setImageResource(imageId);
		return view;
	}
}
