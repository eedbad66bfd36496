/*
 * Reply envelope whose Result field is an ArrayList of Banner entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespBanner extends Resp<ArrayList<Banner>> {
}
