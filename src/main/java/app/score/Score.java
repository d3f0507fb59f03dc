/*
 * Value holder for one saved score with its type and a date kept as text. toString prints score,
 * date and then type, which differs from the constructor's order of score, type, date.
 */
package app.score;

public class Score {
    public int score;
    public String type;
    public String date;

    public Score(int score, String type, String date) {
        this.type = type;
        this.score = score;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "Score{" +
                "score=" + score +
                ", date='" + date + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
