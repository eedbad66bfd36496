/*
 * Reply envelope whose Result field is an ArrayList of VersionBean records.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespVersion extends Resp<ArrayList<VersionBean>> {
}
