/*
 * Reply envelope whose Result is an ArrayList of ServicePhoneNumberInfo entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespServicePhoneNumber extends Resp<ArrayList<ServicePhoneNumberInfo>> {
}
