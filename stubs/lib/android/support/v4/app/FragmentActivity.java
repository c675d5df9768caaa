package android.support.v4.app;

/** Stand-in for the support library class that Glide 3 names (an Activity, as Glide passes it on as a Context); nothing here uses it. */
public class FragmentActivity extends android.app.Activity {
}
