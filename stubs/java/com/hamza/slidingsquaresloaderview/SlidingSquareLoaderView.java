// Stand-in for SlidingSquaresLoader's SlidingSquareLoaderView (not served by Maven Central): a
// loader of solid squares on a 3 x 4 grid. The middle row is full; one more square (the current
// one) walks along the top or bottom row and, at each column, pushes the middle square there out to
// the other side and takes its place. The end-of-animation steps are the tree's own listeners
// (app.loader.anim): SquareStepListener after a sideways step, SquareMoveListener after a push.
// playAnimation() starts the loader; stopAnimation() stops it once the running step has finished.
package com.hamza.slidingsquaresloaderview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.loader.anim.SquareMoveListener;
import app.loader.anim.SquareStepListener;

public class SlidingSquareLoaderView extends FrameLayout {
    private static final int ROWS = 3;
    private static final int COLUMNS = 4;

    public final Square[][] grid = new Square[ROWS][COLUMNS];
    /** Row and column of the current square. */
    public int row = 2;
    public int column;
    public Square currentSquare;
    public boolean isRunning;
    /** Whether the current square walks along the bottom row (it pushes upwards next). */
    public boolean inLastRow = true;

    private boolean forward = true;
    private int duration = 200;
    private int delay;
    private float cell;

    public SlidingSquareLoaderView(Context context) {
        this(context, null);
    }

    public SlidingSquareLoaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingSquareLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int c = 0; c < COLUMNS; c++) {
            grid[1][c] = new Square(context, Color.DKGRAY);
            addView(grid[1][c]);
        }
        currentSquare = new Square(context, Color.DKGRAY);
        grid[row][column] = currentSquare;
        addView(currentSquare);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(color);
        }
    }

    public void playAnimation() {
        if (!isRunning) {
            isRunning = true;
            animateNextStep(this);
        }
    }

    /** Stops the loader after the step that is running. */
    public void stopAnimation() {
        isRunning = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        cell = Math.min((right - left) / (float) COLUMNS, (bottom - top) / (float) ROWS);
        int size = (int) (cell * 0.8f);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                Square square = grid[r][c];
                if (square != null) {
                    square.layout(0, 0, size, size);
                    if (changed) {
                        square.setTranslationX(c * cell);
                        square.setTranslationY(r * cell);
                    }
                }
            }
        }
    }

    /**
     * After a push: the current square steps one column along its row, turning at either end. The
     * step starts after the delay, from the view's message queue.
     */
    public void animateNextMove() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (forward && column == COLUMNS - 1) {
                    forward = false;
                } else if (!forward && column == 0) {
                    forward = true;
                }
                ViewPropertyAnimator animator = currentSquare.animate().translationXBy(forward ? cell : -cell)
                        .setDuration(duration).setStartDelay(0);
                animator.setListener(new SquareStepListener(SlidingSquareLoaderView.this, animator, forward ? 0 : 1));
                animator.start();
            }
        }, delay);
    }

    /**
     * After a step: the current square pushes the middle square of its column to the other outer
     * row (mode 0: upwards into the top row; 1: downwards into the bottom row) and takes its place.
     * The push starts after the delay, from the view's message queue.
     */
    public static void animateNextStep(final SlidingSquareLoaderView view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Square pushed = view.grid[1][view.column];
                int mode = view.inLastRow ? 0 : 1;
                float dy = mode == 0 ? -view.cell : view.cell;
                pushed.animate().translationYBy(dy).setDuration(view.duration).setStartDelay(0).start();
                ViewPropertyAnimator animator = view.currentSquare.animate().translationYBy(dy)
                        .setDuration(view.duration).setStartDelay(0);
                animator.setListener(new SquareMoveListener(view, pushed, animator, mode));
                animator.start();
            }
        }, view.delay);
    }
}
