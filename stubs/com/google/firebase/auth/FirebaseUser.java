// Stand-in for Firebase's signed-in user; the FirebaseAuth stand-in never has one.
package com.google.firebase.auth;

public class FirebaseUser {
}
