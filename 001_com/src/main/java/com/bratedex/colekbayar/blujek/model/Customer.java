/*
 * Holds one order as plain strings, with a getter and a setter for each field and no checks or
 * conversions. The fields follow the column order of DatabaseHelper's Customer table after its id.
 * DistributionDetailFragment2 reads several of them to fill its screen and format its amounts.
 */
package com.bratedex.colekbayar.blujek.model;

/**
 * An order as the order screens and OrderDatabase's Customer table hold it; the flags are "Y" or "N".
 */
public class Customer {

	/**
	 * Listed in the order of the Customer table's columns after id: customerId matches column 1
	 * and isDone column 31.
	 */
	private String customerId;
	/**
	 * The order key. DistributionDetailFragment2 uses it to look up the outlet rows and the item
	 * rows.
	 */
	private String distributionId;
	/**
	 * Shown after "No. Booking : " and passed on to the next screens together with the id.
	 */
	private String distributionNo;
	/**
	 * Shown as the order date exactly as stored, without parsing.
	 */
	private String timedate;
	private String name;
	/**
	 * DistributionDetailFragment2 copies this value into its bookingCode field.
	 */
	private String phoneNo;
	private String origin;
	private String originLati;
	private String originLongt;
	private String destination;
	private String destinationLati;
	private String destinationLongt;
	private String distance;
	/**
	 * earning, payment and estimatedShopping hold numbers as text. formatAmount turns "15000" into
	 * "15.000" and turns null or unparsable text into an empty string.
	 */
	private String earning;
	private String payment;
	/**
	 * Held here as text. DistributionDetailFragment2 gets the stage from OrderDatabase.getStatus
	 * instead of this field.
	 */
	private String status;
	/**
	 * A two-character code: "01" is wallet, "02" e-cash, "03" credit card and "04" debit card.
	 * Empty, null or any other value is shown as cash.
	 */
	private String paymentMethod;
	private String totalAddress;
	private String totalOrder;
	private String estimatedShopping;
	private String shoppingFee;
	private String deliveryFee;
	/**
	 * Copied into distributionType and put on the intents of the hand-off screens.
	 */
	private String orderType;
	private String totalRealCost;
	private String keywordPromo;
	private String totalAmount;
	private String amountPromo;
	private String isPromo;
	private String isAccept;
	private String isWinBidding;
	private String isDone;

	/**
	 * Each accessor only stores or returns the value, so null stays null.
	 */
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getDistributionId() {
		return distributionId;
	}

	public void setDistributionId(String distributionId) {
		this.distributionId = distributionId;
	}

	public String getDistributionNo() {
		return distributionNo;
	}

	public void setDistributionNo(String distributionNo) {
		this.distributionNo = distributionNo;
	}

	public String getTimedate() {
		return timedate;
	}

	public void setTimedate(String timedate) {
		this.timedate = timedate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginLati() {
		return originLati;
	}

	public void setOriginLati(String originLati) {
		this.originLati = originLati;
	}

	public String getOriginLongt() {
		return originLongt;
	}

	public void setOriginLongt(String originLongt) {
		this.originLongt = originLongt;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getDestinationLati() {
		return destinationLati;
	}

	public void setDestinationLati(String destinationLati) {
		this.destinationLati = destinationLati;
	}

	public String getDestinationLongt() {
		return destinationLongt;
	}

	public void setDestinationLongt(String destinationLongt) {
		this.destinationLongt = destinationLongt;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getEarning() {
		return earning;
	}

	public void setEarning(String earning) {
		this.earning = earning;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getTotalAddress() {
		return totalAddress;
	}

	public void setTotalAddress(String totalAddress) {
		this.totalAddress = totalAddress;
	}

	public String getTotalOrder() {
		return totalOrder;
	}

	public void setTotalOrder(String totalOrder) {
		this.totalOrder = totalOrder;
	}

	public String getEstimatedShopping() {
		return estimatedShopping;
	}

	public void setEstimatedShopping(String estimatedShopping) {
		this.estimatedShopping = estimatedShopping;
	}

	public String getShoppingFee() {
		return shoppingFee;
	}

	public void setShoppingFee(String shoppingFee) {
		this.shoppingFee = shoppingFee;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getTotalRealCost() {
		return totalRealCost;
	}

	public void setTotalRealCost(String totalRealCost) {
		this.totalRealCost = totalRealCost;
	}

	public String getKeywordPromo() {
		return keywordPromo;
	}

	public void setKeywordPromo(String keywordPromo) {
		this.keywordPromo = keywordPromo;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getAmountPromo() {
		return amountPromo;
	}

	public void setAmountPromo(String amountPromo) {
		this.amountPromo = amountPromo;
	}

	public String getIsPromo() {
		return isPromo;
	}

	public void setIsPromo(String isPromo) {
		this.isPromo = isPromo;
	}

	public String getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(String isAccept) {
		this.isAccept = isAccept;
	}

	public String getIsWinBidding() {
		return isWinBidding;
	}

	public void setIsWinBidding(String isWinBidding) {
		this.isWinBidding = isWinBidding;
	}

	public String getIsDone() {
		return isDone;
	}

	public void setIsDone(String isDone) {
		this.isDone = isDone;
	}

}
