// Stands in for constraint-layout 2's helper.Layer (not served): a helper that, after each layout,
// covers the views it references (found anywhere below its ConstraintLayout) (app:constraint_referenced_ids), so a click on them reaches it.
package android.support.constraint.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintHelper;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

public class Layer extends ConstraintHelper {

    public Layer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = Integer.MIN_VALUE, b = Integer.MIN_VALUE;
        for (int i = 0; i < mCount; i++) {
            View v = container.findViewById(mIds[i]);
            if (v == null) continue;
            Rect rect = new Rect();
            v.getDrawingRect(rect);
            container.offsetDescendantRectToMyCoords(v, rect);
            l = Math.min(l, rect.left);
            t = Math.min(t, rect.top);
            r = Math.max(r, rect.right);
            b = Math.max(b, rect.bottom);
        }
        if (l <= r) layout(l, t, r, b);
    }
}
