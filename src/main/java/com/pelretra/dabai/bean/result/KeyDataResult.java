package com.pelretra.dabai.bean.result;

/** Key data the server hands out; the app reads no field of it. */
public class KeyDataResult {
}
