/*
 * Shows a success screen for one distribution. onCreateView opens OrderDatabase before bindViews,
 * because bindViews uses it to clear the win-bidding flag for distributionNo. bindViews also
 * empties the three saved distribution keys and displays the title argument. The OK button routes
 * through OkClickListener4 to openActivation, which starts ActivationActivity in a cleared task
 * and then calls the host's onDismiss.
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

public class SuccessFragment extends Fragment {

    private Button okButton;
    private TextView contentText;
    /**
     * Set in onAttach from the activity, which must implement SuccessListener2, otherwise the cast
     * throws.
     */
    private SuccessListener2 listener = null;
    private OrderDatabase store;
    private String distributionId;
    private String distributionNo;
    private String message;
    private String title;

    /**
     * The argument keys stored here must match those read in bindViews.
     */
    public static SuccessFragment newInstance(String distributionId, String distributionNo, String title, String message) {


        SuccessFragment fragment = new SuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distributionId", distributionId);
        bundle.putString("distributionNo", distributionNo);
        bundle.putString("title", title);
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * CLEAR_TASK plus NEW_TASK leaves the activation screen as the only activity in its task. The
     * listener is notified afterwards.
     */
    final void openActivation() {
        Intent intent = new Intent(getActivity(), ActivationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        listener.onDismiss();

    }

    private void bindViews(View view) {
        distributionId = getArguments().getString("distributionId");
        distributionNo = getArguments().getString("distributionNo");
        message = getArguments().getString("message");
        title = getArguments().getString("title");

        contentText = (TextView) view.findViewById(R.id.tvContent);
        // The content view shows the title argument.
        contentText.setText(title);

        okButton = (Button) view.findViewById(R.id.btnok);
        okButton.setOnClickListener(new OkClickListener4(this));

        // These writes happen every time the view is created, not when OK is pressed.
        store.updateWinBiddingByNo(distributionNo, false);
        PreferenceStore.save("distributionID", "", getActivity());
        PreferenceStore.save("distributionNo", "", getActivity());
        PreferenceStore.save("distributionType", "", getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (SuccessListener2) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must come before bindViews, which writes through store.
        store = new OrderDatabase(getActivity());

        View view = inflater.inflate(R.layout.success_bidding, container, false);
        bindViews(view);

        return view;
    }
}
