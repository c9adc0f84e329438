/*
 * Holds one saved password entry: an id, a type, a user name and the password. The fields are set
 * only by the four-argument constructor. The empty constructor and the getters let the database
 * store the entry and read it back, as HomeTest checks.
 */
package com.vellatec.securly;

public class Users {
    private String userId;
    private String userType;
    private String userName;
    private String userPassword;

    public Users() {
    }

    public Users(String userId, String userType, String userName, String userPassword) {
        this.userId = userId;
        this.userType = userType;
        this.userName = userName;
        this.userPassword = userPassword;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }
}
