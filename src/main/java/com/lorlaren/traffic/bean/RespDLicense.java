/*
 * Reply envelope whose Result field is an ArrayList of DLicense entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespDLicense extends Resp<ArrayList<DLicense>> {
}
