/*
 * Stand-in for AndroidX Core's ActivityCompat (an AAR that Maven puts on no class path): the three
 * calls the game makes, handed to the platform.
 */
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat
{
  public static int checkSelfPermission(Context context, String permission)
  {
    return context.checkSelfPermission(permission);
  }

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
  {
    activity.requestPermissions(permissions, requestCode);
  }

  public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission)
  {
    return activity.shouldShowRequestPermissionRationale(permission);
  }
}
