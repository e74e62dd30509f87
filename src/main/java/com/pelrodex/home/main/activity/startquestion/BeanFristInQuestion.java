/*
 * Holds one question as delivered by the server: the key used in the answers map, the question
 * text, a finished flag, and an AnswerBean. The finished flag makes the start button appear and
 * stops the automatic jump to another question. The AnswerBean holds the choice type and the list
 * of options. Each option carries a display name, the value recorded as the answer, and next, the
 * position in the question list to show after the option is picked in single-choice mode.
 */
package com.pelrodex.home.main.activity.startquestion;

import java.io.Serializable;
import java.util.List;

public class BeanFristInQuestion implements Serializable {
    private String key;
    private String question;

    private boolean finished;

    private AnswerBean answer;

    public AnswerBean getAnswer() {
        return answer;
    }

    public String getKey() {
        return key;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setQuestion(String question) {
        this.question = question;
    }


    public static class AnswerBean {
        /**
         * Compared with "single" and "multiple"; any other value gets multi-select mode in the
         * adapter, but onClick stores no answer for it.
         */
        private String type;
        private List<OptionsBean> options;

        public List<OptionsBean> getOptions() {
            return options;
        }

        public String getType() {
            return type;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class OptionsBean {
            /**
             * Index into ActivityStartQuestion.questions of the question shown after this option
             * is picked in a single-choice question.
             */
            private int next;
            private int prev;
            private String name;
            /**
             * Stored in the answers map; in multiple choice these values are joined with commas.
             */
            private String value;

            public String getName() {
                return name;
            }

            public int getNext() {
                return next;
            }

            public int getPrev() {
                return prev;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public void setPrev(int prev) {
                this.prev = prev;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
