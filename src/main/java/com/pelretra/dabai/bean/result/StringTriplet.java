package com.pelretra.dabai.bean.result;

/** Answer of the co-operate endpoint; the app reads no field of it. */
public class StringTriplet {
}
