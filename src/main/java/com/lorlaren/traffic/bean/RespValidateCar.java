/*
 * Reply envelope whose Result field is an ArrayList of ValidateCar entries.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespValidateCar extends Resp<ArrayList<ValidateCar>> {
}
