/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A sign-in starts LOGIN_ACTION for a result with REQUEST_CODE. The result, handed to
 * CallbackManager.onActivityResult, is an error when its data has the extra "error", a
 * cancellation unless it is RESULT_OK with data, and else a sign-in of the user named by the
 * extras "name" and "id".
 */
public class LoginManager
{
  public static final String LOGIN_ACTION = "com.facebook.LOGIN";
  public static final int REQUEST_CODE = 0x6b0;
  private static final LoginManager m_instance = new LoginManager();
  private Set<String> m_asked = new HashSet<String>();

  public static LoginManager getInstance() { return m_instance; }

  public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
  {
    callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback()
    {
      @Override
      public void onActivityResult(int resultCode, Intent data)
      {
        finishLogIn(resultCode, data, callback);
      }
    });
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
  {
    logIn(activity, permissions);
  }

  public void logInWithPublishPermissions(Activity activity, Collection<String> permissions)
  {
    logIn(activity, permissions);
  }

  private void logIn(Activity activity, Collection<String> permissions)
  {
    m_asked = new HashSet<String>(permissions);
    activity.startActivityForResult(new Intent(LOGIN_ACTION), REQUEST_CODE);
  }

  /**
   * The token keeps what was granted before and adds what was asked for; the profile arrives
   * after the token.
   */
  private void finishLogIn(int resultCode, Intent data, FacebookCallback<LoginResult> callback)
  {
    if (data != null && data.hasExtra("error"))
      callback.onError(new FacebookException(data.getStringExtra("error")));
    else if (resultCode != Activity.RESULT_OK || data == null)
      callback.onCancel();
    else
    {
      if (AccessToken.getCurrentAccessToken() != null)
        m_asked.addAll(AccessToken.getCurrentAccessToken().getPermissions());
      AccessToken token = new AccessToken(m_asked);
      AccessToken.setCurrentAccessToken(token);
      callback.onSuccess(new LoginResult(token));
      Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
    }
  }

  public void logOut()
  {
    AccessToken.setCurrentAccessToken(null);
    Profile.setCurrentProfile(null);
  }
}
