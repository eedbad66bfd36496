/*
 * Reply envelope whose Result field is an ArrayList of BankInfo cards.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespBank extends Resp<ArrayList<BankInfo>> {
}
