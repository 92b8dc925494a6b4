/*
 * Stand-in for the one interface of the view-binding runtime that this project uses: the data-binding
 * library's ViewDataBinding implements it, and the artifact that holds it is not served.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
