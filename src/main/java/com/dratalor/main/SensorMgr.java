/*
 * Feeds accelerometer readings to native code in units of g, with the axes turned to match the
 * current window rotation. onResume registers this listener for every accelerometer sensor at the
 * fastest rate and onPause unregisters it. The paused flag also drops events that arrive after
 * onPause.
 */
package com.dratalor.main;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import com.dratalor.natives.NDK_Glue;

import java.util.List;

public class SensorMgr implements SensorEventListener
{
  private SensorManager m_sensorManager = null;
  /**
   * Starts true, so events before the first onResume are dropped.
   */
  private boolean paused = true;

  public SensorMgr()
  {
    m_sensorManager = (SensorManager)GameActivity.GetContext().getSystemService(Context.SENSOR_SERVICE);
  }
 
  public void onPause()
  {
    paused = true;
    m_sensorManager.unregisterListener(this);
  }

  public void onResume()
  {
    paused = false; 
    // Any exception during sensor lookup or registration is swallowed, and resume goes on without
    // tilt input.
    try
    {
      List<Sensor> sensorList = m_sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
      if (sensorList.size() > 0)
      {
        for (int i = 0; i < sensorList.size(); ++i)
        {
          m_sensorManager.registerListener(this, sensorList.get(i), SensorManager.SENSOR_DELAY_FASTEST);
        }
      }
    }
    catch (Exception ex)
    {
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if (paused)
      return;

    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
    {
      // Axes are swapped and negated for each rotation; for example, at ROTATION_0 a device lying
      // flat reads about 9.8 on z, which gives z = -1.0. ROTATION_180 and ROTATION_270 negate the
      // x and y values that ROTATION_0 and ROTATION_90 produce.
      switch(GameActivity.GetContext().GetWindowRotation())
      {
      case Surface.ROTATION_0:
        NDK_Glue.SetAcceleration(
            event.values[1]/-9.8f,
            event.values[0]/9.8f,
            event.values[2]/-9.8f
        );
      break;
      case Surface.ROTATION_90:
        NDK_Glue.SetAcceleration(
            event.values[0]/-9.8f,
            event.values[1]/-9.8f,
            event.values[2]/-9.8f
        );
      break;
      case Surface.ROTATION_180:
        NDK_Glue.SetAcceleration(
            -(event.values[1]/-9.8f),
            -(event.values[0]/9.8f),
            event.values[2]/-9.8f
        );

        break;
      case Surface.ROTATION_270:
        NDK_Glue.SetAcceleration(
            -(event.values[0]/-9.8f),
            -(event.values[1]/-9.8f),
            event.values[2]/-9.8f
        );
      break;
      }
    }
  }
}
