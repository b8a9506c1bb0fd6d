// Stand-in for the hy hermes framework's FragmentEvent (outside code): the fragment lifecycle steps
// that fragments emit to bind work to their lifetime.
package com.nd.hy.android.hermes.frame.lifecycle;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
