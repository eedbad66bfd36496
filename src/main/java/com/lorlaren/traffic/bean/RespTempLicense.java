/*
 * Reply envelope whose Result field is an ArrayList of TempLicense entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespTempLicense extends Resp<ArrayList<TempLicense>> {
}
