package com.dratalor.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * The game screen. It mounts the OBB paths that the startup activities set, and the game runs once
 * all of them are mounted; touch, gamepad and tilt go to the engine.
 */
public class GameActivity extends AppCompatActivity
{
  private static GameActivity m_context = null;
  private static String m_obbMain  = "NULL";
  private static String m_obbPatch = "NULL";

  private Gms             m_gms        = null;
  private ObbManager      m_obbMgr     = null;
  private ControllerInput m_controller = null;
  private SensorMgr       m_sensorMgr  = null;
  Facebook                m_facebook   = null;

  public static File GetObbDir(String packageName)
  {
    return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
  }

  /**
   * The path of main.<n>.<packageName>.obb, or for the patch patch.<n>.<packageName>.obb, in the
   * OBB folder of the package; "NULL" when there is no main OBB and "NO_PATCH" when there is no
   * patch.
   */
  public static String findObb(boolean patch, String packageName)
  {
    String prefix = patch ? "patch." : "main.";
    File[] files = GetObbDir(packageName).listFiles();
    if (files != null)
    {
      for (File file : files)
      {
        String name = file.getName();
        if (name.startsWith(prefix) && name.endsWith("." + packageName + ".obb"))
          return file.getAbsolutePath();
      }
    }
    return patch ? "NO_PATCH" : "NULL";
  }

  public static void SetObbPathMain(String path)
  {
    m_obbMain = path;
  }

  public static void SetObbPathPatch(String path)
  {
    m_obbPatch = path;
  }

  public static GameActivity GetContext()
  {
    return m_context;
  }

  public Gms GetGms()
  {
    return m_gms;
  }

  public int GetWindowRotation()
  {
    return getWindowManager().getDefaultDisplay().getRotation();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    m_context = this;
    m_gms = new Gms();
    m_facebook = new Facebook();
    m_controller = new ControllerInput(false);
    m_sensorMgr = new SensorMgr();

    GameView view = new GameView(this);
    view.setOnTouchListener(new TouchListener(1.0f));
    setContentView(view);

    m_obbMgr = new ObbManager(this, new ObbMountCallback()
    {
      @Override
      public void onAllObbMounted()
      {
        GameView.m_appRunning = true;
      }
    });
    m_obbMgr.Mount(m_obbMain, m_obbPatch);
  }

  @Override
  protected void onDestroy()
  {
    GameView.m_appRunning = false;
    m_obbMgr.Dismount(m_obbMain, m_obbPatch);
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    m_controller.onPause();
    m_sensorMgr.onPause();
    m_facebook.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    m_controller.onResume();
    m_sensorMgr.onResume();
    m_facebook.onResume();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    m_facebook.GetCbMgr().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    return m_controller.KeyProcess(event) || super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent event)
  {
    return m_controller.AxisProcess(event) || super.dispatchGenericMotionEvent(event);
  }
}
