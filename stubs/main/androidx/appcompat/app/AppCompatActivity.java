/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity. AndroidX ships as AARs that Maven puts on no
 * class path, and AppCompat needs its themes built into the app; the game's activities use only
 * what the platform's Activity has.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity
{
}
