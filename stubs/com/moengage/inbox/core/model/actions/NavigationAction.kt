/*
 * Stand-in for MoEngage's inbox navigation (the MoEngage SDK is not served by the registry): where
 * opening a message leads (a deep link, a web page, or a screen of the app), and the push's key-value
 * pairs that go with it.
 */
package com.moengage.inbox.core.model.actions

import com.moengage.inbox.core.model.enums.NavigationType

class NavigationAction(val navigationType: NavigationType, val value: String, val kvPair: Map<String, Any>)
