// Stand-in backend written from the app's calls: the push client id (GeTui client id or Huawei token) each user's device last sent.
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class PushApi implements StubServer.Area {

    /** Reached as {@code store.area(PushApi.ClientIds.class)}. */
    public static class ClientIds {
        private final Map<Integer, String> byUser = new HashMap<>();

        /** The client id the user last sent, or null. */
        public synchronized String of(User user) {
            return byUser.get(user.id);
        }

        public synchronized void put(User user, String clientId) {
            byUser.put(user.id, clientId);
        }

        /** The user logged out: the id no longer reaches them. */
        synchronized void remove(User user) {
            byUser.remove(user.id);
        }
    }

    @Override
    public void register(StubServer server) {
        server.route("POST", "/v1/update-client-ids", this::updateClientId);
    }

    private Reply updateClientId(Call call) {
        String clientId = call.param("client_id", "");
        if (clientId.isEmpty()) {
            return Reply.fail(Reply.FAIL, "client_id不能为空");
        }
        call.store().area(ClientIds.class).put(call.user(), clientId);
        return Reply.ok(null);
    }
}
