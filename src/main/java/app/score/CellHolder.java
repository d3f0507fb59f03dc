/*
 * Mutable record for one grid cell: its view, a level, a checked flag and an x/y position. The
 * fields are public, so the accessors and direct field writes can be used interchangeably, and no
 * setter checks ranges.
 */
package app.score;

import android.view.View;

public class CellHolder {
    public View view;
    public int level;
    public boolean checked;
    public int x,y;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setView(View v) {
        this.view = v;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getLevel() {
        return level;
    }

    public void setX(int value){
        this.x = value;
    }

    public int getX(){
        return x;
    }

    public void setY(int value){
        this.y = value;
    }

    public int getY(){
        return y;
    }
    public View getView() {
        return view;
    }
}
