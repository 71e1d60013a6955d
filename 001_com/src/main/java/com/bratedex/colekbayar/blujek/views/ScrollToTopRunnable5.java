/*
 * Scrolls the bid activity's scroll view back to its top by calling fullScroll with FOCUS_UP.
 */
package com.bratedex.colekbayar.blujek.views;

import android.view.View;

class ScrollToTopRunnable5
        implements Runnable
{

    final ShopBidActivity activity;

    ScrollToTopRunnable5(ShopBidActivity shopbidactivity)
    {
        activity = shopbidactivity;
    }

    @Override
    public void run()
    {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
