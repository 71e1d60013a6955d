package com.bratedex.colekbayar.blujek.model;

/**
 * An item of an order: timedate holds the order id, longt the item name and langt the quantity
 * (the OrderDetails table).
 */
public class Coordinate {

	private String timedate;
	private String langt;
	private String longt;

	public String getTimedate() {
		return timedate;
	}

	public void setTimedate(String timedate) {
		this.timedate = timedate;
	}

	public String getLangt() {
		return langt;
	}

	public void setLangt(String langt) {
		this.langt = langt;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}

}
