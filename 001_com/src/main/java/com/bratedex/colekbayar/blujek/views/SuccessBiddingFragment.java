/*
 * Fragment shown after a winning bid. newInstance packs the distribution ID, distribution number,
 * title and message into its arguments. onCreateView then opens an OrderDatabase, inflates
 * success_bidding and binds the views. Binding shows the title, calls updateWinBiddingByNo with
 * false for the distribution number, and blanks the three saved distribution preferences. The OK
 * button restarts the task at ActivationActivity and then reports the dismissal to the host
 * activity, which must implement DismissListener.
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

public class SuccessBiddingFragment extends Fragment {
    /**
     * Set in onAttach from the host activity, and null until then.
     */
    private DismissListener listener = null;

    private String message;
    private String title;
    private String distributionId;
    private String distributionNo;

    private TextView contentView;
    private Button okButton;

    /**
     * Created in onCreateView before bindViews, which writes through it.
     */
    private OrderDatabase stateStore;

    /**
     * Values go into the arguments Bundle because it survives the system recreating the fragment,
     * while constructor parameters would not.
     */
    public static SuccessBiddingFragment newInstance(String distributionId, String distributionNo, String title, String message) {

        SuccessBiddingFragment f = new SuccessBiddingFragment();

        Bundle args = new Bundle();

        args.putString("distributionId", distributionId);
        args.putString("distributionNo", distributionNo);
        args.putString("title", title);
        args.putString("message", message);

        f.setArguments(args);

        return f;
    }

    final void goToActivation() {
        Intent intent = new Intent(getActivity(), ActivationActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, which
        // is why NEW_TASK is added. The existing task is cleared, and ActivationActivity becomes
        // its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        // The host is told of the dismissal only after the new activity has been requested.
        listener.onSuccessDismissed();
    }

    private void bindViews(View view) {
        distributionId = getArguments().getString("distributionId");
        distributionNo = getArguments().getString("distributionNo");
        message = getArguments().getString("message");
        title = getArguments().getString("title");

        contentView = ((TextView)view.findViewById(R.id.tvContent));
        contentView.setText(title);

        okButton = (Button) view.findViewById(R.id.btnok);
        okButton.setOnClickListener(new OkClickListener2(this));

        // This write and the preference clearing below run on every view creation, including after
        // a recreate, not only on first display.
        stateStore.updateWinBiddingByNo(distributionNo,false);

        PreferenceStore.save("distributionID","",getActivity());
        PreferenceStore.save("distributionNo" ,"",getActivity());
        PreferenceStore.save("distributionType" ,"",getActivity());

        // Forces the root view to fill its parent, whatever size the layout itself declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement DismissListener fails here with
        // ClassCastException.
        this.listener = (DismissListener)this.getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stateStore = new OrderDatabase(getActivity());
        View view = inflater.inflate(R.layout.success_bidding, container, false);
        bindViews(view);
        return view;
    }
}
