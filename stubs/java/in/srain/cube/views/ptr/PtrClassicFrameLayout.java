// Small working replacement for ultra-pull-to-refresh's PtrClassicFrameLayout (own code, written from the app's callers).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PtrFrameLayout with its text header and footer; takes no XML attributes.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
