/*
 * Serves a fixed list of Fragments to a ViewPager, one page per list entry.
 */
package com.example.ryw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 *适配器 
 */
public class NoScrollViewAdapter extends FragmentStatePagerAdapter{
	
	private ArrayList<Fragment> fragmentlist;
	
	public NoScrollViewAdapter(FragmentManager fm,ArrayList<Fragment> fragmentlist){
		super(fm);
		this.fragmentlist = fragmentlist;
	}

	@Override
	public Fragment getItem(int posotion) {
		return fragmentlist.get(posotion);
	}

	@Override
	public int getCount() {
		return fragmentlist.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that no page keeps its position, so notifyDataSetChanged
		// rebuilds every page from getItem.
		return POSITION_NONE;
	}
}
