/*
 * Reply envelope whose Result field is an ArrayList of User records.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespUser extends Resp<ArrayList<User>> {
}
