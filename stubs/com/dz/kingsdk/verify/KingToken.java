package com.dz.kingsdk.verify;

/**
 * Stand-in for the channel SDK's sign-in result: a user id and its token.
 */
public class KingToken {
    private final String userID;
    private final String token;

    public KingToken(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
