/*
 * Shows the bidding-success message and, when its view is built, records the won bid: it marks the
 * distribution as won in OrderDatabase and saves its id, number and type to PreferenceStore.
 * newInstance packs the four strings into the arguments, and initViews reads them back under the
 * same keys, so both sides must keep those keys in step. Tapping OK runs openOrder, which starts
 * OrderActivity in a fresh task and then calls onSuccess on the host activity. onAttach requires
 * that host to implement BiddingSuccessListener.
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

public class BiddingSuccessFragment2 extends Fragment {

	private OrderDatabase dataStore;

	private TextView contentText;
	private Button okButton;

	private String distributionId; 
	private String distributionNo;
	private String distributionType;
	private String title;

	private BiddingSuccessListener listener = null;

	public static BiddingSuccessFragment2 newInstance(String distributionId, final String distributionNo, final String title, final String distributionType) {
		BiddingSuccessFragment2 fragment = new BiddingSuccessFragment2();
		Bundle b = new Bundle();
		b.putString("distributionId", distributionId);
		b.putString("distributionNo", distributionNo);
		b.putString("title", title);
		b.putString("distributionType", distributionType);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// BiddingSuccessListener; openOrder later relies on this reference.
		listener = (BiddingSuccessListener) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The database must exist before initViews runs, since initViews writes the won flag
		// through it.
		dataStore = new OrderDatabase(getActivity());
		View rootView = inflater.inflate(R.layout.success_bidding, container, false);
		initViews(rootView);
		return rootView;
	}

	final void openOrder() {
		Intent intent = new Intent(getActivity(), OrderActivity.class);
		intent.putExtra("distributionId", distributionId);
		intent.putExtra("distributionNo", distributionNo);
		intent.putExtra("distributionType", distributionType);
		// CLEAR_TASK, used with NEW_TASK, clears the task that OrderActivity starts in, so
		// OrderActivity becomes its root.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
				Intent.FLAG_ACTIVITY_NO_ANIMATION |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		// The host is told of success only after the new activity has been requested.
		notifyListener();
	}

	private void initViews(View rootView) {
		this.distributionId = getArguments().getString("distributionId");
		this.distributionNo = getArguments().getString("distributionNo");
		this.title = getArguments().getString("title");
		this.distributionType = getArguments().getString("distributionType");
		contentText = (TextView) rootView.findViewById(R.id.tvContent);
		contentText.setText(title);
		okButton = (Button) rootView.findViewById(R.id.btnok);
		okButton.setOnClickListener(new BiddingSuccessClickListener(this));
		// This runs on every view creation, so a recreated fragment marks the bid won and saves
		// the preferences again. The preference key for the id is "distributionID", spelled
		// differently from the argument key.
		dataStore.updateWinBidding(distributionId, true);
		PreferenceStore.save("distributionID",
				distributionId, getActivity());
		PreferenceStore.save("distributionNo",
				distributionNo, getActivity());
		PreferenceStore.save("distributionType",
				distributionType, getActivity());
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void notifyListener() {
		listener.onSuccess();
	}
}
