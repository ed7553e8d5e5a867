package com.dratalor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): launches StartupActivity as the launcher
 * does and prints each screen it leads to, with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp
{
  private static void print(View view)
  {
    if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
      System.out.println("  \"" + ((TextView) view).getText() + "\"");
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); ++i)
      print(((ViewGroup) view).getChildAt(i));
  }

  @Test
  public void launch() throws ClassNotFoundException
  {
    Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.dratalor.sgsr2", StartupActivity.class.getName());
    while (next != null)
    {
      Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      System.out.println("Screen: " + screen.getClass().getName());
      print(screen.getWindow().getDecorView());
      next = shadowOf(screen).getNextStartedActivity();
    }
  }
}
