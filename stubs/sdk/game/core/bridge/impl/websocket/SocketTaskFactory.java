// Stand-in for the mini-game SDK's SocketTaskFactory, not the real SDK: makes the sockets a game opens.
package sdk.game.core.bridge.impl.websocket;

public interface SocketTaskFactory {
    SocketTask createSocketTask();
}
