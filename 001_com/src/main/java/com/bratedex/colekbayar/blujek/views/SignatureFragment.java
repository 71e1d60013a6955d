/*
 * Shows a finger-drawn signature pad and, on confirm, advances the stored status of one
 * distribution and opens the next screen. newInstance packs the ids into arguments, and
 * onCreateView reads them back and wires the pad and the button. confirmSignature then reads and
 * writes OrderDatabase before handing off to the host activity, which must implement
 * SignatureNavigationListener.
 */
package com.bratedex.colekbayar.blujek.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratedex.colekbayar.R;
import com.bratedex.colekbayar.blujek.database.OrderDatabase;
import com.bratedex.colekbayar.blujek.model.Customer;

/**
 * The recipient or sender signs on the pad and the rider confirms. After the pickup photo (81) the
 * order moves on to the delivery leg (32) in OrderActivity; after the delivery photo (82) to
 * finishing (92) in FinishActivity. The signature is not sent anywhere.
 */
public class SignatureFragment extends Fragment {
    private SignatureNavigationListener host;
    private OrderDatabase orderDatabase;
    private String distributionId;
    private String distributionNo;

    /**
     * The only way the ids reach the fragment. One built with the plain constructor has no
     * arguments, and onCreateView would fail on getArguments().
     */
    public static SignatureFragment newInstance(String distributionId, String distributionNo) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("distributionId", distributionId);
        bundle.putString("distributionNo", distributionNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement
        // SignatureNavigationListener.
        host = (SignatureNavigationListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature, container, false);
        // The database and ids are set here, so confirmSignature works only after the view has
        // been created.
        orderDatabase = new OrderDatabase(getActivity());
        distributionId = getArguments().getString("distributionId");
        distributionNo = getArguments().getString("distributionNo");
        ((FrameLayout) view.findViewById(R.id.signature_pad)).addView(new SignatureView(getActivity()));
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSignature();
            }
        });
        return view;
    }

    final void confirmSignature() {
        // Read before the status change; its order type is passed on to the next screen.
        Customer customer = orderDatabase.getCustomer(distributionId);
        Intent intent;
        // Any status other than "81" takes the else branch, not only "82". For example, "81"
        // becomes "32" and opens OrderActivity, while "82" becomes "92" and opens FinishActivity.
        if ("81".equals(orderDatabase.getStatus(distributionId))) {
            orderDatabase.updateStatus(distributionId, "32");
            intent = new Intent(getActivity(), OrderActivity.class);
        } else {
            orderDatabase.updateStatus(distributionId, "92");
            intent = new Intent(getActivity(), FinishActivity.class);
            // getOutlet must return an outlet for type "2" here. Its getLimitAgent() value is sent
            // as outletDistributionId.
            intent.putExtra("outletDistributionId", orderDatabase.getOutlet(distributionId, "2").getLimitAgent());
        }
        intent.putExtra("distributionId", distributionId);
        intent.putExtra("distributionNo", distributionNo);
        intent.putExtra("distributionType", customer.getOrderType());
        // DrawingActivity runs in a cleared task, so the next screen starts a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The new status is already stored when the next screen is launched.
        startActivity(intent);
        // The host is told only after the next screen has been started.
        host.onSignatureComplete();
    }

    /**
     * Draws the finger's strokes.
     */
    static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // The width is in pixels, so the stroke's on-screen thickness depends on screen
            // density.
            paint.setStrokeWidth(6f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // ACTION_DOWN starts a new stroke that is not joined to the last one. Every other
                // action, whether move, up or cancel, extends the current stroke to the touch
                // point.
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            // Requests a redraw, and onDraw then paints the whole accumulated path again. The path
            // is never cleared, so all strokes stay until the view is discarded.
            invalidate();
            // Returning true for ACTION_DOWN is what makes the view receive the rest of the
            // gesture.
            return true;
        }
    }
}
