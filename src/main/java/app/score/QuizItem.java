/*
 * Carries one quiz row from the database into the quiz screens: the question, four image names,
 * the answer and a sound file name. The constructor fills everything except number, which is set
 * afterwards through setNumber. getInfo and toString format the fields for logging.
 */
package app.score;

/**
 * One row of a <type>_quiz_data table: id, question, then columns 2..7 = image1..image4 (files in
 * assets/<type>/), the answer ("1".."4") and the prompt's sound file (in assets/<type>_sound/).
 */
public class QuizItem {

    public int id;
    /**
     * Stays zero until setNumber is called, because the constructor leaves it unset.
     */
    public int number;
    public String question;
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    public String answer;
    public String soundFile;

    public QuizItem(int id, String question, String image1, String image2, String image3,
                    String image4, String answer, String soundFile) {
        this.id = id;
        this.question = question;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.answer = answer;
        this.soundFile = soundFile;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getQuestion() {
        return question;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSoundFile() {
        return soundFile;
    }

    /**
     * For number 3, id 17 and answer "2" this gives " #3 id 17 answer 2", with a leading space.
     */
    public String getInfo() {
        return " #" + number + " id " + id + " answer " + answer;
    }

    @Override
    public String toString() {
        return "QuizItem{" + "id=" + id + ", question='" + question + '\'' + ", answer='" + answer + '\'' + '}';
    }
}
