/*
 * Reply envelope whose Result field is an ArrayList of Wallet entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespWallet extends Resp<ArrayList<Wallet>> {
}
