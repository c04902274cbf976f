// Stand-in backend written from the app's calls: the home area's state (profile views; follows are in Threads).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeState {

    /** One opening of a profile by another user. */
    public static final class View {
        public final int viewer;
        public final int viewed;
        public final long time;

        View(int viewer, int viewed, long time) {
            this.viewer = viewer;
            this.viewed = viewed;
            this.time = time;
        }
    }

    /** Oldest first. */
    public final List<View> views = new ArrayList<>();
    /** When each user last loaded their visitor list (user id to ms). */
    final Map<Integer, Long> visitorsRead = new HashMap<>();

    /** Records that viewer opened shown's profile; a look at one's own profile is not a visit. */
    public synchronized void viewed(User viewer, User shown, long time) {
        if (viewer != null && shown != null && viewer.id != shown.id) {
            views.add(new View(viewer.id, shown.id, time));
        }
    }
}
