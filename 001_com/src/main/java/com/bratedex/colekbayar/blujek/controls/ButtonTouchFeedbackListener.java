/*
 * Gives a button press feedback by swapping its colors. A touch down turns it white with black
 * text, and lifting restores the primary blue background with white text. DialogUtils attaches it
 * to the OK button of the dialog that also finishes the activity.
 */
package com.bratedex.colekbayar.blujek.controls;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.bratedex.colekbayar.R;

final class ButtonTouchFeedbackListener implements View.OnTouchListener {
    final Button button;
    final Context context;

    ButtonTouchFeedbackListener(Button button, Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP and ACTION_DOWN change colors, so a cancelled or moving touch leaves the
        // pressed colors in place.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundColor(context.getResources().getColor(R.color.blujek_blue_colorPrimary));
            button.setTextColor(context.getResources().getColor(R.color.white));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundColor(context.getResources().getColor(R.color.white));
            button.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Returning false leaves the event unconsumed, so the button still handles it and its
        // click fires.
        return false;
    }
}
