/*
 * Stand-in for Twilio Conversations' JSON attributes (not served by the registry). No server sets
 * a conversation's attributes here, so they are the empty JSON object they start as.
 */
package com.twilio.conversations;

public class Attributes {
    public enum Type {
        OBJECT
    }

    public Type getType() {
        return Type.OBJECT;
    }
}
