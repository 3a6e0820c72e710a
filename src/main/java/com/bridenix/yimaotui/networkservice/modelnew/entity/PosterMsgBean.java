/*
 * Describes a poster as shown to a member: its seller and image, the quiz or questionnaire
 * attached to it, ad-zone ids per platform and one linked UatmTbkItem. Two static nested beans
 * hold the question data. QuestionAnswerBean pairs a question with one right and one wrong answer,
 * and QuestionnaireBean holds a question with a list of Answer choices. questionType tells which
 * list applies, but nothing here enforces that, and either list may be null.
 */
package com.bridenix.yimaotui.networkservice.modelnew.entity;

import com.bridenix.yimaotui.networkservice.modelnew.entity.tbk.UatmTbkItem;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this bean also needs the actual List objects, their elements and the
 * UatmTbkItem to be serializable, or it throws NotSerializableException. No serialVersionUID is
 * declared, so field changes break loading of older copies.
 */
public class PosterMsgBean implements Serializable {

    private String id;
    private String posterMsgId;
    private String posterTitle;
    private String sellerId;
    private String sellerName;
    private String posterImage;
    private String posterConditionId;
    /**
     * Both list fields start null, and the setters keep the reference they are given, so later
     * changes to that list show through the getter.
     */
    private List<QuestionAnswerBean> questionAnswerJson;//试题列表
    /**
     * Selects which of questionAnswerJson and questionNaireJson is meaningful. When never set it
     * is 0, which matches neither.
     */
    private int questionType;//1试题，2问卷
    private int isSpread;//是否置顶（0未置顶，1置顶）
    private List<QuestionnaireBean> questionNaireJson;
    private String iosAdzoneId;//ios对应的推广位id
    private String androidAdzoneId;//Android对应的推广位id
    private String favoritesId;//收藏夹iD
    private UatmTbkItem uatmTbkItem;//接口中的tbk商品

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosterMsgId() {
        return posterMsgId;
    }

    public void setPosterMsgId(String posterMsgId) {
        this.posterMsgId = posterMsgId;
    }

    public String getPosterTitle() {
        return posterTitle;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public String getPosterConditionId() {
        return posterConditionId;
    }

    public void setPosterConditionId(String posterConditionId) {
        this.posterConditionId = posterConditionId;
    }


    public List<QuestionAnswerBean> getQuestionAnswerJson() {
        return questionAnswerJson;
    }

    public void setQuestionAnswerJson(List<QuestionAnswerBean> questionAnswerJson) {
        this.questionAnswerJson = questionAnswerJson;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getIsSpread() {
        return isSpread;
    }

    public void setIsSpread(int isSpread) {
        this.isSpread = isSpread;
    }

    public List<QuestionnaireBean> getQuestionNaireJson() {
        return questionNaireJson;
    }

    public void setQuestionNaireJson(List<QuestionnaireBean> questionNaireJson) {
        this.questionNaireJson = questionNaireJson;
    }

    public String getIosAdzoneId() {
        return iosAdzoneId;
    }

    public void setIosAdzoneId(String iosAdzoneId) {
        this.iosAdzoneId = iosAdzoneId;
    }

    public String getAndroidAdzoneId() {
        return androidAdzoneId;
    }

    public void setAndroidAdzoneId(String androidAdzoneId) {
        this.androidAdzoneId = androidAdzoneId;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

    public UatmTbkItem getUatmTbkItem() {
        return uatmTbkItem;
    }

    public void setUatmTbkItem(UatmTbkItem uatmTbkItem) {
        this.uatmTbkItem = uatmTbkItem;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' own toString, for example
        // questionAnswerJson=[QuestionAnswerBean{...}], and a null list prints as null.
        return "PosterMsgBean{" +
                "id='" + id + '\'' +
                ", posterMsgId='" + posterMsgId + '\'' +
                ", posterTitle='" + posterTitle + '\'' +
                ", sellerId='" + sellerId + '\'' +
                ", sellerName='" + sellerName + '\'' +
                ", posterImage='" + posterImage + '\'' +
                ", posterConditionId='" + posterConditionId + '\'' +
                ", questionAnswerJson=" + questionAnswerJson +
                ", questionType=" + questionType +
                ", isSpread=" + isSpread +
                ", questionNaireJson=" + questionNaireJson +
                ", uatmTbkItem=" + uatmTbkItem +
                '}';
    }

    /**
     * 试题
     */
    public static class QuestionAnswerBean implements Serializable {

        /**
         * Prints both the true and the false solution, so logging a question also logs its answer.
         */
        @Override
        public String toString() {
            return "QuestionAnswerBean{" +
                    "question='" + question + '\'' +
                    ", falseSolution='" + falseSolution + '\'' +
                    ", trueSolution='" + trueSolution + '\'' +
                    ", questionId=" + questionId +
                    '}';
        }

        private String question;//标题
        private String falseSolution;//错误答案
        /**
         * Each entry holds exactly one correct and one wrong answer, so every question is a choice
         * between two options.
         */
        private String trueSolution;//正确答案
        private int questionId;//试题id

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getFalseSolution() {
            return falseSolution;
        }

        public void setFalseSolution(String falseSolution) {
            this.falseSolution = falseSolution;
        }

        public String getTrueSolution() {
            return trueSolution;
        }

        public void setTrueSolution(String trueSolution) {
            this.trueSolution = trueSolution;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }

    /**
     * 调查问卷
     */
    public static class QuestionnaireBean implements Serializable {

        /**
         * Choices print through Answer.toString, giving for example answer=[Answer{answerId=1,
         * answer='...'}, ...].
         */
        @Override
        public String toString() {
            return "QuestionnaireBean{" +
                    "questionId=" + questionId +
                    ", questionName='" + questionName + '\'' +
                    ", answer=" + answer +
                    '}';
        }

        /**
         * questionId : 试题ID
         * questionName : 标题
         * answer : [{"answerId":1,"answer":"答案选项1"},{"answerId":2,"answer":"答案选项2"}]
         */

        private int questionId;
        private String questionName;
        /**
         * Each element is one choice with its own id, matching the array shape in the comment
         * above. The list is null until set.
         */
        private List<Answer> answer;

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

        public List<Answer> getAnswer() {
            return answer;
        }

        public void setAnswer(List<Answer> answer) {
            this.answer = answer;
        }

        /**
         * Answer is an inner, non-static class, so each instance holds a reference to its
         * enclosing QuestionnaireBean and can only be created through one. Java serialization
         * writes that enclosing object along with it.
         */
        public class Answer implements Serializable {

            @Override
            public String toString() {
                return "Answer{" +
                        "answerId=" + answerId +
                        ", answer='" + answer + '\'' +
                        '}';
            }

            private int answerId;
            private String answer;

            public int getAnswerId() {
                return answerId;
            }

            public void setAnswerId(int answerId) {
                this.answerId = answerId;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
