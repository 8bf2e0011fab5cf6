/*
 * Pages a list of text views in a ViewPager, and clicking page i starts ViewpagerActivity with a
 * fixed title and the i-th string of a second list as its "url" extra. The two lists are matched
 * by index, and getCount reads only the view list, so the string list must be at least as long.
 * Each page object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ryw.view.ViewpagerActivity;

import java.util.List;

/**
 * 滚动图Adapter
 * 
 */
public class SlideViewPagerAdapter extends PagerAdapter {
	private List<TextView> imageviewlist;
	private List<String> lists;
	/**
	 * context
	 */
	private Context context;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param imageviewlist
	 * @param lists
	 */
	public SlideViewPagerAdapter(Context context,
			List<TextView> imageviewlist,List<String> lists) {
		super();
		this.context = context;
		this.imageviewlist = imageviewlist;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return imageviewlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view found by position instead of using the passed object; instantiateItem
		// returns that same view, so the two are identical.
		container.removeView(imageviewlist.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(imageviewlist.get(position));
		TextView imageView = imageviewlist.get(position);
		// The listener is set again on every instantiation, replacing the old one, and it captures
		// position so that a click opens that page's URL.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ViewpagerActivity.class);
				intent.putExtra("title", "外快");
				intent.putExtra("url", lists.get(position));
				context.startActivity(intent);
			}
		});
		return imageviewlist.get(position);
	}
}
