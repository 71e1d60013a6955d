package com.bratedex.colekbayar.UI.fragmenttransaction;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

/**
 * Puts a fragment in place of the one shown in a container, through the given framework
 * transaction. The step goes on the back stack, so popping it (WalletActivity.back) shows the
 * previous fragment again and resumes it.
 */
public class FragmentSwitcher {
    private final FragmentTransaction transaction;
    private final Fragment to;
    private final int containerId;
    private int transitionMode;

    public FragmentSwitcher(Context context, FragmentTransaction transaction, Fragment from,
                            Fragment to, int containerId) {
        this.transaction = transaction;
        this.to = to;
        this.containerId = containerId;
    }

    /**
     * Any mode other than 0 (the wallet screens pass 7) gives the standard "open" transition;
     * framework transactions take no tween animations.
     */
    public void setTransitionMode(int transitionMode) {
        this.transitionMode = transitionMode;
    }

    public void commit() {
        if (transitionMode != 0) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        transaction.replace(containerId, to);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
