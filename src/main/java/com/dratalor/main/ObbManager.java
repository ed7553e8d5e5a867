package com.dratalor.main;

import android.content.Context;
import android.os.storage.StorageManager;

import com.dratalor.natives.NDK_Glue;

public class ObbManager
{
  /**
   * A helper class to correctly mount Obb files
   * #Params (For the Constructor)
   *  1. Context (Android context object of the calling Activity)
   *  2. ObbMountCallback (Use this callback object to 'jump in' to the Obb mounter events)
   */
  private boolean      m_hasPatch = false;
  private boolean   m_isMainMounted = false;
  private boolean m_isPatchMounted = false;

  private String    m_mainPath = null;
  private String   m_patchPath = null;

  private ObbObserver  m_ObbMain = null;
  private ObbObserver m_ObbPatch = null;
  private StorageManager m_storageMgr = null;

  public ObbManager(Context context, final ObbMountCallback obbMountCB)
  {
    m_hasPatch      = false;
    m_isMainMounted = false;
    m_isPatchMounted = false;

    // Main-OBB events are ignored until the storage manager exists, and mount events until it
    // reports a mounted path for m_mainPath. The root path is set first, and onAllObbMounted
    // fires only when no patch is expected or the patch has already mounted.
    m_ObbMain = new ObbObserver(new ObserverCallback(){
      @Override
      public void onStateChanged(boolean notifyState)
      {
        if (m_storageMgr == null)
          return;

        String path = m_storageMgr.getMountedObbPath(m_mainPath);
        if (path == null && notifyState)
          return;

        // Unmount events clear this flag, so a later Mount call can mount the main OBB again.
        m_isMainMounted = notifyState;
        if (m_isMainMounted)
        {
          NDK_Glue.SetRootPath(path + "/");
          if (!m_hasPatch)
            obbMountCB.onAllObbMounted();
          else
          {
            if (m_isPatchMounted)
              obbMountCB.onAllObbMounted();
          }
        }
      }
    });


    // Whichever of the two observers sees its mount second is the one that fires onAllObbMounted.
    m_ObbPatch = new ObbObserver(new ObserverCallback(){
      @Override
      public void onStateChanged(boolean notifyState)
      {
        String path = m_storageMgr.getMountedObbPath(m_patchPath);
        m_isPatchMounted = notifyState;
        if (m_isPatchMounted)
        {
          NDK_Glue.SetPatchPath(path + "/");
          if (m_isMainMounted)
            obbMountCB.onAllObbMounted();
        }
      }
    });
    // This is assigned after the observers are built. Their callbacks only run after Mount or
    // Dismount, which need it too.
    m_storageMgr = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
  }

  /**
   * @brief Mount both Main-Obb and Patch-Obb
   * @note Pass in "NULL" instead of a valid mainObb/patchObb to disable mounting
   * @param mainObb  : The full path to Main-Obb
   * @param patchObb : The full path to Patch-Obb
   */
  public void Mount(String mainObb, String patchObb)
  {
    // The literal string "NULL" disables mounting. Both arguments must be non-null Strings,
    // because compareTo is called on them.
    if (mainObb.compareTo("NULL") != 0 && !m_isMainMounted)
    {
      m_mainPath = mainObb;
      m_storageMgr.mountObb(mainObb, null, m_ObbMain);
    }
    if (patchObb.compareTo("NULL") != 0)
    {
      // This is set before mountObb so the main callback waits for the patch even if main finishes
      // first.
      m_hasPatch = true;
      if (!m_isPatchMounted)
      {
        m_patchPath = patchObb;
        m_storageMgr.mountObb(patchObb, null, m_ObbPatch);
      }
    }
  }

  /**
   * @brief Dismounts both Main-Obb and Patch-Obb
   * @param mainObb  : The full path to Main-Obb
   * @param patchObb : The full path to Patch-Obb
   */
  public void Dismount(String mainObb, String patchObb)
  {
    m_storageMgr.unmountObb(mainObb, false, m_ObbMain);
    m_storageMgr.unmountObb(patchObb, false, m_ObbPatch);
  }
}
