// Stand-in for the data binding runtime 3.x (android.databinding.ObservableArrayList): the app
// keeps lists in it but no binding observes a list, so it is the plain ArrayList part.
package android.databinding;

import java.util.ArrayList;

public class ObservableArrayList<T> extends ArrayList<T> {
}
