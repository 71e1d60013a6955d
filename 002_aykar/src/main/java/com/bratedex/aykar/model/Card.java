/*
 * Holds thirteen string fields, each with a getter that returns the stored reference and a setter
 * that replaces it. Nothing is checked, parsed or converted, so whatever text or null a caller
 * sets is exactly what later reads return.
 */
package com.bratedex.aykar.model;

/**
 * The fields decoded from one card swipe, as SwipeHandler hands them to its ReaderListener. Any
 * field may be null when the reader omitted it.
 */
public class Card {
    /**
     * No constructor is declared, so a new Card has every field null until its setter runs, and a
     * Card filled in field by field may be left partly empty.
     */
    private String formatID;
    private String ksn;
    private String encTracks;
    /**
     * The track lengths are held as text, not numbers, so a caller that needs a count must parse
     * them itself and cope with null or non-numeric values.
     */
    private String track1Length;
    private String track2Length;
    private String track3Length;
    private String randomNumber;
    private String mac;
    private String maskedPAN;
    private String expiryDate;
    private String cardHolderName;
    private String partialTrack;
    private String encWorkingKey;

    public String getFormatID() {
        return formatID;
    }

    public void setFormatID(String formatID) {
        this.formatID = formatID;
    }

    /**
     * The accessor pair is spelled KSN while the field is ksn.
     */
    public String getKSN() {
        return ksn;
    }

    public void setKSN(String ksn) {
        this.ksn = ksn;
    }

    public String getEncTracks() {
        return encTracks;
    }

    public void setEncTracks(String encTracks) {
        this.encTracks = encTracks;
    }

    public String getTrack1Length() {
        return track1Length;
    }

    public void setTrack1Length(String track1Length) {
        this.track1Length = track1Length;
    }

    public String getTrack2Length() {
        return track2Length;
    }

    public void setTrack2Length(String track2Length) {
        this.track2Length = track2Length;
    }

    public String getTrack3Length() {
        return track3Length;
    }

    public void setTrack3Length(String track3Length) {
        this.track3Length = track3Length;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getPartialTrack() {
        return partialTrack;
    }

    public void setPartialTrack(String partialTrack) {
        this.partialTrack = partialTrack;
    }

    public String getEncWorkingKey() {
        return encWorkingKey;
    }

    /**
     * Like every setter here, this accepts null and overwrites any earlier value, so calling it
     * twice keeps only the second value.
     */
    public void setEncWorkingKey(String encWorkingKey) {
        this.encWorkingKey = encWorkingKey;
    }
}
