/*
 * Stand-in for a Twilio Conversations conversation (not served by the registry), as one client
 * sees it. What the service would keep (participants, messages in order, listeners) lives in a
 * Shared record that ConversationsClient keeps per unique name for the whole process; each client
 * gets its own Conversation over it, naming itself as the participant that sends and reads. A sent
 * message is added to the shared record, answered to the sender and then heard by every listener of
 * the conversation through onMessageAdded, each on the main thread.
 */
package com.twilio.conversations;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    /** A conversation held in memory has nothing left to load. */
    public enum SynchronizationStatus {
        ALL;

        public boolean isAtLeast(SynchronizationStatus status) {
            return compareTo(status) >= 0;
        }
    }

    /** Getting a conversation joins it (see ConversationsClient.getConversation). */
    public enum ConversationStatus {
        JOINED
    }

    static final class Shared {
        final String sid;
        final String uniqueName;
        final Map<String, Participant> participants = new LinkedHashMap<>();
        final List<Message> messages = new ArrayList<>();
        final List<ConversationListener> listeners = new ArrayList<>();
        final Attributes attributes = new Attributes();

        Shared(String sid, String uniqueName) {
            this.sid = sid;
            this.uniqueName = uniqueName;
        }
    }

    private final Shared shared;
    private final Participant me;

    Conversation(Shared shared, Participant me) {
        this.shared = shared;
        this.me = me;
    }

    public String getSid() {
        return shared.sid;
    }

    /** No server gives the conversation a display name, so it goes by its unique name. */
    public String getFriendlyName() {
        return shared.uniqueName;
    }

    public Attributes getAttributes() {
        return shared.attributes;
    }

    public SynchronizationStatus getSynchronizationStatus() {
        return SynchronizationStatus.ALL;
    }

    public ConversationStatus getStatus() {
        return ConversationStatus.JOINED;
    }

    public Participant getParticipantByIdentity(String identity) {
        synchronized (shared) {
            return shared.participants.get(identity);
        }
    }

    public void addListener(ConversationListener listener) {
        synchronized (shared) {
            shared.listeners.add(listener);
        }
    }

    public void removeListener(ConversationListener listener) {
        synchronized (shared) {
            shared.listeners.remove(listener);
        }
    }

    public void sendMessage(Message.Options options, CallbackListener<Message> listener) {
        Message message;
        List<ConversationListener> listeners;
        synchronized (shared) {
            long index = shared.messages.size();
            message = new Message(shared.sid + "-IM" + index, index, me, options);
            shared.messages.add(message);
            listeners = new ArrayList<>(shared.listeners);
        }
        ConversationsClient.post(() -> {
            listener.onSuccess(message);
            for (ConversationListener each : listeners) each.onMessageAdded(message);
        });
    }

    /** Tells the conversation's listeners that this participant is typing. */
    public void typing() {
        List<ConversationListener> listeners;
        synchronized (shared) {
            listeners = new ArrayList<>(shared.listeners);
        }
        ConversationsClient.post(() -> {
            for (ConversationListener each : listeners) each.onTypingStarted(this, me);
        });
    }

    /** The newest count messages, oldest first. */
    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        List<Message> last;
        synchronized (shared) {
            int size = shared.messages.size();
            last = new ArrayList<>(shared.messages.subList(Math.max(0, size - count), size));
        }
        ConversationsClient.post(() -> listener.onSuccess(last));
    }

    /** The message at index, as the message list numbers them from 0. */
    public void getMessageByIndex(long index, CallbackListener<Message> listener) {
        Message message;
        synchronized (shared) {
            message = index >= 0 && index < shared.messages.size() ? shared.messages.get((int) index) : null;
        }
        ConversationsClient.post(() -> {
            if (message != null) listener.onSuccess(message);
            else listener.onError(new ErrorInfo(ErrorInfo.MESSAGE_NOT_FOUND, "No message at index " + index));
        });
    }

    /** Moves this participant's read horizon forward (never back) and answers the unread count. */
    public void advanceLastReadMessageIndex(long index, CallbackListener<Long> listener) {
        boolean moved;
        long unread;
        List<ConversationListener> listeners;
        synchronized (shared) {
            Long read = me.getLastReadMessageIndex();
            moved = read == null || index > read;
            if (moved) me.setLastReadMessageIndex(index);
            unread = unreadCount();
            listeners = new ArrayList<>(shared.listeners);
        }
        ConversationsClient.post(() -> {
            listener.onSuccess(unread);
            if (moved) {
                for (ConversationListener each : listeners) {
                    each.onParticipantUpdated(me, Participant.UpdateReason.LAST_READ_MESSAGE_INDEX);
                }
            }
        });
    }

    /** Messages after this participant's read horizon; all of them before it first reads. */
    public void getUnreadMessagesCount(CallbackListener<Long> listener) {
        long unread;
        synchronized (shared) {
            unread = unreadCount();
        }
        ConversationsClient.post(() -> listener.onSuccess(unread));
    }

    private long unreadCount() {
        Long read = me.getLastReadMessageIndex();
        int size = shared.messages.size();
        return read == null ? size : Math.max(0, size - 1 - read);
    }
}
