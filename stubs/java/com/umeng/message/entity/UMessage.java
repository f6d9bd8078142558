// Plain stand-in for Umeng push's UMessage (push is an outside service; own code, written from the app's callers).
package com.umeng.message.entity;

/**
 * One pushed message: its title, its text and the sender's custom payload.
 */
public class UMessage {

    public String title;
    public String text;
    public String custom;

    public UMessage(String title, String text, String custom) {
        this.title = title;
        this.text = text;
        this.custom = custom;
    }
}
