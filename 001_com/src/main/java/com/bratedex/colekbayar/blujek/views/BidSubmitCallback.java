package com.bratedex.colekbayar.blujek.views;

import com.a.a.a_2;
import com.b.a.f;
import com.b.a.p;
import com.b.a.y;

class BidSubmitCallback extends f {
    final CourierBidActivity activity;
    final String key;
    final boolean refresh;
    final p task;


    BidSubmitCallback(CourierBidActivity activity, String key, boolean refresh, p task) {
        super();
        this.activity = activity;
        this.key = key;
        this.refresh = refresh;
        this.task = task;
    }

    @Override
    public void a(String name, y error) {
        // On failure the screen stays open, so the user can retry; only the loading state is
        // cleared.
        a_2.a(error.toString());
        activity.showLoading(false);
    }

    @Override
    public void a(String name, Object result) {
        // On success, loading is hidden first and the screen closes last.
        activity.showLoading(false);
        activity.dateSyncHelper.update(activity.distributionId, refresh);
        task.d();
        activity.closeScreen();
    }
}
