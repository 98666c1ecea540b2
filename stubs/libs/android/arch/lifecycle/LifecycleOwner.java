package android.arch.lifecycle;

/** Stand-in for the architecture components' LifecycleOwner: the type data bindings are given. */
public interface LifecycleOwner {
}
