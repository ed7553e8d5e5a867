package com.dratalor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dratalor.natives.NDK_Glue;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
  private final Intent user = new Intent().putExtra("name", "Ann").putExtra("id", "42");
  private GameActivity activity;
  private Facebook facebook;

  @Before
  public void setUp()
  {
    LoginManager.getInstance().logOut();
    GameActivity.SetObbPathMain("NULL");
    GameActivity.SetObbPathPatch("NULL");
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    facebook = activity.m_facebook;
    NDK_Glue.Calls.clear();
  }

  /** The sign-in screen that the SDK started answers the game screen. */
  private void answer(int resultCode, Intent data)
  {
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
  }

  @Test
  public void userLoginReportsTheUserFirstThroughTheProfileThenStraightAway()
  {
    facebook.UserLogin();
    answer(Activity.RESULT_OK, user);
    assertTrue(facebook.UserAuthenticated());
    facebook.UserLogin();
    answer(Activity.RESULT_OK, user);
    String advertisingId = activity.GetGms().GetGoogleAdvertisingId();
    assertNotNull(advertisingId);
    String success = "OnUserAuthSuccess[" + advertisingId + ", Ann, 42]";
    assertEquals(List.of(success, success), NDK_Glue.Calls);

    facebook.Logout();
    assertFalse(facebook.UserAuthenticated());
  }

  @Test
  public void cancelledUserLoginFailsAndOtherFailedLoginsAreErrors()
  {
    facebook.UserLogin();
    answer(Activity.RESULT_CANCELED, null);
    facebook.LoginForPost();
    answer(Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
    assertEquals(List.of("OnUserAuthFail[null]", "OnAuthError[]"), NDK_Glue.Calls);
  }

  @Test
  public void loginForPostGrantsPublishingAndTheScreenShotIsShared()
  {
    facebook.LoginForPost();
    answer(Activity.RESULT_OK, user);
    assertTrue(facebook.HasPublishPermission());
    Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    facebook.PublishScreenShot(shot);
    assertSame(shot, ShareApi.Shared.getPhotos().get(0).getBitmap());
    assertEquals(List.of(), NDK_Glue.Calls);
  }
}
