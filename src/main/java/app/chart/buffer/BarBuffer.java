/*
 * Turns each bar entry of a data set into rectangles, stored as left, top, right, bottom floats in
 * one flat array that a renderer can read. buildBuffer walks the entries and appends one rectangle
 * per plain bar, or one per stack segment, through addRect. It then resets the write position so
 * the next build overwrites the array from the start.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {
    /**
     * Must hold 4 floats per rectangle; anything smaller makes addRect throw
     * ArrayIndexOutOfBoundsException.
     */
    public final float[] buffer;
    /**
     * Each bar spans x ± barWidth/2; width 1 gives x 3 → 2.5 to 3.5.
     */
    public float barWidth;
    public int position = 0;
    public final boolean stacked;

    public BarBuffer(int size, boolean stacked) {
        this.buffer = new float[size];
        this.barWidth = 1f;
        this.stacked = stacked;
    }

    public final void addRect(float left, float top, float right, float bottom) {
        buffer[position++] = left;
        buffer[position++] = top;
        buffer[position++] = right;
        buffer[position++] = bottom;
    }

    public void buildBuffer(IBarDataSet barData) {
        // Fixed at 1, so every multiplication by it leaves values unchanged.
        final float phaseY = 1f;
        float barWidthHalf = barWidth / 2f;
        final float barCount = barData.getEntryCount() * 1f;

        for (int i = 0; i < barCount; i++) {
            BarEntry e = barData.getEntryForIndex(i);

            if (e == null) {
                continue;
            }

            final float x = e.getX();
            float y = e.getY();

            float[] vals = e.getYVals();

            if (!stacked || vals == null) {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;

                float top;
                float bottom;

                // A plain bar always reaches to zero: y 5 gives top 5, bottom 0; y −3 gives top 0,
                // bottom −3.
                top = y >= 0 ? y : 0;
                bottom = y <= 0 ? y : 0;

                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;

                addRect(left, top, right, bottom);
            } else {

                // Positive segments stack upward from 0 in posY. Negative ones start at the
                // negated negative sum and climb toward 0 in negY.
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];

                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        // zero value while one side of the stack is still empty: empty bar at zero
                        y = value;
                        yStart = y;
                    } else if (value >= 0.0f) {
                        // Example with values [2, −1, 3] and a negative sum of 1: the segments are
                        // 0..2, then −1..0, then 2..5.
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;

                    top = y >= yStart ? y : yStart;
                    bottom = y <= yStart ? y : yStart;
                    top *= phaseY;
                    bottom *= phaseY;

                    addRect(left, top, right, bottom);
                }
            }

        }

        // Resetting the position lets the buffer be rebuilt without reallocating it. Callers
        // reading it afterwards rely on the array contents, not the position.
        position = 0;
    }
}
