package android.support.v4.app;

/** Stand-in for the support library class that Glide 3 names; nothing here uses it. */
public class FragmentManager {
}
