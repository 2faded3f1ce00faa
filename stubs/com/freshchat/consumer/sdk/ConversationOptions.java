/*
 * Stand-in for Freshchat's conversation filter (the Freshchat SDK is not served by the registry):
 * the tags of the conversations to show and the title over them.
 */
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationOptions {
    final List<String> tags = new ArrayList<>();
    String title;

    public ConversationOptions filterByTags(Collection<String> tags, String title) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.title = title;
        return this;
    }
}
