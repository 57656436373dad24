/*
 * ArrayList that can read its elements mirrored: getOriented with reversed maps index i to
 * size()-1-i, so index 0 gives the last element.
 */
package app.anim;

import java.util.ArrayList;

public final class ReversibleList extends ArrayList {
    public ReversibleList(int capacity) {
        super(capacity);
    }

    public final Object getOriented(int index, boolean reversed) {
        if (reversed) {
            index = (size() - 1) - index;
        }
        return get(index);
    }
}
