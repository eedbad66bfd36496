/*
 * Reply envelope whose Result field is an ArrayList of PriceWatch entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespPrice extends Resp<ArrayList<PriceWatch>> {
}
