/*
 * Stand-in for Freshchat's user (the Freshchat SDK is not served by the registry): the profile the
 * app fills in, and the external id and restore id that Freshchat.identifyUser ties to it.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String firstName;
    String lastName;
    String email;
    String phoneCountryCode;
    String phone;
    String externalId;
    String restoreId;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }

    public String getRestoreId() {
        return restoreId;
    }
}
