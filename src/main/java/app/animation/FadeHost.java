package app.animation;

/**
 * The screen a FadeAnimation reports its start to (FadeAnimation.host); FadeListener treats it as a
 * HostScreen.
 */
public interface FadeHost {
}
