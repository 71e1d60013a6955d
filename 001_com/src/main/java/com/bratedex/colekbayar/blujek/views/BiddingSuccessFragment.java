/*
 * Fragment shown after a winning bid: it shows the title from its arguments, resets the stored
 * winning-bid flag and the saved distribution preferences, and on OK restarts the app at
 * ActivationActivity in a new task. newInstance packs the arguments, onAttach binds the host
 * callback, onCreateView opens the database before setupViews uses it, and SuccessOkClickListener
 * calls openActivation.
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

public class BiddingSuccessFragment extends Fragment {

    private String distributionId, distributionNo, title, message;
    private TextView contentView;
    private Button okButton;
    private OrderDatabase store;

    private SuccessFragmentHost listener = null;

    /**
     * Use this factory instead of the constructor so the values live in the arguments Bundle,
     * survive fragment recreation and are read back in setupViews.
     */
    public static BiddingSuccessFragment newInstance(String distributionId, String distributionNo, String title, String message){
        BiddingSuccessFragment fragment = new BiddingSuccessFragment();
        Bundle args = new Bundle();
        args.putString("distributionId", distributionId);
        args.putString("distributionNo", distributionNo);
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SuccessFragmentHost, or this cast throws
        // ClassCastException.
        listener = (SuccessFragmentHost) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before setupViews because setupViews writes the winning-bid flag through it.
        store = new OrderDatabase(getActivity());

        View root = inflater.inflate(R.layout.success_bidding, container, false);
        setupViews(root);
        return root;
    }

    final void openActivation(){
        Intent intent = new Intent(getActivity(), ActivationActivity.class);
        // CLEAR_TASK with NEW_TASK empties the existing task, so ActivationActivity becomes its
        // root and Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        listener.onSuccessDismissed();
    }

    private void setupViews(View root){
        distributionId = getArguments().getString("distributionId");
        distributionNo = getArguments().getString("distributionNo");
        message = getArguments().getString("message");
        title = getArguments().getString("title");
        contentView = (TextView) root.findViewById(R.id.tvContent);
        contentView.setText(title);

        okButton = (Button)root.findViewById(R.id.btnok);
        okButton.setOnClickListener(new SuccessOkClickListener(this));
        // Runs every time the view is created: the bid for this distribution number is marked not
        // won, then the three saved distribution keys are set to empty strings.
        store.updateWinBiddingByNo(distributionNo, false);

        PreferenceStore.save("distributionID", "", getActivity());
        PreferenceStore.save("distributionNo", "", getActivity());
        PreferenceStore.save("distributionType","", getActivity());

        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
