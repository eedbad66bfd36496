/*
 * Reply envelope whose Result field is an ArrayList of Appeal records.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespAppeal extends Resp<ArrayList<Appeal>> {
}
