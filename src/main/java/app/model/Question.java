/*
 * Holds one quiz question with the user's answer state; it is Serializable, so questions can be
 * put into an Intent or Bundle.
 */
package app.model;

import java.io.Serializable;

/**
 * A quiz question. answerStatus: -1 not seen, 0 skipped, 1 right, 2 wrong. userAnswer is the
 * chosen option number (0 = none); selectedOptionId the checked option view (-1 = none).
 */
public class Question implements Serializable {

    public String questionId;
    public String questionText;
    public String imagePath;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String option5;
    /**
     * correctAnswer stays the reply's string while userAnswer is an int, so comparing the two
     * needs a conversion.
     */
    public String correctAnswer;
    public String instruction;
    public String solution;
    public int answerStatus;
    public int userAnswer;
    /**
     * Starts at -1 (none) and is not a constructor argument, so a new Question never has an option
     * checked.
     */
    public int selectedOptionId = -1;

    /**
     * answerStatus and userAnswer come from the caller; an unseen question with no answer chosen
     * is built with -1 and 0.
     */
    public Question(String questionId, String questionText, String imagePath, String option1,
                    String option2, String option3, String option4, String option5,
                    String correctAnswer, String instruction, String solution, int answerStatus,
                    int userAnswer) {
        this.questionId = questionId;
        this.questionText = questionText;
        this.imagePath = imagePath;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.correctAnswer = correctAnswer;
        this.instruction = instruction;
        this.solution = solution;
        this.answerStatus = answerStatus;
        this.userAnswer = userAnswer;
    }
}
