package com.dornerio.help_support;

import java.io.Serializable;

public class FaqModel implements Serializable {
    private String question;

    public String getQuestion() {
        return question;
    }
}
