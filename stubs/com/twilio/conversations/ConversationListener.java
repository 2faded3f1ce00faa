/*
 * Stand-in for Twilio Conversations' listener (not served by the registry): what a screen hears
 * about a conversation after Conversation.addListener. The in-memory conversations report added
 * messages, joined participants and read progress; nothing here edits or deletes a message or
 * reports typing.
 */
package com.twilio.conversations;

public interface ConversationListener {
    void onMessageAdded(Message message);

    void onMessageUpdated(Message message, Message.UpdateReason reason);

    void onMessageDeleted(Message message);

    void onParticipantAdded(Participant participant);

    void onParticipantUpdated(Participant participant, Participant.UpdateReason reason);

    void onParticipantDeleted(Participant participant);

    void onTypingStarted(Conversation conversation, Participant participant);

    void onTypingEnded(Conversation conversation, Participant participant);

    void onSynchronizationChanged(Conversation conversation);
}
