/*
 * Stand-in for Firebase Realtime Database's error (see FirebaseDatabase); the in-memory tree never
 * refuses a listener, so none is made here.
 */
package com.google.firebase.database

class DatabaseError private constructor(val message: String)
