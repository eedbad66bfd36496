/*
 * Reply envelope whose Result is an ArrayList of TrafficTicketOrder entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespTrafficTicketOrder extends Resp<ArrayList<TrafficTicketOrder>> {
}
