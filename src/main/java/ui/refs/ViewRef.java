/*
 * Holds a View weakly; get() returns null once the view is collected.
 */
package ui.refs;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {
    public ViewRef(View referent) {
        super(referent);
    }
}
