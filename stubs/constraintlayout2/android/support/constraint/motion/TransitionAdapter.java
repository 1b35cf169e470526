// Stands in for constraint-layout 2's TransitionAdapter (not served): an empty MotionLayout listener.
package android.support.constraint.motion;

public abstract class TransitionAdapter implements MotionLayout.TransitionListener {
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
    }
}
