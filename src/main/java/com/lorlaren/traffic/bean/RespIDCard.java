/*
 * Reply envelope whose Result field is an ArrayList of IDCard entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespIDCard extends Resp<ArrayList<IDCard>> {
}
