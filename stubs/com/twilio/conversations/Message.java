/*
 * Stand-in for a Twilio Conversations message (not served by the registry). A message is made from
 * text (Options.withBody) or from a medium (Options.withMedia and withMediaFileName, the chat's
 * MediaService): the medium's bytes are kept with the message, and getMediaContent reads them back.
 */
package com.twilio.conversations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class Message {
    /** Nothing edits a message here, so no update is ever reported. */
    public enum UpdateReason {
    }

    public static class Options {
        String body;
        byte[] media;
        String mediaType;
        String mediaFileName;

        Options() {
        }

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        /** Reads the whole stream now; the caller closes it. */
        public Options withMedia(InputStream content, String contentType) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = content.read(buffer)) != -1; ) bytes.write(buffer, 0, read);
            this.media = bytes.toByteArray();
            this.mediaType = contentType;
            return this;
        }

        public Options withMediaFileName(String fileName) {
            this.mediaFileName = fileName;
            return this;
        }
    }

    private final String sid;
    private final long messageIndex;
    private final Participant participant;
    private final Options options;
    private final Date dateCreated = new Date();

    Message(String sid, long messageIndex, Participant participant, Options options) {
        this.sid = sid;
        this.messageIndex = messageIndex;
        this.participant = participant;
        this.options = options;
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
        return options.body;
    }

    public Date getDateCreatedAsDate() {
        return dateCreated;
    }

    public boolean hasMedia() {
        return options.media != null;
    }

    public String getMediaType() {
        return options.mediaType;
    }

    public String getMediaFileName() {
        return options.mediaFileName;
    }

    /** The medium's bytes, or null for a text message. */
    public InputStream getMediaContent() {
        return options.media == null ? null : new ByteArrayInputStream(options.media);
    }
}
