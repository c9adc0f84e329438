/*
 * Holds one saved note as an id, a name and the note text. The empty constructor lets a database
 * read rebuild it, as HomeTest does through getValue.
 */
package com.vellatec.securly;

public class Notes {
    private String userId;
    private String userName;
    private String userNote;

    public Notes() {
    }

    public Notes(String userId, String userName, String userNote) {
        this.userId = userId;
        this.userName = userName;
        this.userNote = userNote;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNote() {
        return userNote;
    }
}
