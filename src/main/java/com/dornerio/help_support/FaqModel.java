/*
 * One FAQ entry: its id, which is passed on to the live chat, and the question text.
 */
package com.dornerio.help_support;

import java.io.Serializable;

public class FaqModel implements Serializable {
    private String _id;
    private String question;

    public String get_id() {
        return _id;
    }

    public String getQuestion() {
        return question;
    }
}
