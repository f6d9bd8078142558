package com.pellevo.bwindow.bean.data;

// One answer of a book test, posted as JSON.
public class UploadAnswerData {
    private int id;
    private String anwser;

    public void setId(int id) {
        this.id = id;
    }

    public String getAnwser() {
        return anwser;
    }

    public void setAnwser(String anwser) {
        this.anwser = anwser;
    }
}
