// Stand-in backend written from the app's calls: friendships, friend requests with their words, and the daily request count.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Friends {

    /** One friend request and the words exchanged on it. */
    public static class Request {
        public final int id;
        public final int from;
        public final int to;
        public final String content;
        public final String createdAt = User.now();
        /** "1" waiting, "2" accepted, "3" refused (as the change call's type). */
        public String state = "1";
        /** Oldest first: {sender id, text}. */
        public final List<String[]> words = new ArrayList<>();

        Request(int id, int from, int to, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
        }

        /** The state as the viewer sees it: 1 incoming waiting, 2/3 mine accepted/refused, 4 mine waiting, 5/6 I accepted/refused. */
        public String statusFor(User viewer) {
            boolean incoming = viewer.id == to;
            switch (state) {
                case "2":
                    return incoming ? "5" : "2";
                case "3":
                    return incoming ? "6" : "3";
                default:
                    return incoming ? "1" : "4";
            }
        }
    }

    private final Set<String> friendships = new LinkedHashSet<>();
    private final List<Request> requests = new ArrayList<>();
    /** user id -> "yyyy-MM-dd" -> requests sent that day. */
    private final Map<Integer, Map<String, Integer>> sent = new HashMap<>();
    /** "user id@yyyy-MM-dd" of the days a share earned one more request. */
    private final Set<String> shareBonus = new LinkedHashSet<>();
    private int nextRequestId = 1;
    /** Ids of the requests their receiver has had listed. */
    private final Set<Integer> seenRequests = new LinkedHashSet<>();

    private static String pair(User a, User b) {
        return Math.min(a.id, b.id) + "-" + Math.max(a.id, b.id);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public boolean areFriends(User a, User b) {
        return friendships.contains(pair(a, b));
    }

    public void befriend(User a, User b) {
        friendships.add(pair(a, b));
    }

    /** False when they were not friends. */
    public boolean unfriend(User a, User b) {
        return friendships.remove(pair(a, b));
    }

    /** Ids of the user's friends, oldest friendship first. */
    public List<String> friendsOf(User user) {
        List<String> ids = new ArrayList<>();
        for (String pair : friendships) {
            String[] parts = pair.split("-");
            if (parts[0].equals(user.idText())) {
                ids.add(parts[1]);
            } else if (parts[1].equals(user.idText())) {
                ids.add(parts[0]);
            }
        }
        return ids;
    }

    public Request request(String id) {
        for (Request request : requests) {
            if (String.valueOf(request.id).equals(id)) {
                return request;
            }
        }
        return null;
    }

    /** The waiting request from one user to the other, or null. */
    public Request waiting(User from, User to) {
        for (Request request : requests) {
            if (request.from == from.id && request.to == to.id && request.state.equals("1")) {
                return request;
            }
        }
        return null;
    }

    /** Requests the user sent or received, newest first. */
    public List<Request> requestsOf(User user) {
        List<Request> mine = new ArrayList<>();
        for (Request request : requests) {
            if (request.from == user.id || request.to == user.id) {
                mine.add(0, request);
            }
        }
        return mine;
    }

    public Request add(User from, User to, String content) {
        Request request = new Request(nextRequestId++, from.id, to.id, content);
        requests.add(request);
        Map<String, Integer> days = sent.get(from.id);
        if (days == null) {
            days = new HashMap<>();
            sent.put(from.id, days);
        }
        Integer count = days.get(today());
        days.put(today(), count == null ? 1 : count + 1);
        return request;
    }

    public int sentToday(User user) {
        Map<String, Integer> days = sent.get(user.id);
        Integer count = days == null ? null : days.get(today());
        return count == null ? 0 : count;
    }

    public boolean sharedToday(User user) {
        return shareBonus.contains(user.id + "@" + today());
    }

    /** False when today's share reward was already given. */
    public boolean grantShare(User user) {
        return shareBonus.add(user.id + "@" + today());
    }

    /** Waiting requests to the user that no request list has shown the user yet. */
    public int unseenRequests(User user) {
        int count = 0;
        for (Request request : requests) {
            if (request.to == user.id && request.state.equals("1") && !seenRequests.contains(request.id)) {
                count++;
            }
        }
        return count;
    }

    /** The user's request list was shown: every request to the user counts as seen. */
    public void seeRequests(User user) {
        for (Request request : requests) {
            if (request.to == user.id) {
                seenRequests.add(request.id);
            }
        }
    }
}
