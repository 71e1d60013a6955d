/*
 * Hosts an OrderTabsFragment in its fragment slot and sends the toolbar's up button and the system
 * back key through the same guarded exit. The stored "isProcessing" flag decides whether leaving
 * is allowed, and back(View) closes the screen with a slide-out animation.
 */
package com.bratedex.colekbayar.blujek.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

/**
 * Order history: hosts OrderTabsFragment (orders in progress and past orders) under the action bar,
 * as WalletActivity hosts the wallet. Back does nothing while a list is loading.
 */
public class HistoryActivity extends AppCompatActivity {
    /**
     * Kept as a field so the preference lookup in onBackPressed has a Context.
     */
    Context context = this;

    public void back(View v) {
        finish();
        // Any exception from the transition is swallowed, so a missing animation never blocks the
        // close; finish() has already run.
        try {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Any stored value other than the exact string "true" lets the screen close.
        if (!PreferenceStore.get("isProcessing", context).equals("true")) {
            back(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // Runs only on first creation. After a rotation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_place, new OrderTabsFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routed through onBackPressed, so the up arrow obeys the same isProcessing check.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
