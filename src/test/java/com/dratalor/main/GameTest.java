package com.dratalor.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.storage.StorageManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;

import com.dratalor.natives.NDK_Glue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
  private ActivityController<GameActivity> game;

  /** Creates the game screen; setup() takes it on to resumed, running what is posted. */
  private GameActivity create(String mainObb, String patchObb)
  {
    GameActivity.SetObbPathMain(mainObb);
    GameActivity.SetObbPathPatch(patchObb);
    game = Robolectric.buildActivity(GameActivity.class).create();
    return game.get();
  }

  private static MotionEvent motion(int action, int source, float... xy)
  {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; ++i)
    {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, source, 0);
  }

  @Before
  public void setUp()
  {
    GameView.m_appRunning = false;
    if (NDK_Glue.IsControllerConnected())
      NDK_Glue.DisconnectController();
    NDK_Glue.Calls.clear();
  }

  @Test
  public void gameRunsOnceMainAndPatchAreMountedAndDismountsAtEnd() throws IOException
  {
    File main = StartupTest.obb("main");
    File patch = StartupTest.obb("patch");
    GameActivity activity = create(main.getPath(), patch.getPath());
    shadowOf(getMainLooper()).runOneTask();
    assertFalse(GameView.AppRunning());
    shadowOf(getMainLooper()).runOneTask();
    assertTrue(GameView.AppRunning());
    assertEquals(List.of("SetRootPath[/mnt/obb/" + main.getName() + "/]", "SetPatchPath[/mnt/obb/" + patch.getName() + "/]"), NDK_Glue.Calls);

    game.destroy();
    shadowOf(getMainLooper()).idle();
    assertFalse(GameView.AppRunning());
    assertNull(activity.getSystemService(StorageManager.class).getMountedObbPath(main.getPath()));
  }

  @Test
  public void dismountedMainObbMountsAgain() throws IOException
  {
    String main = StartupTest.obb("main").getPath();
    ObbManager obbs = new ObbManager(RuntimeEnvironment.getApplication(), () -> {});
    obbs.Mount(main, "NULL");
    shadowOf(getMainLooper()).idle();
    obbs.Dismount(main, "NULL");
    shadowOf(getMainLooper()).idle();
    obbs.Mount(main, "NULL");
    shadowOf(getMainLooper()).idle();
    assertEquals(2, NDK_Glue.Calls.size());
  }

  @Test
  public void touchesReachTheEngineOnlyWhileTheGameRuns() throws IOException
  {
    File main = StartupTest.obb("main");
    GameActivity activity = create(main.getPath(), "NULL");
    GameView view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    view.dispatchTouchEvent(motion(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TOUCHSCREEN, 10, 20));
    shadowOf(getMainLooper()).idle();
    view.dispatchTouchEvent(motion(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_TOUCHSCREEN, 10, 20, 30.9f, 40));
    view.dispatchTouchEvent(motion(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, InputDevice.SOURCE_TOUCHSCREEN, 10, 20, 50, 60));
    assertEquals(List.of("SetRootPath[/mnt/obb/" + main.getName() + "/]",
        "AddTouchEvent[10, 20, 1, 0]", "AddTouchEvent[30, 40, 1, 1]", "AddTouchEvent[50, 60, 0, 1]"), NDK_Glue.Calls);
  }

  @Test
  public void gamepadButtonConnectsTheControllerOnceAndDropsRepeatsAndPausedInput()
  {
    GameActivity activity = create("NULL", "NULL");
    game.start().resume();
    KeyEvent press = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 1, 0, 0, InputDevice.SOURCE_GAMEPAD);
    shadowOf(press).setDevice(InputDeviceBuilder.newBuilder().setName("Pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
    assertTrue(activity.dispatchKeyEvent(press));
    activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(press, 0, 1));
    game.pause();
    activity.dispatchKeyEvent(press);
    assertEquals(List.of("ConnectController[0]", "AddKeyEventJoystick[1, 0]"), NDK_Glue.Calls);
  }

  @Test
  public void axisEventSendsEveryAxisOfTheDeviceWithTheStratusFlag()
  {
    GameActivity activity = create("NULL", "NULL");
    game.start().resume();
    MotionEvent move = motion(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_JOYSTICK, 0.5f, 0.25f);
    shadowOf(move).setDevice(InputDeviceBuilder.newBuilder().setName("SteelSeries Stratus XL").setSources(InputDevice.SOURCE_JOYSTICK)
        .addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0)
        .addMotionRange(MotionEvent.AXIS_Y, InputDevice.SOURCE_JOYSTICK, -1, 1, 0, 0, 0).build());
    assertTrue(activity.dispatchGenericMotionEvent(move));
    assertEquals(List.of("ConnectController[0]", "AddAxisEventJoystick[32, 0.5, true]", "AddAxisEventJoystick[33, 0.25, true]"), NDK_Glue.Calls);
  }

  @Test
  public void tiltIsRemappedByRotationAndDroppedWhilePaused()
  {
    GameActivity activity = create("NULL", "NULL");
    SensorManager sensors = activity.getSystemService(SensorManager.class);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    shadowOf(sensors).addSensor(accelerometer);
    game.start().resume();
    shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
    SensorEvent tilt = SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 4.9f, 9.8f}).build();
    shadowOf(sensors).sendSensorEventToListeners(tilt);
    game.pause();
    shadowOf(sensors).sendSensorEventToListeners(tilt);
    assertEquals(List.of("SetAcceleration[-1.0, -0.5, -1.0]"), NDK_Glue.Calls);
  }
}
