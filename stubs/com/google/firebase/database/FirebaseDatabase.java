// Stand-in for the Firebase Realtime Database SDK (not served by the Maven registry): only the type
// name, which its one caller (a generated Dagger factory) uses as a return type. It cannot be created
// and does nothing.
package com.google.firebase.database;

public final class FirebaseDatabase {

    private FirebaseDatabase() {
    }
}
