// Stand-in for the Firebase Realtime Database SDK (not served by the Maven registry): only the type
// and the instance the storage module provides; nothing in the app reads or writes through it.
package com.google.firebase.database;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }
}
