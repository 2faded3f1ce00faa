/*
 * Stand-in for React Native's map of event data (not served by the registry): here a plain map of
 * names to values, nested maps and lists included.
 */
package com.facebook.react.bridge

interface WritableMap : MutableMap<String, Any?>
