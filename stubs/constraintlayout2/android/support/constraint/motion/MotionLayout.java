// Stands in for constraint-layout 2's MotionLayout (not served; 1.1.3 has none): a ConstraintLayout
// that keeps the chosen transition and its position (0 start, 1 end) and tells its listeners when a
// transition completes. It animates nothing: the scene files are not read.
package android.support.constraint.motion;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import java.util.ArrayList;

public class MotionLayout extends ConstraintLayout {

    public interface TransitionListener {
        void onTransitionCompleted(MotionLayout motionLayout, int currentId);
    }

    private final ArrayList<TransitionListener> listeners = new ArrayList<>();
    private int transitionId;
    private float targetPosition;

    public MotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransition(int transitionId) {
        this.transitionId = transitionId;
        targetPosition = 0f;
    }

    public float getTargetPosition() {
        return targetPosition;
    }

    public void transitionToEnd() {
        moveTo(1f);
    }

    public void transitionToStart() {
        moveTo(0f);
    }

    private void moveTo(float position) {
        targetPosition = position;
        for (TransitionListener l : new ArrayList<>(listeners)) {
            l.onTransitionCompleted(this, transitionId);
        }
    }

    public void addTransitionListener(TransitionListener listener) {
        listeners.add(listener);
    }

    public boolean removeTransitionListener(TransitionListener listener) {
        return listeners.remove(listener);
    }
}
