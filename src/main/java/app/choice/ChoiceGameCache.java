/*
 * Static holder for a shared list of game beans, where getGames returns the field itself and
 * clearGames empties it and then drops it.
 */
package app.choice;

import com.pelrodex.router.entity.ChoiceGameBean;

import java.util.List;

public class ChoiceGameCache {
    private static List<ChoiceGameBean> list;

    public static List<ChoiceGameBean> getGames() {
        return list;
    }

    /**
     * The list is cleared before the field is nulled, so a caller still holding the reference from
     * getGames also sees it empty.
     */
    public static void clearGames() {
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}
