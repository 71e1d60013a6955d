/*
 * Shows the screen for a won bid. newInstance packs four strings into the fragment arguments, and
 * onCreateView builds the view. bindViews then reads the arguments back, marks the distribution as
 * won in OrderDatabase and saves the three identifiers in PreferenceStore. Tapping OK, through
 * OkClickListener, opens OrderActivity in a fresh task and then calls the hosting activity's
 * SuccessListener.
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

public class BiddingSuccessFragment3 extends Fragment {

    private OrderDatabase distributionStore;
    private TextView contentText;
    private Button okButton;

    private String distributionId;
    private String distributionNo;
    private String title;
    private String distributionType;

    /**
     * Set in onAttach by casting the host activity, so the host has to implement SuccessListener
     * or the cast fails.
     */
    private SuccessListener listener = null;

    /**
     * The argument keys here must match the ones bindViews reads back.
     */
    public static BiddingSuccessFragment3 newInstance(String distributionId, String distributionNo,
                                                      String title, String distributionType) {
        BiddingSuccessFragment3 fragment = new BiddingSuccessFragment3();

        Bundle args = new Bundle();
        args.putString("distributionId", distributionId);
        args.putString("distributionNo", distributionNo);
        args.putString("title", title);
        args.putString("distributionType", distributionType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Package-private so OkClickListener can call it. The flags clear the current task, so
     * OrderActivity becomes the root of a new task and this screen's activity is left behind.
     */
    final void openOrderScreen() {
        Intent intent = new Intent(getActivity(), OrderActivity.class);

        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", distributionType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        startActivity(intent);
        notifyListener();
    }

    private void bindViews(View view) {

        distributionId = getArguments().getString("distributionId");
        distributionNo = getArguments().getString("distributionNo");
        title = getArguments().getString("title");
        distributionType = getArguments().getString("distributionType");

        contentText = (TextView) view.findViewById(R.id.tvContent);
        contentText.setText(title);

        okButton = (Button) view.findViewById(R.id.btnok);
        okButton.setOnClickListener(new OkClickListener(this));

        // This runs during view creation, so the win is recorded each time the view is built, not
        // only when OK is pressed.
        distributionStore.updateWinBidding(distributionId, true);

        // The preference key is "distributionID", which differs in case from the argument key
        // "distributionId"; code reading this preference must use this exact spelling.
        PreferenceStore.save("distributionID", distributionId,
                getActivity());
        PreferenceStore.save("distributionNo", distributionNo,
                getActivity());
        PreferenceStore.save("distributionType", distributionType,
                getActivity());

        // Replaces the layout params of the view inflated with attachToRoot false, so it fills its
        // parent in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    private void notifyListener() {
        listener.onSuccess();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (SuccessListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Created before bindViews runs, because bindViews needs it for updateWinBidding.
        distributionStore = new OrderDatabase(getActivity());

        View contentView = inflater.inflate(R.layout.success_bidding, container,
                false);
        bindViews(contentView);
        return contentView;
    }

}
