/*
 * Declares the ID-card flow: a presenter parses a name and number, one listener receives the
 * parsed pair, a data source verifies them, and another listener learns whether the card matched.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;

public interface ParseContract {
    interface ParseResultListener {
        void onParseResult(String name, String idCardNumber);
    }

    interface IdCardDataSource {
        void verifyIdCard(String name, String idCardNumber, ResultCallback callback);

    }

    interface ParseListener {
        void onCardMatchResult(boolean isMatched);
    }

    interface Presenter {
        void parse(String name, String idCardNumber);
    }
}
