// Stand-in for androidx.viewbinding (not the real library, which no registry serves here):
// the type that the app's checked-in binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
