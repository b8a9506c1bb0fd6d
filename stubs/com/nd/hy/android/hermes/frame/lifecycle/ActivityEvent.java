// Stand-in for the hy hermes framework's ActivityEvent (outside code): the activity lifecycle steps
// that pages emit to bind work to their lifetime.
package com.nd.hy.android.hermes.frame.lifecycle;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
