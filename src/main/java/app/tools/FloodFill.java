/*
 * Scanline flood fill over a copy of a bitmap's pixels. floodFill fills the run around the start
 * pixel and queues it as a segment. For each queued segment it then fills new runs in the rows
 * directly above and below, and finally writes the pixels back into the bitmap. A pixel joins the
 * fill when its red, green and blue each lie within the tolerance of the target; alpha is ignored.
 * The visited array is reset for each fill and stops a pixel from being filled or queued twice.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

public class FloodFill {
    public int width = 0;
    public int height = 0;
    /**
     * Row-major copy of the bitmap: pixel (x, y) sits at index y * width + x.
     */
    public int[] pixels = null;
    public Queue<Segment> queue;
    public int fillColor = 0;
    public int[] targetColor = {0, 0, 0};
    public int[] tolerance = {0, 0, 0};
    public boolean[] visited;
    public class Segment {
        public int startX, endX, row;

        public Segment(int startX, int endX, int row) {
            this.startX = startX;
            this.endX = endX;
            this.row = row;
        }
    }

    public Bitmap bitmap = null;

    /**
     * setBitmap runs first because it sizes pixels, which resetState and floodFill read.
     */
    public FloodFill(Bitmap bitmap, int targetColor, int fillColor) {
        setBitmap(bitmap);
        setFillColor(fillColor);
        setTargetColor(targetColor);
    }

    public void resetState() {
        visited = new boolean[pixels.length];
        queue = new LinkedList<Segment>();
    }

    /**
     * The start pixel is always filled, so callers must check it first. Each direction stops at
     * the edge, at a visited pixel or at a pixel that does not match. For example, with width 10,
     * x = 3 and y = 2 the walk starts at index 23; if only indices 21 to 25 match, the queued
     * segment covers x 1 to 5.
     */
    public void fillSpan(int x, int y) {
        int linearIndex;
        int startX, endX;
        int leftX = x;
        linearIndex = y * width + x;

        // fill towards the left, then from the start point towards the right
        do {
            pixels[linearIndex] = fillColor;
            visited[linearIndex] = true;
            leftX--;
            linearIndex--;
        } while (leftX >= 0 && !visited[linearIndex] && matchesTarget(linearIndex));
        startX = leftX + 1;
        linearIndex = y * width + x;
        do {
            pixels[linearIndex] = fillColor;
            visited[linearIndex] = true;
            x++;
            linearIndex++;
        } while (x < width && !visited[linearIndex] && matchesTarget(linearIndex));
        endX = x - 1;
        Segment segment = new Segment(startX, endX, y);
        queue.offer(segment);

    }

    public void setBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        this.bitmap = bitmap;
        pixels = new int[width * height];
        this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    public boolean matchesTarget(int index) {
        int red = getRed(pixels[index]);
        int green = getGreen(pixels[index]);
        int blue = getBlue(pixels[index]);
        // Ranges are inclusive: a target red of 200 with tolerance 10 accepts 190 to 210.
        boolean matchRed = red >= targetColor[0] - tolerance[0]
                && red <= targetColor[0] + tolerance[0];
        boolean matchGreen = green >= targetColor[1] - tolerance[1]
                && green <= targetColor[1] + tolerance[1];
        boolean matchBlue = blue >= targetColor[2] - tolerance[2]
                && blue <= targetColor[2] + tolerance[2];
        return matchRed && matchGreen && matchBlue;
    }

    public void setTargetColor(int targetColor) {
        this.targetColor[0] = Color.red(targetColor);
        this.targetColor[1] = Color.green(targetColor);
        this.targetColor[2] = Color.blue(targetColor);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    private int getBlue(int pixel) {
        return (pixel & 0x000000ff);
    }

    private int getGreen(int pixel) {
        return (pixel & 0x0000ff00) >>> 8;
    }

    private int getRed(int pixel) {
        return (pixel & 0x00ff0000) >>> 16;
    }

    public void floodFill(int x, int y) {
        resetState();
        int[] givenTarget = targetColor.clone();

        // If the target's red is zero, the target is taken from the start pixel's colour for this
        // fill only.
        if (targetColor[0] == 0) {
            targetColor[0] = getRed(pixels[y * width + x]);
            targetColor[1] = getGreen(pixels[y * width + x]);
            targetColor[2] = getBlue(pixels[y * width + x]);
        }
        fillSpan(x, y);
        int aboveIndex, belowIndex;
        while (queue.size() > 0) {
            Segment segment = queue.remove();
            // These are the indices of the cells directly above and below the segment's first
            // column; both advance by one for each column.
            aboveIndex = width * (segment.row - 1) + segment.startX;
            belowIndex = width * (segment.row + 1) + segment.startX;
            int aboveRow = segment.row - 1;
            int belowRow = segment.row + 1;

            for (x = segment.startX; x <= segment.endX; x++) {
                // The row test comes first, so the negative index above row 0 is never read. A
                // span filled here is marked visited, so later columns that fall inside it are
                // skipped.
                if (segment.row > 0 && !visited[aboveIndex] && matchesTarget(aboveIndex)) {
                    fillSpan(x, aboveRow);
                }
                if (segment.row < height - 1 && !visited[belowIndex] && matchesTarget(belowIndex)) {
                    fillSpan(x, belowRow);
                }
                aboveIndex++;
                belowIndex++;
            }
        }
            // Bitmap.setPixels needs a mutable bitmap.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // This restores the caller's target, which the start-pixel rule above may have
            // replaced.
            targetColor = givenTarget;
        }

public void setTolerance(int tolerance) {
        // One tolerance value applies to all three channels.
        this.tolerance = new int[]{tolerance, tolerance, tolerance};
        }

}
