package com.pelretra.dabai.bean.result;

/** Answer of the lease-signing link endpoint; the app reads no field of it. */
public class BargainURLResult {
}
