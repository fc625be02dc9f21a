package app.loader.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.hamza.slidingsquaresloaderview.Square;

/**
 * {@link AnimatorListenerAdapter} for the end of a square's vertical move. The moved square is
 * stored in the grid row it reached (the top row in mode 0, the bottom row otherwise) and becomes
 * the current square. Finally, it's removed as a listener from the {@link ViewPropertyAnimator}
 * and the loader continues while it is running.
 */
public final class SquareMoveListener extends AnimatorListenerAdapter {
    /**
     * 0 means the square moved into the top row; any other value means the bottom row.
     */
    public final int mode;
    public final Square square;

    public final ViewPropertyAnimator animator;

    public final SlidingSquareLoaderView loaderView;

    public SquareMoveListener(final SlidingSquareLoaderView loaderView, final Square square,
                       final ViewPropertyAnimator animator,int mode) {
        this.mode = mode;
        this.loaderView = loaderView;
        this.square = square;
        this.animator = animator;
    }

    /**
     * Rewrites the current column so the moved square and the previous current square occupy
     * adjacent rows, and clears the third row.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {

        switch(mode)
        {
            case 0:
                super.onAnimationEnd(animation);
                // The top row becomes the active row, so the next steps run along row 0.
                loaderView.row = 0;
                loaderView.grid[0][loaderView.column] = this.square;
                loaderView.grid[1][loaderView.column] = loaderView.currentSquare;
                loaderView.grid[2][loaderView.column] = null;

                // Detaching here keeps a reused animator from firing this handler again on its
                // next animation.
                this.animator.setListener(null);

                //swap halting square with square
                loaderView.currentSquare = loaderView.grid[0][loaderView.column];
                // Other code reads this flag to choose the direction of the next vertical move.
                loaderView.inLastRow = false;
                if (loaderView.isRunning) {
                    loaderView.animateNextMove();
                }
                break;
            // Mirror of mode 0: the square lands in row 2, the previous current square stays in
            // row 1, and row 0 is cleared.
            default:
                super.onAnimationEnd(animation);
                loaderView.row = 2;
                loaderView.grid[1][loaderView.column] = loaderView.currentSquare;
                loaderView.grid[0][loaderView.column] = null;
                loaderView.grid[2][loaderView.column] = this.square;

                this.animator.setListener(null);

                //swap halting square with square
                loaderView.currentSquare = loaderView.grid[2][loaderView.column];
                // Marks the bottom row as active, the opposite of mode 0.
                loaderView.inLastRow = true;
                if (loaderView.isRunning) {
                    loaderView.animateNextMove();
                }
                break;

        }

    }

}
