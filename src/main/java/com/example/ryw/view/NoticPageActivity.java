/*
 * Lists notices and opens one on tap. The adapter gets the same lists instance before NoticPageBiz
 * runs, so whatever that class puts in the list is what the view shows. A tap reads that same list
 * to find the notice id passed to NoticDetailActivity.
 */
package com.example.ryw.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.example.ryw.R;
import com.example.ryw.adapter.NoticPageAdapter;
import com.example.ryw.biz.NoticPageBiz;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticPageActivity extends BaseActivity implements OnItemClickListener{
	private ListView noticPageListView;
	ArrayList<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
	private NoticPageAdapter adapter;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_notict_page;
	}

	@Override
	protected void initView() {
		setTitle("公告页");
		noticPageListView=(ListView) findViewById(R.id.noticPageListView);
		adapter = new NoticPageAdapter(this);
		adapter.setData(lists);
		noticPageListView.setAdapter(adapter);
		new NoticPageBiz(adapter).noticDetail(lists);
		noticPageListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, NoticDetailActivity.class);
		intent.putExtra("falg", "id");
		// The position indexes lists directly. The stored id string must parse as an int, or
		// Integer.parseInt throws.
		intent.putExtra("id", Integer.parseInt(lists.get(position).get("id")));
		startActivity(intent);
	}
}
