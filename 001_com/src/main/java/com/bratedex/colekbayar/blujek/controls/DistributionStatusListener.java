/*
 * Receives the distributionStatus string that OrderDetailsCallback reads from an order details
 * reply.
 */
package com.bratedex.colekbayar.blujek.controls;

public interface DistributionStatusListener {

    public void onDistributionStatus(String distributionStatus);
}
