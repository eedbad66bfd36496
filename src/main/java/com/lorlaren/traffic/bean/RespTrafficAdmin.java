/*
 * Reply envelope whose Result field is an ArrayList of TrafficAdmin entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespTrafficAdmin extends Resp<ArrayList<TrafficAdmin>> {
}
