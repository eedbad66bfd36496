package com.lorlaren.traffic.bean;

/**
 * Result is a text: a message, an order number or an SMS code, depending on the call.
 */
public class RespMessage extends Resp<String> {
}
