/*
 * Gives every screen the same start: onCreate sets the layout that a subclass names through
 * getContentViewID and then binds its annotated views. Subclasses may use their bound fields right
 * after calling super.onCreate. It also offers a short toast and a loading view.
 */
package com.drasato.planapp.base.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drasato.planapp.R;

/**
 * Base of every screen: sets the layout that getContentViewID() names and binds its views, so the
 * bound fields are ready once super.onCreate returns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getContentViewID();

    public void makeToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A fresh loading view; its spinner has the id view_loading.
     */
    public View getLoadingView() {
        // Inflated without a parent, so the caller must add it to a container itself.
        return LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
    }
}
