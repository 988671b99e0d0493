package com.selrero.p2ptester.Model;

/**
 * An open P2P session: the handle the read and write calls take.
 */
public class SessionModel {

    public int session;
}
