// Stand-in for SMSSDK (not served here): receives the outcome of an SMS event.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
