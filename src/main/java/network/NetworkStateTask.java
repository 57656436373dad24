/*
 * When run, reads the receiver's b field and, if it is not null, calls a on it with the receiver's
 * c. Both fields are read when run executes, not when the task is created.
 */
package network;

import com.ironsource.environment.NetworkStateReceiver;
import com.ironsource.s9;

/**
 * 将网络状态回调给接收器的监听器
 */
public final class NetworkStateTask implements Runnable {
    public final NetworkStateReceiver receiver;

    public NetworkStateTask(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        s9 listener = receiver.b;
        if (listener != null) {
            listener.a(receiver.c);
        }
    }
}
