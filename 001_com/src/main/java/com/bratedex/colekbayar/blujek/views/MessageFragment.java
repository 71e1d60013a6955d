/*
 * Shows a message screen on the success_bidding layout, built from title and message arguments,
 * with one OK button. newInstance stores both strings in the arguments, and onCreateView reads
 * them back through bindViews. onAttach casts the host activity to ConfirmListener, so a host that
 * does not implement it fails with ClassCastException. OK runs openActivation through
 * ActivationClickListener, which starts ActivationActivity and then calls onConfirm.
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

public class MessageFragment extends Fragment {
    private String title, message;
    private TextView contentView;
    private Button okButton;
    private ConfirmListener listener = null;

    /**
     * param1 is stored as the title and param2 as the message.
     */
    public static MessageFragment newInstance(String param1, String param2) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("title", param1);
        args.putString("message", param2);
        fragment.setArguments(args);
        return fragment;
    }

    final void openActivation() {
        Intent activation = new Intent(getActivity(), ActivationActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, so ActivationActivity starts as the
        // root of a fresh task and the existing activities in the task are finished.
        activation.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(activation);
        listener.onConfirm();
    }

    private void bindViews(View view) {
        this.message = getArguments().getString("message");
        this.title = getArguments().getString("title");

        contentView = (TextView) view.findViewById(R.id.tvContent);
        String content = "";
        // Example: title "Saved" with a null or empty message shows "Saved"; with message "Ok" it
        // shows "Saved" and "Ok" on two lines.
        if(this.message ==null || this.message.isEmpty()){
            content = this.title;
        } else{
            content = this.title + "\n" + this.message;
        }
        contentView.setText(content);
        okButton = (Button) view.findViewById(R.id.btnok);
        okButton.setOnClickListener(new ActivationClickListener(this));

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MessageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ConfirmListener) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.success_bidding, container, false);

        bindViews(view);

        return view;
    }
}
