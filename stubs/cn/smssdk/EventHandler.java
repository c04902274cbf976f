// Stand-in for the Mob SMSSDK: no SMS service can be had here; receives the answers of SMSSDK calls.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
