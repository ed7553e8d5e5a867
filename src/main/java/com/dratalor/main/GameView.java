package com.dratalor.main;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The game's surface, which the engine draws into. The game runs from the moment GameActivity has
 * mounted every OBB until it ends.
 */
public class GameView extends SurfaceView
{
  static boolean m_appRunning = false;
  private GameRender m_render = new GameRender();

  public GameView(Context context)
  {
    super(context);
  }

  public static boolean AppRunning()
  {
    return m_appRunning;
  }

  public GameRender GetGameRender()
  {
    return m_render;
  }
}
