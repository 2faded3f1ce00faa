/*
 * Stand-in for a Twilio Conversations message (not served by the registry). Messages here are made
 * only from text (Options.withBody): none carries media, so the media getters find none.
 */
package com.twilio.conversations;

import java.util.Date;

public class Message {
    /** Nothing edits a message here, so no update is ever reported. */
    public enum UpdateReason {
    }

    public static class Options {
        String body;

        Options() {
        }

        public Options withBody(String body) {
            this.body = body;
            return this;
        }
    }

    private final String sid;
    private final long messageIndex;
    private final Participant participant;
    private final String body;
    private final Date dateCreated = new Date();

    Message(String sid, long messageIndex, Participant participant, String body) {
        this.sid = sid;
        this.messageIndex = messageIndex;
        this.participant = participant;
        this.body = body;
    }

    public static Options options() {
        return new Options();
    }

    public String getSid() {
        return sid;
    }

    public long getMessageIndex() {
        return messageIndex;
    }

    public Participant getParticipant() {
        return participant;
    }

    public String getAuthor() {
        return participant.getIdentity();
    }

    public String getMessageBody() {
        return body;
    }

    public Date getDateCreatedAsDate() {
        return dateCreated;
    }

    public boolean hasMedia() {
        return false;
    }

    public String getMediaType() {
        return null;
    }

    public String getMediaFileName() {
        return null;
    }
}
