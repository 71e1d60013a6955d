/*
 * Hosts WalletFragment in the activity_main container and handles going back. back pops the
 * fragment back stack if it has entries and finishes the activity otherwise, then plays a
 * slide-out animation either way. The system Back button runs it only while the "isProcessing"
 * preference equals "false", but the action bar home button always runs it.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.utilities.helpers.Logger;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class WalletActivity extends AppCompatActivity {
    FragmentManager fragmentManager;
    Context context = this;
    /**
     * Each call undoes one level: a pushed fragment if there is one, otherwise the whole activity.
     */
    public void back(View v) {

        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
        try {
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Any other stored value, such as "true", makes Back do nothing.
        if (PreferenceStore.get("isProcessing", context).equals("false")) {
            back(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setEnabled(false);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        WalletFragment fragment = new WalletFragment();
        fragmentManager = getFragmentManager();
        // The first fragment is added without addToBackStack, so back finishes the activity
        // instead of emptying the container.
        FragmentTransaction trt2 = fragmentManager.beginTransaction();
        trt2.add(R.id.fragment_place, fragment);
        trt2.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()
        ) {
            case android.R.id.home:
                back(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
