/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook;

import java.util.ArrayList;

public class Profile
{
  private static Profile m_current = null;
  private final String m_id;
  private final String m_name;

  public Profile(String id, String name)
  {
    m_id = id;
    m_name = name;
  }

  public String getId() { return m_id; }

  public String getName() { return m_name; }

  public static Profile getCurrentProfile() { return m_current; }

  /**
   * Every tracker that is tracking is told of the change.
   */
  public static void setCurrentProfile(Profile profile)
  {
    Profile old = m_current;
    m_current = profile;
    for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.s_tracking))
      tracker.onCurrentProfileChanged(old, profile);
  }
}
