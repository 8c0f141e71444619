package com.dornerio.directionModules;

/**
 * Travel time of a route: text such as "12 mins" and the value in seconds.
 */
public class Duration {

    private String text;
    private int value;

    public Duration(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
