/*
 * Builds the same rectangle buffer as BarBuffer for bars drawn sideways. Each entry's x becomes
 * the vertical centre and its value becomes the horizontal extent. It writes through the inherited
 * addRect and resets position when it is done. Plain and stacked bars end up in the same left,
 * top, right, bottom order.
 */
package app.chart.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public final class HorizontalBarBuffer extends BarBuffer {
    public HorizontalBarBuffer(int size, boolean isStacked) {
        super(size, isStacked);
    }

    @Override
    public final void buildBuffer(IBarDataSet barData) {
        float phaseY = 1f;

        float barWidthHalf = barWidth / 2f;
        float barCount = barData.getEntryCount() * 1f;

        for (int i = 0; i < barCount; i++) {

            BarEntry e = barData.getEntryForIndex(i);

            if (e == null) {
                continue;
            }

            // Axes are swapped: the entry's x sets the bar's vertical position, and its value sets
            // the horizontal length.
            float y = e.getX();
            float x = e.getY();

            float[] vals = e.getYVals();

            if (!stacked || vals == null) {

                float bottom = y - barWidthHalf;
                float top = y + barWidthHalf;
                float right, left;

                // A plain bar runs horizontally from zero to its value: −4 gives left −4, right 0.
                right = x >= 0 ? x : 0;
                left = x <= 0 ? x : 0;

                if (right > 0)
                    right *= phaseY;
                else
                    left *= phaseY;

                addRect(left, top, right, bottom);
            } else {

                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];

                    // Unlike BarBuffer, this has no zero-value branch. A zero goes down the
                    // positive path and yields a zero-width segment at the current posY.
                    if (value >= 0.0f) {
                        x = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        x = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float top = y - barWidthHalf;
                    float bottom = y + barWidthHalf;
                    float left, right;

                    // Here left holds the larger x and right the smaller.
                    left = x >= yStart ? x : yStart;
                    right = x <= yStart ? x : yStart;
                    left *= phaseY;
                    right *= phaseY;

                    // The arguments are passed in swapped order so the stored rectangle is min x,
                    // y+half, max x, y−half, the same layout as the plain-bar case.
                    addRect(right, bottom, left, top);
                }
            }

        }

        position = 0;
    }
}
