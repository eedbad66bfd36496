package com.lorlaren.mvp_base.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import nucleus.presenter.Presenter;

/**
 * A screen with the layout from onBindLayout() under an action bar titled onSetTitle(), whose
 * Up arrow closes it.
 */
public abstract class BaseHoldBackActivity<P extends Presenter> extends BaseActivity<P> {

    protected abstract String onSetTitle();

    protected abstract int onBindLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onBindLayout());
        setTitle(onSetTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
