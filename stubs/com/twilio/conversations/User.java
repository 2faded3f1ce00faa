/*
 * Stand-in for a Twilio Conversations user (not served by the registry). There is no user
 * directory here, so a user is known by its identity alone, which is also its friendly name.
 */
package com.twilio.conversations;

public class User {
    private final String identity;

    User(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public String getFriendlyName() {
        return identity;
    }
}
