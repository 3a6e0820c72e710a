/*
 * Records one question and the answer picked for it, each as an id and a name. Ids are ints that
 * read 0 when unset, names Strings that read null.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import java.io.Serializable;

/**
 * The answer chosen for one questionnaire question.
 */
public class QuestionNaireResultBean implements Serializable {
    private int questionId;
    private String questionName;
    /**
     * answerId and answerName are set apart, so nothing keeps the name matching the id; set both
     * together.
     */
    private int answerId;
    private String answerName;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }
}
