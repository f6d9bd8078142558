/*
 * Read-only question with an int id, a question string and one QuestionAnswerBean holding four
 * strings a, b, c and d.
 */
package com.pellevo.bwindow.bean.data;

public class QuestionData {
    private int id;
    private String question;
    /**
     * A single nested object, not a list, that is null when unset, so check it before calling its
     * getters.
     */
    private QuestionAnswerBean questionAnswer;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public QuestionAnswerBean getQuestionAnswer() {
        return questionAnswer;
    }

    public static class QuestionAnswerBean {
        private String a;
        private String b;
        private String c;
        private String d;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }
    }
}
