/*
 * Shows the activity_about_us layout through setContentViewId and uses the "name" intent extra as
 * the screen title.
 */
package com.example.ryw.view;

import com.example.ryw.R;

public class ManageTeamActivity extends BaseActivity {

    private String name;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        setTitle(name);
    }
}
