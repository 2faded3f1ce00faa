/*
 * Stand-in for the Twilio Conversations client (conversations-android is not served by the
 * registry, and its cloud can't be reached). The app hands in the access token its own server
 * issued; the client signs in as the identity the token names (the grants.identity of its JWT
 * payload) and refuses a token that names none. Conversations are kept in memory for the whole
 * process, by unique name, so every client that asks for one meets the same messages. Asking for a
 * conversation (by unique name or sid) stands in for the service's create and join: a missing one
 * is made, and the asking identity becomes its participant (the others hear onParticipantAdded).
 * Every answer and event comes on the main thread, as the callers expect of the service.
 */
package com.twilio.conversations;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationsClient {
    private static final Map<String, Conversation.Shared> conversations = new HashMap<>();

    private final String identity;
    private volatile boolean shutDown;

    private ConversationsClient(String identity) {
        this.identity = identity;
    }

    public static void create(Context context, String token, CallbackListener<ConversationsClient> listener) {
        String identity = identityOf(token);
        post(() -> {
            if (identity == null) {
                listener.onError(new ErrorInfo(ErrorInfo.INVALID_TOKEN, "The access token names no identity"));
            } else {
                listener.onSuccess(new ConversationsClient(identity));
            }
        });
    }

    public String getMyIdentity() {
        return identity;
    }

    public void getConversation(String uniqueName, CallbackListener<Conversation> listener) {
        if (shutDown) {
            post(() -> listener.onError(new ErrorInfo(ErrorInfo.CLIENT_SHUT_DOWN, "The client was shut down")));
            return;
        }
        Conversation.Shared shared;
        synchronized (conversations) {
            shared = conversations.get(uniqueName);
            // A conversation is also found by its sid, as the chat's MediaService names it.
            for (Conversation.Shared each : conversations.values()) {
                if (shared == null && each.sid.equals(uniqueName)) shared = each;
            }
            if (shared == null) {
                shared = new Conversation.Shared("CH" + (conversations.size() + 1), uniqueName);
                conversations.put(uniqueName, shared);
            }
        }
        Participant me;
        Participant joined = null;
        List<ConversationListener> listeners;
        synchronized (shared) {
            me = shared.participants.get(identity);
            if (me == null) {
                me = joined = new Participant(identity);
                shared.participants.put(identity, me);
            }
            listeners = new ArrayList<>(shared.listeners);
        }
        Conversation conversation = new Conversation(shared, me);
        Participant added = joined;
        post(() -> {
            listener.onSuccess(conversation);
            if (added != null) {
                for (ConversationListener each : listeners) each.onParticipantAdded(added);
            }
        });
    }

    /** Signs out: the client gets no more conversations. */
    public void shutdown() {
        shutDown = true;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static String identityOf(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) return null;
        try {
            String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
            JSONObject grants = new JSONObject(payload).optJSONObject("grants");
            String identity = grants == null ? "" : grants.optString("identity");
            return identity.isEmpty() ? null : identity;
        } catch (Exception notAToken) {
            return null;
        }
    }
}
