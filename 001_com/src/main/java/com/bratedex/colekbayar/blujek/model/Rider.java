/*
 * Plain string holder with one getter and setter for each field, used for two kinds of rows. As a
 * Rider table row, riderId is its id column and the other fields follow its columns in order. As
 * an Outlet row, DistributionDetailFragment2 reads riderName as the address, cardNoRider as the
 * note, phoneNo as the contact shown, limitAgent as the outlet id, useDongle as the latitude and
 * available as the longitude.
 */
package com.bratedex.colekbayar.blujek.model;

/**
 * The rider's profile (the Rider table) and, under the same names, each stop of an order (the Outlet
 * table: see OrderDatabase.getOutlet for which name holds which stop value).
 */
public class Rider {

	/**
	 * In the Rider table this is column 0, a TEXT id rather than an autoincrement key.
	 */
	private String riderId;
	private String cardNoRider;
	private String riderName;
	private String address;
	private String phoneNo;
	private String photo;
	private String limitAgent;
	private String outstanding;
	/**
	 * When the row is a stop, this holds the longitude; for the origin it is joined after the
	 * latitude into originCoordinates.
	 */
	private String available;
	private String useDongle;
	private String currency;

	public String getRiderId() {
		return riderId;
	}

	public void setRiderId(String riderId) {
		this.riderId = riderId;
	}

	public String getCardNoRider() {
		return cardNoRider;
	}

	public void setCardNoRider(String cardNoRider) {
		this.cardNoRider = cardNoRider;
	}

	public String getRiderName() {
		return riderName;
	}

	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getLimitAgent() {
		return limitAgent;
	}

	public void setLimitAgent(String limitAgent) {
		this.limitAgent = limitAgent;
	}

	public String getOutstanding() {
		return outstanding;
	}

	public void setOutstanding(String outstanding) {
		this.outstanding = outstanding;
	}

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getUseDongle() {
		return useDongle;
	}

	public void setUseDongle(String useDongle) {
		this.useDongle = useDongle;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
