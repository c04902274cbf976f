// Stand-in backend written from the app's calls: who follows whom (user-fans), the one place the follow relation is kept.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Follow pairs "follower>followed", oldest first. */
public class Follows {

    private final Set<String> pairs = new LinkedHashSet<>();

    private static String pair(User follower, User followed) {
        return follower.id + ">" + followed.id;
    }

    public boolean follows(User follower, User followed) {
        return pairs.contains(pair(follower, followed));
    }

    /** Follows when not following, unfollows when following; true when now following. */
    public boolean toggle(User follower, User followed) {
        if (pairs.remove(pair(follower, followed))) {
            return false;
        }
        pairs.add(pair(follower, followed));
        return true;
    }

    /** Ids the user follows (fans = false) or of the user's fans (fans = true), newest first. */
    public List<String> of(User user, boolean fans) {
        List<String> ids = new ArrayList<>();
        for (String pair : pairs) {
            String[] parts = pair.split(">");
            if (parts[fans ? 1 : 0].equals(user.idText())) {
                ids.add(0, parts[fans ? 0 : 1]);
            }
        }
        return ids;
    }
}
