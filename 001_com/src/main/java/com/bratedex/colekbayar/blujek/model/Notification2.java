package com.bratedex.colekbayar.blujek.model;

/**
 * A stored push message (the notification table). The location code keeps its last offline fix
 * in it too: timedate holds the latitude, message the longitude and isRead the time (the
 * Coordinate table).
 */
public class Notification2 {

	private String timedate;
	private String message;
	private String isRead;

	public String getTimedate() {
		return timedate;
	}

	public void setTimedate(String timedate) {
		this.timedate = timedate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

}
