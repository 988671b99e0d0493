package com.pelretra.dabai.bean.result;

/** A collected deposit; the app reads no field of it. */
public class DepositResult {
}
