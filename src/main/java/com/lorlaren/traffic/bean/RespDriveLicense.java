/*
 * Reply envelope whose Result field is an ArrayList of DriveLicense entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespDriveLicense extends Resp<ArrayList<DriveLicense>> {
}
