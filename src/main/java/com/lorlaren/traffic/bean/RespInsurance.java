/*
 * Reply envelope whose Result field is an ArrayList of Insurance entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespInsurance extends Resp<ArrayList<Insurance>> {
}
