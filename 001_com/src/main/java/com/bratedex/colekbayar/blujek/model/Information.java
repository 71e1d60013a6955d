package com.bratedex.colekbayar.blujek.model;

/**
 * The rider's figures shown on the main screen.
 */
public class Information {

	private String trip;
	private String deposit;

	public String getTrip() {
		return trip;
	}

	public void setTrip(String trip) {
		this.trip = trip;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

}
