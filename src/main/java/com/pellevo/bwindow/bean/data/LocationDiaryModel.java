/*
 * Mutable block with an int type, a text, a picture string and a focus flag, each with a plain
 * getter and setter.
 */
package com.pellevo.bwindow.bean.data;

// One block of a diary: text (type 0) or picture (type 1).
public class LocationDiaryModel {
    private int type;
    /**
     * txt starts as an empty string rather than null, so getTxt().length() returns 0 on a new
     * block; setTxt still accepts null.
     */
    private String txt = "";
    private String pic;
    private boolean focus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
