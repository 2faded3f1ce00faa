/*
 * Stand-in for a Twilio Conversations participant (not served by the registry): one identity in
 * one conversation, with how far it has read (null until it first reads).
 */
package com.twilio.conversations;

public class Participant {
    public enum UpdateReason {
        LAST_READ_MESSAGE_INDEX
    }

    private final String identity;
    private Long lastReadMessageIndex;

    Participant(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }

    public Long getLastReadMessageIndex() {
        return lastReadMessageIndex;
    }

    void setLastReadMessageIndex(long index) {
        lastReadMessageIndex = index;
    }

    public void getAndSubscribeUser(CallbackListener<User> listener) {
        User user = new User(identity);
        ConversationsClient.post(() -> listener.onSuccess(user));
    }
}
