/*
 * Shows a list whose rows DiscoverAdapter builds from the maps in one shared list, with images
 * loaded through an xUtils BitmapUtils created for the hosting activity.
 */
package com.example.ryw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.ryw.R;
import com.example.ryw.adapter.DiscoverAdapter;
import com.example.ryw.biz.ImageBiz;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The discover tab: the aboutUs posts with their images.
 */
public class DiscoverFragment extends Fragment {
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_discover, container, false);
		ListView listView = (ListView) view.findViewById(R.id.discover_lsitView);
		DiscoverAdapter adapter = new DiscoverAdapter(getActivity(), new BitmapUtils(getActivity()));
		// The adapter is bound to the field list before ImageBiz starts, and ImageBiz is given
		// that same list and the adapter, so the list it works on is the one the rows display.
		adapter.setData(list);
		listView.setAdapter(adapter);
		new ImageBiz("aboutUs", adapter).image(list);
		return view;
	}
}
