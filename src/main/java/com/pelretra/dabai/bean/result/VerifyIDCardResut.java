package com.pelretra.dabai.bean.result;

/** Answer of the ID card check; the app reads no field of it. */
public class VerifyIDCardResut {
}
