// Stand-in for the mini-game SDK's DefaultSocketTaskFactory, not the real SDK: makes OkHttp WebSocket tasks.
package sdk.game.core.bridge.impl.websocket;

public class DefaultSocketTaskFactory implements SocketTaskFactory {
    @Override
    public SocketTask createSocketTask() {
        return new SocketTask();
    }
}
