/*
 * Reply envelope whose Result field is an ArrayList of Address entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespAddress extends Resp<ArrayList<Address>> {
}
