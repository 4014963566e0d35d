// Stand-in for Firebase's DatabaseError, given when a read is refused.
package com.google.firebase.database;

public class DatabaseError {
}
