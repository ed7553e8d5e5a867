/*
 * Stand-in for the game engine's native library, which is not part of this project. Each call the
 * Java side makes is recorded in Calls as "Name[arguments]", where a run or a test can read it.
 */
package com.dratalor.natives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NDK_Glue
{
  public static final List<String> Calls = new ArrayList<String>();
  private static boolean m_controllerConnected = false;

  private static void record(String name, Object... args)
  {
    Calls.add(name + Arrays.toString(args));
  }

  public static void SetRootPath(String path) { record("SetRootPath", path); }
  public static void SetPatchPath(String path) { record("SetPatchPath", path); }
  public static void AddTouchEvent(int x, int y, int phase, int id) { record("AddTouchEvent", x, y, phase, id); }
  public static void AddKeyEventJoystick(int key, int action) { record("AddKeyEventJoystick", key, action); }
  public static void AddAxisEventJoystick(int axis, float value, boolean isStratus) { record("AddAxisEventJoystick", axis, value, isStratus); }
  public static void SetAcceleration(float x, float y, float z) { record("SetAcceleration", x, y, z); }
  public static void OnUserAuthSuccess(String adId, String name, String id) { record("OnUserAuthSuccess", adId, name, id); }
  public static void OnUserAuthFail(String error) { record("OnUserAuthFail", error); }
  public static void OnAuthError() { record("OnAuthError"); }

  public static boolean IsControllerConnected() { return m_controllerConnected; }

  public static void ConnectController(int type)
  {
    record("ConnectController", type);
    m_controllerConnected = true;
  }

  public static void DisconnectController()
  {
    record("DisconnectController");
    m_controllerConnected = false;
  }
}
