package com.dratalor.main;

/**
 * ObbManager calls this once the main OBB, and the patch OBB when there is one, are mounted.
 */
public interface ObbMountCallback
{
  void onAllObbMounted();
}
