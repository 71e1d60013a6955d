/*
 * Shows the bid-won message and sends the driver on to the order screen. newInstance packs the id,
 * number, title and type into the argument bundle. onCreateView then opens the OrderDatabase, and
 * setupViews reads the arguments back, marks the bid as won and saves three of the values to
 * preferences. Pressing OK runs openOrder, which starts OrderActivity in a cleared task and then
 * notifies the hosting activity through OnOrderOpenedListener.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.utilities.helpers.PreferenceStore;

public class BiddingSuccessFragment4 extends Fragment {
    private String distributionId;
    private String distributionNo;
    private String title;
    private String distributionType;
    private TextView contentView;
    private Button okButton;
    private OrderDatabase dataStore;
    /**
     * Set in onAttach from the hosting activity; that activity must implement
     * OnOrderOpenedListener, or the cast throws ClassCastException.
     */
    private OnOrderOpenedListener listener = null;

    /**
     * The values go through the argument bundle, so they stay available if the system recreates
     * the fragment.
     */
    public static BiddingSuccessFragment4 newInstance(String distributionId, String distributionNo, String title, String distributionType) {
        BiddingSuccessFragment4 fragment = new BiddingSuccessFragment4();

        Bundle bundle = new Bundle();
        bundle.putString("distributionId", distributionId);
        bundle.putString("distributionNo", distributionNo);
        bundle.putString("title", title);
        bundle.putString("distributionType", distributionType);
        fragment.setArguments(bundle);

        return fragment;
    }

    final void openOrder() {
        // NEW_TASK with CLEAR_TASK replaces the whole current task with OrderActivity, so back
        // does not return here; EXCLUDE_FROM_RECENTS keeps that task out of the recents list.
        int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK;

        Intent intent = new Intent(getActivity(), OrderActivity.class);
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        intent.setFlags(flag);

        startActivity(intent);
        // Called after startActivity, so the listener runs once the order screen has already been
        // requested.
        notifyListener();
    }

    private void setupViews(View view) {
        distributionId = getArguments().getString("distributionId");
        distributionNo = getArguments().getString("distributionNo");
        title = getArguments().getString("title");
        distributionType = getArguments().getString("distributionType");
        contentView = (TextView) view.findViewById(R.id.tvContent);
        contentView.setText(title);

        okButton = (Button) view.findViewById(R.id.btnok);
        okButton.setOnClickListener(new OkClickListener3(this));
        // dataStore must already exist here; onCreateView creates it just before calling this
        // method.
        dataStore.updateWinBidding(distributionId, true);

        // These are the same preference keys that BidStatusCallback resets to empty strings on a
        // known server error.
        PreferenceStore.save("distributionID", distributionId, getActivity());
        PreferenceStore.save("distributionNo", distributionNo, getActivity());
        PreferenceStore.save("distributionType", distributionType, getActivity());

        // Forces the inflated root to fill its parent, replacing whatever params it had after
        // inflation.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(params);
    }

    private void notifyListener() {
        listener.onSuccess();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnOrderOpenedListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataStore = new OrderDatabase(getActivity());
        View view = inflater.inflate(R.layout.success_bidding, container, false);
        setupViews(view);
        return view;
    }
}
