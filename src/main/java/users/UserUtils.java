package users;

import android.os.Process;
import android.os.UserHandle;

public final class UserUtils {

    /** The user this app runs as. */
    public static UserHandle currentUser() {
        // In a work profile or secondary user this is not the device owner.
        return Process.myUserHandle();
    }
}
