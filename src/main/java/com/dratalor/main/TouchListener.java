/*
 * Forwards touch pointers to native code as scaled integer positions with a phase code and a
 * pointer id, but only while GameView reports the app as running. Each native call holds the game
 * renderer's sync lock.
 */
package com.dratalor.main;

import android.view.MotionEvent;
import android.view.View;

import com.dratalor.natives.NDK_Glue;

public class TouchListener implements View.OnTouchListener 
{
  private float m_scale = 0.0f;
  TouchListener(float scale)
  {
    m_scale = scale;
  }
  
  private final int 
          PHASE_END   = 2,
          PHASE_MOVE  = 1,
          PHASE_BEGIN = 0;
  
  /**
   * Indexed by getActionMasked(): 0 means begin, 1 move, 2 end, and 3 is used for hover, scroll
   * and button actions.
   */
  final int [] getPhase = new int[] 
  {
    PHASE_BEGIN,    //ACTION_DOWN
    PHASE_END,      //ACTION_UP
    PHASE_MOVE,     //ACTION_MOVE
    PHASE_END,      //ACTION_CANCEL
    PHASE_END,      //ACTION_OUTSIDE
    PHASE_BEGIN,    //ACTION_POINTER_DOWN
    PHASE_END,      //ACTION_POINTER_UP
    3,              //ACTION_HOVER_MOVE
    3,              //ACTION_SCROLL
    3,              //ACTION_HOVER_ENTER
    3,              //ACTION_HOVER_EXIT
    3,              //ACTION_BUTTON_PRESS
    3               //ACTION_BUTTON_RELEASE
  };
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {    
    int maskedAction = event.getActionMasked();
    int pointerCount = event.getPointerCount();
    
    int    phase = getPhase[maskedAction];
    int actionID = -1;
    
    // Pointer down and pointer up concern a single pointer, so only that index is sent; other
    // actions send every pointer, and a move with two fingers sends two PHASE_MOVE events.
    if (maskedAction == MotionEvent.ACTION_POINTER_DOWN    || 
        maskedAction == MotionEvent.ACTION_POINTER_UP)
    {
      actionID = event.getActionIndex();
    }
    
    if (GameView.AppRunning())
    {
      GameView v = (GameView)view;
      for (int i = 0; i < pointerCount; ++i)
      {
        if ((actionID == -1) || (actionID == i))
        {
          int id   = event.getPointerId(i);
          // Coordinates are multiplied by m_scale and truncated; with a scale of 0.5, x = 301.0
          // becomes 150.
          int posX = (int)(m_scale*event.getX(i));
          int posY = (int)(m_scale*event.getY(i));
          
          synchronized(v.GetGameRender().sync)
          {
            NDK_Glue.AddTouchEvent(posX, posY, phase, id);
          }
        }
      }
    }
    
    // Returning true consumes every event, so the later moves and ups of a gesture keep coming to
    // this listener.
    return true;
  }

}
