/*
 * Reply envelope whose Result field is an ArrayList of Car records.
 */
package com.lorlaren.traffic.bean;

import java.util.ArrayList;

public class RespCar extends Resp<ArrayList<Car>> {
}
