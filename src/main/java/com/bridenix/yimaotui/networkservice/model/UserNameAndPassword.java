package com.bridenix.yimaotui.networkservice.model;

/**
 * Phone number and password kept on the device for the next automatic login.
 */
public class UserNameAndPassword {
    private String name;
    private String password;

    public UserNameAndPassword() {
    }

    public UserNameAndPassword(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
