/*
 * Holds one leaderboard row, with every value kept as the reply's string, rank and times included.
 */
package app.model;

/** A leaderboard row (name, user_photo, rank, total_time, remain_time, total_correct_ques). */
public class LeaderboardEntry {

    public String name;
    public String photo;
    public String rank;
    public String totalTime;
    public String remainTime;
    public String correctQuestions;
}
