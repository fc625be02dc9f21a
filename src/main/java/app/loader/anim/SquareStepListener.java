package app.loader.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;

/**
 * {@link AnimatorListenerAdapter} for the end of a horizontal step of the current square. It moves
 * the current square one column along its row (forward in mode 0, back otherwise), removes itself
 * from the animator and continues the loader while it is running.
 */
public final class SquareStepListener extends AnimatorListenerAdapter {
    /**
     * 0 steps forward one column; any other value steps back one column.
     */
    public final int mode;
    public final ViewPropertyAnimator animator;
    public final SlidingSquareLoaderView loaderView;

    public SquareStepListener(final SlidingSquareLoaderView loaderView,
                       final ViewPropertyAnimator animator,int mode) {
        this.mode = mode;
        this.loaderView = loaderView;
        this.animator = animator;
    }

    /**
     * Moves the current square one cell along the active row and frees the cell it left.
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        switch(mode)
        {
            case 0:
                super.onAnimationEnd(animation);
                // The clamp keeps the column within 0 to 3; at the edge the old and new positions
                // match.
                int oldPos = loaderView.column;
                //increment oldPos
                int newPos = loaderView.column = Math.min(3, oldPos + 1);
                //swap oldPos with the new one.
                loaderView.grid[loaderView.row][newPos] = loaderView.currentSquare;
                // When the clamp hit the edge, oldPos equals newPos, so this clears the square
                // that was just placed.
                loaderView.grid[loaderView.row][oldPos] = null;
                //remove the listener as it has been fulfilled
                animator.setListener(null);
                if (loaderView.isRunning) {
                    SlidingSquareLoaderView.animateNextStep(loaderView);
                }
                break;
            default:
                super.onAnimationEnd(animation);
                // At column 0 the clamp gives newPos1 equal to oldPos1, so the next two writes
                // leave that cell null.
                int oldPos1 = loaderView.column;
                //decrement oldPos
                int newPos1 = loaderView.column = Math.max(0, oldPos1 - 1);
                //swap oldPos with the new one.
                loaderView.grid[loaderView.row][newPos1] = loaderView.currentSquare;
                loaderView.grid[loaderView.row][oldPos1] = null;
                //remove the listener as it has been fulfilled
                animator.setListener(null);
                if (loaderView.isRunning) {
                    SlidingSquareLoaderView.animateNextStep(loaderView);
                }
                break;
        }

    }

}
