/*
 * Base for activities. onCreate registers the activity with App and then calls initPresenters, and
 * onDestroy unregisters it before the framework teardown. setTitle fills the shared title bar and
 * keeps the right-title and back views in fields for subclasses. The back view's click goes
 * through onClick, which finishes the activity.
 */
package com.dorvivia.yueyue.mvp.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.activity.App;

/**
 * Activity base: builds the MVP trio via initPresenters() in onCreate, registers with App and
 * drives the shared title bar (title / right_title / left_return).
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected TextView mRightTitle;
    protected View mReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
        // 子类在 super.onCreate 之后直接使用 mView
        initPresenters();
    }

    protected abstract void initPresenters();

    /**
     * Sets the title bar texts of the content view; flag shows the back button.
     */
    public void setTitle(String title, String rightText, boolean flag) {
        TextView titleTv = (TextView) findViewById(R.id.title);
        // Looked up on every setTitle call, so setTitle must run after the content view containing
        // these ids is set.
        mRightTitle = (TextView) findViewById(R.id.right_title);
        mReturn = findViewById(R.id.left_return);
        titleTv.setText(title);
        mRightTitle.setText(rightText);
        mReturn.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        mReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A subclass that overrides onClick must call super to keep the back button working.
        if (v.getId() == R.id.left_return) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
