/*
 * Shows the invite-friends layout under its title and has no other behavior.
 */
package com.example.ryw.view;

import com.example.ryw.R;

public class InviteFriendActivity extends BaseActivity {

	@Override
	protected int setContentViewId() {
		return R.layout.activity_invite_friend;
	}

	@Override
	protected void initView() {
		setTitle("邀请好友");

	}

}
