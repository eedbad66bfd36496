/*
 * Reply envelope whose Result field is an ArrayList of Notice records.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespNotice extends Resp<ArrayList<Notice>> {
}
