package android.support.v4.app;

/** Stand-in for the support library class that Glide 3 names; nothing here uses it. It is an Activity
 *  as the real one is, since Glide passes it on as a Context (else Glide fails to load: VerifyError). */
public class FragmentActivity extends android.app.Activity {
}
