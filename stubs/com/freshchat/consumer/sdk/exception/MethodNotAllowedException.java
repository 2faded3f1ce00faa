/*
 * Stand-in for Freshchat's refusal of a user change (the Freshchat SDK is not served by the
 * registry). The stand-in never refuses, but callers catch it, so the user setters declare it.
 */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
