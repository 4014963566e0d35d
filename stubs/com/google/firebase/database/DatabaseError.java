// Stand-in for Firebase's DatabaseError; the FirebaseDatabase stand-in never fails a read.
package com.google.firebase.database;

public class DatabaseError {
}
