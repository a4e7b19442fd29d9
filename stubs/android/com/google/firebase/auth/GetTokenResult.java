// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth): the signed-in user's ID token.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
