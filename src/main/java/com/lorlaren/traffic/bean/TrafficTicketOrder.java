/*
 * Holds one traffic-ticket order as a mutable data bean, with a plain getter and setter for each
 * private field and the order's tickets kept as a list of TrafficTicket. An object is built either
 * through the no-argument constructor and then the setters, or in one call through the
 * twelve-argument constructor, which sets every field except the service fee. No method validates,
 * converts or computes anything, so amounts held as String are never parsed here and any value,
 * including null, is stored as given.
 */
package com.lorlaren.traffic.bean;

import com.lorlaren.mvp_base.domain.Entity;

import java.util.ArrayList;

public class TrafficTicketOrder extends Entity {
	
	
	/**
	 * Declared apart from the other fields and not taken by the full constructor, so it stays null
	 * unless setTrafficTicketOrderServiceFee is called.
	 */
	private String TrafficTicketOrderServiceFee;
	
	public String getTrafficTicketOrderServiceFee() {
		return TrafficTicketOrderServiceFee;
	}
	public void setTrafficTicketOrderServiceFee(String trafficTicketOrderServiceFee) {
		// Field names start with a capital letter and parameters with a lower-case one, and that
		// difference is what lets these bare assignments write the field; giving a parameter the
		// field's exact name would turn the line into a self-assignment.
		TrafficTicketOrderServiceFee = trafficTicketOrderServiceFee;
	}
	private int TrafficTicketOrderID;
	public int getTrafficTicketOrderID() {
		return TrafficTicketOrderID;
	}
	public void setTrafficTicketOrderID(int trafficTicketOrderID) {
		TrafficTicketOrderID = trafficTicketOrderID;
	}
	private String TrafficTicketUserID;
	private String TrafficTicketCarNo;
	private String TrafficTicketOrderNo;
	private int TrafficTicketOrderSpeed;
	/**
	 * Fee and total are text while speed and extra are int, and nothing here derives the total
	 * from fee, extra or service fee, so any relation between them rests with the code that sets
	 * them.
	 */
	private String TrafficTicketOrderFee;
	private int TrafficTicketOrderExtra;
	private String TrafficTicketOrderTotal;
	private int TrafficTicketOrderPayMethod;
	private int TrafficTicketOrderStatus;
	private String TrafficTicketOrderAddtime;
	
	/**
	 * Keeps the caller's list itself, not a copy: the constructor and setter store the reference
	 * and the getter returns it, so a change made through either side is seen by both, and the
	 * field is null until one of them sets it.
	 */
	private ArrayList<TrafficTicket> TrafficTicketList;
	
	public String getTrafficTicketUserID() {
		return TrafficTicketUserID;
	}
	public void setTrafficTicketUserID(String trafficTicketUserID) {
		TrafficTicketUserID = trafficTicketUserID;
	}
	public String getTrafficTicketCarNo() {
		return TrafficTicketCarNo;
	}
	public void setTrafficTicketCarNo(String trafficTicketCarNo) {
		TrafficTicketCarNo = trafficTicketCarNo;
	}
	public String getTrafficTicketOrderNo() {
		return TrafficTicketOrderNo;
	}
	public void setTrafficTicketOrderNo(String trafficTicketOrderNo) {
		TrafficTicketOrderNo = trafficTicketOrderNo;
	}
	public int getTrafficTicketOrderSpeed() {
		return TrafficTicketOrderSpeed;
	}
	public void setTrafficTicketOrderSpeed(int trafficTicketOrderSpeed) {
		TrafficTicketOrderSpeed = trafficTicketOrderSpeed;
	}
	public String getTrafficTicketOrderFee() {
		return TrafficTicketOrderFee;
	}
	public void setTrafficTicketOrderFee(String trafficTicketOrderFee) {
		TrafficTicketOrderFee = trafficTicketOrderFee;
	}
	public int getTrafficTicketOrderExtra() {
		return TrafficTicketOrderExtra;
	}
	public void setTrafficTicketOrderExtra(int trafficTicketOrderExtra) {
		TrafficTicketOrderExtra = trafficTicketOrderExtra;
	}
	public String getTrafficTicketOrderTotal() {
		return TrafficTicketOrderTotal;
	}
	public void setTrafficTicketOrderTotal(String trafficTicketOrderTotal) {
		TrafficTicketOrderTotal = trafficTicketOrderTotal;
	}
	public int getTrafficTicketOrderPayMethod() {
		return TrafficTicketOrderPayMethod;
	}
	public void setTrafficTicketOrderPayMethod(int trafficTicketOrderPayMethod) {
		TrafficTicketOrderPayMethod = trafficTicketOrderPayMethod;
	}
	public int getTrafficTicketOrderStatus() {
		return TrafficTicketOrderStatus;
	}
	public void setTrafficTicketOrderStatus(int trafficTicketOrderStatus) {
		TrafficTicketOrderStatus = trafficTicketOrderStatus;
	}
	public String getTrafficTicketOrderAddtime() {
		return TrafficTicketOrderAddtime;
	}
	public void setTrafficTicketOrderAddtime(String trafficTicketOrderAddtime) {
		TrafficTicketOrderAddtime = trafficTicketOrderAddtime;
	}
	
	public ArrayList<TrafficTicket> getTrafficTicketList() {
		return TrafficTicketList;
	}
	public void setTrafficTicketList(ArrayList<TrafficTicket> trafficTicketList) {
		TrafficTicketList = trafficTicketList;
	}
	
	
	/**
	 * Arguments are matched by position only, and several neighbouring ones share a type, so
	 * swapping two of them still compiles and silently stores values in the wrong fields.
	 */
	public TrafficTicketOrder(int trafficTicketOrderID,
			String trafficTicketUserID, String trafficTicketCarNo,
			String trafficTicketOrderNo, int trafficTicketOrderSpeed,
			String trafficTicketOrderFee, int trafficTicketOrderExtra,
			String trafficTicketOrderTotal, int trafficTicketOrderPayMethod,
			int trafficTicketOrderStatus, String trafficTicketOrderAddtime,
			ArrayList<TrafficTicket> trafficTicketList) {
		super();
		TrafficTicketOrderID = trafficTicketOrderID;
		TrafficTicketUserID = trafficTicketUserID;
		TrafficTicketCarNo = trafficTicketCarNo;
		TrafficTicketOrderNo = trafficTicketOrderNo;
		TrafficTicketOrderSpeed = trafficTicketOrderSpeed;
		TrafficTicketOrderFee = trafficTicketOrderFee;
		TrafficTicketOrderExtra = trafficTicketOrderExtra;
		TrafficTicketOrderTotal = trafficTicketOrderTotal;
		TrafficTicketOrderPayMethod = trafficTicketOrderPayMethod;
		TrafficTicketOrderStatus = trafficTicketOrderStatus;
		TrafficTicketOrderAddtime = trafficTicketOrderAddtime;
		TrafficTicketList = trafficTicketList;
	}
	public TrafficTicketOrder(){}

}
