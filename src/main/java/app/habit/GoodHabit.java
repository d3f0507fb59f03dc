/*
 * Holds one habit entry: an id, the habit text and two image name strings, with toString for
 * logging.
 */
package app.habit;

public class GoodHabit {

    public int id;
    public String habit;
    public String imgGood;
    public String imgBad;


    /**
     * Both image fields stay null here, so getImgGood and getImgBad return null and toString
     * prints them as "null".
     */
    public GoodHabit(int id, String habit) {
        this.id = id;
        this.habit = habit;

    }

    public GoodHabit(int id, String habit, String imgGood, String imgBad) {
        this.id = id;
        this.habit = habit;
        this.imgGood = imgGood;
        this.imgBad = imgBad;
    }

    public String getHabit() {
        return habit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgBad() {
        return imgBad;
    }

    public String getImgGood() {
        return imgGood;
    }

    @Override
    public String toString() {
        return "GoodHabit{" +
                "id=" + id +
                ", habit='" + habit + '\'' +
                ", imgGood='" + imgGood + '\'' +
                ", imgBad='" + imgBad + '\'' +
                '}';
    }
}
