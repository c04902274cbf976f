// Stand-in backend written from the app's calls: the shared in-memory state (users, and each area's own state object).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, plus one state object per area: {@code store.area(FindState.class)} makes the area's own
 * class (public, no-argument constructor) on first use and gives the same object after that. The
 * server answers one request at a time while holding this store's lock.
 */
public class Store {

    /** Adds an area's values (counts, relations) to a profile the account area writes. */
    public interface ProfilePart {
        void fill(User shown, User viewer, JsonObject out);
    }

    /** Support and customer-service accounts the app treats specially. */
    private static final int[] RESERVED_IDS = {100164, 105619};

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final List<ProfilePart> profileParts = new ArrayList<>();
    private int nextId = 10001;

    /** A new user with the next free id (at least 10000, as the app needs). */
    public synchronized User addUser(String cellphone) {
        while (users.containsKey(nextId) || nextId == RESERVED_IDS[0] || nextId == RESERVED_IDS[1]) {
            nextId++;
        }
        User user = new User(nextId++, cellphone);
        users.put(user.id, user);
        return user;
    }

    /** The user with this id (as text), or null. */
    public synchronized User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized User userByPhone(String cellphone) {
        for (User user : users.values()) {
            if (user.cellphone.equals(cellphone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized <T> T area(Class<T> type) {
        Object state = areas.get(type);
        if (state == null) {
            try {
                state = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type + " needs a public no-argument constructor", e);
            }
            areas.put(type, state);
        }
        return type.cast(state);
    }

    public synchronized void addProfilePart(ProfilePart part) {
        profileParts.add(part);
    }

    public synchronized void fillProfile(User shown, User viewer, JsonObject out) {
        for (ProfilePart part : profileParts) {
            part.fill(shown, viewer, out);
        }
    }
}
