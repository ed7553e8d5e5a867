package com.dratalor.main;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;

import com.dratalor.ext.DownloadActivity;
import com.dratalor.natives.NDK_Glue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
  private final Application app = RuntimeEnvironment.getApplication();

  static File obb(String kind) throws IOException
  {
    File file = new File(GameActivity.GetObbDir("com.dratalor.sgsr2"), kind + ".1.com.dratalor.sgsr2.obb");
    file.getParentFile().mkdirs();
    file.createNewFile();
    return file;
  }

  /** Launches a startup activity, which finishes in every branch, and starts what it leads to. */
  private String launch(Class<? extends Activity> startup)
  {
    assertTrue(Robolectric.buildActivity(startup).setup().get().isFinishing());
    Intent next = shadowOf(app).getNextStartedActivity();
    if (next.getComponent().getClassName().equals(GameActivity.class.getName()))
    {
      Robolectric.buildActivity(GameActivity.class, next).setup();
      shadowOf(getMainLooper()).idle();
    }
    return next.getComponent().getClassName();
  }

  @Before
  public void setUp()
  {
    NDK_Glue.Calls.clear();
  }

  @Test
  public void launchWithoutPermissionAsksForIt()
  {
    assertEquals(PermissionActivity.class.getName(), launch(StartupActivity.class));
  }

  @Test
  public void launchWithMainObbRunsTheGameWithoutPatch() throws IOException
  {
    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    File main = obb("main");
    assertEquals(GameActivity.class.getName(), launch(StartupActivity.class));
    assertEquals(List.of("SetRootPath[/mnt/obb/" + main.getName() + "/]"), NDK_Glue.Calls);
    assertTrue(GameView.AppRunning());
  }

  @Test
  public void launchWithoutObbDownloadsIt()
  {
    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    assertEquals(DownloadActivity.class.getName(), launch(StartupActivity.class));
  }

  @Test
  public void tvLaunchFlagsTheTvAndHandsThePatchOn() throws IOException
  {
    shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    File main = obb("main");
    File patch = obb("patch");
    assertEquals(GameActivity.class.getName(), launch(StartupActivityTV.class));
    assertTrue(StartupActivityTV.IsAndroidTV);
    assertEquals(List.of("SetRootPath[/mnt/obb/" + main.getName() + "/]", "SetPatchPath[/mnt/obb/" + patch.getName() + "/]"), NDK_Glue.Calls);
    launch(StartupActivity.class);
    assertTrue(StartupActivity.IsAndroidTV);
  }

  @Test
  public void permissionScreenAsksThenSendsToSettingsOrGoesOn()
  {
    ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
    PermissionActivity screen = controller.get();
    screen.permissionsBtn.performClick();
    assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

    screen.onRequestPermissionsResult(0, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
    assertEquals(View.VISIBLE, screen.goToSettingsBtn.getVisibility());
    screen.goToSettingsBtn.performClick();
    Intent settings = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:com.dratalor.sgsr2", settings.getDataString());

    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    controller.pause().resume();
    assertEquals(StartupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

    // A grant in the dialog is followed by onResume: the game starts once.
    shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
    shadowOf(app).clearNextStartedActivities();
    controller = Robolectric.buildActivity(PermissionActivity.class).setup().pause();
    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    controller.get().onRequestPermissionsResult(0, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
    controller.resume();
    assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
