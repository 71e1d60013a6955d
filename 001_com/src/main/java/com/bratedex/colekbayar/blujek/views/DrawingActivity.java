/*
 * Hosts the signature step of an order. It reads the order type, ID and number from the launching
 * intent and sets the action bar title by type. For courier and shopping orders it places a
 * SignatureFragment in the fragment_place container. When the fragment reports completion through
 * SignatureNavigationListener the activity closes, and Back asks for confirmation before leaving.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.bratedex.colekbayar.R;

public class DrawingActivity extends AppCompatActivity implements SignatureNavigationListener {
    public Context context = this;
    private String distributionType;
    private String distributionId;
    private String distributionNo;

    /**
     * All three extras must be present for the title and fragment logic to run; if any is missing,
     * the title stays as it is and no fragment is added.
     */
    private void initScreen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher);
        }


        if (getIntent().hasExtra("distributionType")) {
            distributionType = getIntent().getStringExtra("distributionType");
        }

        if (getIntent().hasExtra("distributionId")) {
            distributionId = getIntent().getStringExtra("distributionId");
        }

        if (getIntent().hasExtra("distributionNo")) {
            distributionNo = getIntent().getStringExtra("distributionNo");
        }
//Menampilkan text yang sesuai untuk masing-masing biduk pada actionbar dan mengganti layout tengah
        if (!(distributionType == null) && !(distributionId == null) && !(distributionNo == null)) {
            // Types are matched case-insensitively; an unknown type leaves the title unchanged,
            // and instant ride and food orders get a title but no fragment.
            if (distributionType.equalsIgnoreCase("instantOjek")) {
                actionBar.setTitle(getString(R.string.bluride));
            } else if (distributionType.equalsIgnoreCase("courier")) {
                actionBar.setTitle(getString(R.string.blupick));
            } else if (distributionType.equalsIgnoreCase("shopping")) {
                actionBar.setTitle(getString(R.string.blushop));
            } else if (distributionType.equalsIgnoreCase("food")) {
                actionBar.setTitle(getString(R.string.blufood));
            }


            // A fragment already in the container means the framework restored it when the
            // activity was recreated, for example after rotation, so adding another would stack
            // two signature pages.
            boolean hasPage = getFragmentManager().findFragmentById(R.id.fragment_place) != null;
            if (distributionType.equalsIgnoreCase("courier") && !hasPage) {
                SignatureFragment newPage = SignatureFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_place, newPage);
                ft.commit();


            } else if (distributionType.equalsIgnoreCase("shopping") && !hasPage) {
                SignatureFragment newPage = SignatureFragment.newInstance(distributionId, distributionNo);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_place, newPage);
                ft.commit();

            } else if (distributionType.equalsIgnoreCase("food")) {

            }
        }

    }

    @Override
    public void onSignatureComplete() {
        // On API 21 and later, finishAndRemoveTask also drops the task from the recents list;
        // older versions only finish the activity.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    public void showExitDialog(String message) {

        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
                context);
        confirmDialog
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes),
                        new DrawingConfirmClickListener(this))
                .setNegativeButton(getString(R.string.no),
                        new DrawingCancelClickListener(this));

        AlertDialog alert = confirmDialog.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: the confirm dialog's Yes and No listeners decide
        // what happens.
        showExitDialog("Anda belum selesai mengerjakan order ini. Anda yakin ingin keluar ? ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initScreen();
    }
}
