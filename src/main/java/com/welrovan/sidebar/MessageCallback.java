/*
 * Handler.Callback shared by two owners: type 0 refreshes CleanerActivity's install adapter on any
 * message, and other types route task messages to a TaskRunner.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

import tasks.Task;
import tasks.TaskRunner;

public final class MessageCallback implements Handler.Callback {
    public final int type;
    public final Object target;

    public MessageCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                ((CleanerActivity) this.target).mInstallAdapter.notifyDataSetChanged();
                break;
            default:
                boolean consumed = false;
                TaskRunner monitor = (TaskRunner) this.target;
                // what 1 passes the Task to onTaskReady and reports the message handled; what 2
                // clears the Task from the tracker yet returns false, so the handler's own
                // handleMessage also runs.
                if (message.what == 1) {
                    monitor.onTaskReady((Task) message.obj);
                    consumed = true;
                }
                if (message.what == 2) {
                    Task item = (Task) message.obj;
                    monitor.tracker.clear(item);
                }
                return consumed;
        }
        // Type 0 claims every message.
        return true;
    }
}
