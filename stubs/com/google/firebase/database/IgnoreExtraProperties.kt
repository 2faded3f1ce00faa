/*
 * Stand-in for Firebase Realtime Database's annotation (firebase-database is not served by the registry).
 * The app's Firebase models carry it; here it only marks them, as no Firebase database is reached.
 */
package com.google.firebase.database

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreExtraProperties
