/* Stand-in for android-gif-drawable's AnimationListener (outside code): told when a gif's loop ends. */
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
