/*
 * The support chat that the sign-up form's locked-device dialog and the support popups open
 * (ScreenUtils.openHotlineSelection starts it by name): it opens Freshchat's conversations tagged
 * "user" under the live-chat title, as the place search's help row does, and closes itself.
 */
package com.lanlatix.user.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.lanlatix.user.R

class HotLineSelectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Freshchat.showConversations(this, ConversationOptions().filterByTags(listOf("user"), getString(R.string.txt_live_chat)))
        finish()
    }
}
