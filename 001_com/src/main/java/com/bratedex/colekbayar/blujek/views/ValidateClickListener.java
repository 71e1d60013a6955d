package com.bratedex.colekbayar.blujek.views;

import android.text.TextUtils;
import android.view.View;

class ValidateClickListener implements View.OnClickListener {
    final OrderScreen owner;

    ValidateClickListener(OrderScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until all four inputs are filled. TextUtils treats null as empty too.
        if (TextUtils.isEmpty(owner.firstInput) || TextUtils.isEmpty(owner.secondInput) ||
                TextUtils.isEmpty(owner.thirdInput) || TextUtils.isEmpty(owner.fourthInput))
            return;

        owner.validate(owner.validateTarget);
    }
}
