/*
 * Hosts one order screen, picking its title and fragment from the distributionType extra.
 * setupFragment needs the distributionType, distributionId and distributionNo extras; without any
 * of them nothing is set up. The fragment gets the id and number, and it is added only once, so a
 * recreated activity keeps the restored fragment. onAction closes the activity and its task, and a
 * back press always asks before leaving.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.bratedex.colekbayar.R;

import java.util.Locale;

public class OrderActivity extends AppCompatActivity implements ActionListener,CompletionCallback, Refreshable, ActionCallback, HostActivity, LoadingView, ActionCallback2, ActionListener2, ShoppingCallback, CompletionListener, OnBidListener {

  private String distributionId;
  private String distributionType;
  private String distributionNo;

  public Context context = this;

  private void setupFragment () {
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeButtonEnabled(false);
      ab.setHomeAsUpIndicator(R.drawable.ic_launcher);
    }

    if (getIntent().hasExtra("distributionType")) distributionType = getIntent().getStringExtra("distributionType");
    if (getIntent().hasExtra("distributionId")) distributionId = getIntent().getStringExtra("distributionId");
    if (getIntent().hasExtra("distributionNo")) distributionNo = getIntent().getStringExtra("distributionNo");

    // Every type check uses equalsIgnoreCase, so "Courier" and "courier" both pick the courier
    // screen.
    if (distributionType != null && distributionId != null && distributionNo != null) {

      if (distributionType.equalsIgnoreCase("instantOjek")) {
        // Titles are set before the fragment check below, so a restored activity still gets its
        // title.
        ab.setTitle(getString(R.string.bluride));
      } else if (distributionType.equalsIgnoreCase("courier")) {
        ab.setTitle(getString(R.string.blupick));
      } else if (distributionType.equalsIgnoreCase("shopping")) {
        ab.setTitle(getString(R.string.blushop));
      } else if (distributionType.equalsIgnoreCase("food")) {
        ab.setTitle(getString(R.string.blufood));
      }

      // A new fragment is added to fragment_place only when none is there yet, such as one
      // restored after the activity is recreated.
      if (getFragmentManager().findFragmentById(R.id.fragment_place) != null) return;
      if (distributionType.equalsIgnoreCase("instantOjek")) {
        InstantOjekFragment dfo = InstantOjekFragment.newInstance(distributionId, distributionNo);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_place, dfo);
        ft.commit();
      } else if (distributionType.equalsIgnoreCase("courier")) {
        DeliveryFragment df = DeliveryFragment.newInstance(distributionId, distributionNo);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_place, df);
        ft.commit();
      } else if (distributionType.equalsIgnoreCase("shopping")) {
        DistributionFragment dsf = DistributionFragment.newInstance(distributionId, distributionNo);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_place, dsf);
        ft.commit();
      } else if (distributionType.equalsIgnoreCase("food")) {

      }
    }
  }

  /**
   * Finishes the activity; on Lollipop and later its task is removed too.
   */
  @Override public void onAction() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      finishAndRemoveTask();
    } else {
      finish();
    }
  }

  public void showExitDialog(String message) {
    AlertDialog.Builder alert = new AlertDialog.Builder(context);

    alert.setMessage(message)
        .setCancelable(true)
        .setPositiveButton(getString(R.string.yes),new OrderRetryClickListener(this))
        .setNegativeButton(getString(R.string.no),new OrderNoOpClickListener(this));

    alert.create().show();
  }

  /**
   * super is never called, so back never closes the screen directly; only the dialog's listeners
   * can react.
   */
  @Override public void onBackPressed() {
    showExitDialog("Anda belum selesai mengerjakan order ini. Anda yakin ingin keluar ? ");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //set default locale
    Locale locale = new Locale("en");
    // Sets the process-wide default locale and the base context's resource locale to English
    // before the layout is inflated, so resources load in English.
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.locale = locale;
    getBaseContext().getResources()
        .updateConfiguration(config, getBaseContext().getResources()
            .getDisplayMetrics());

    setContentView(R.layout.activity_main);
    setupFragment();
  }
}
