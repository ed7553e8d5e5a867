/*
 * Turns Android OBB state-change codes into one mounted or unmounted flag for an ObserverCallback;
 * ObbManager gives one observer per OBB to the storage manager.
 */
package com.dratalor.main;

import android.os.storage.OnObbStateChangeListener;

class ObbObserver extends OnObbStateChangeListener
{
    private ObserverCallback m_callback = null;

    public ObbObserver(ObserverCallback callback)
    {
      m_callback = callback;
    }

    @Override
    public void onObbStateChange(String path, int state)
    {

      // Already-mounted reports true and not-mounted reports false, so repeated requests still
      // yield a state; any other code gets no callback.
      switch(state)
      {
        case OnObbStateChangeListener.UNMOUNTED                        :
        case OnObbStateChangeListener.ERROR_NOT_MOUNTED                :
        {
          m_callback.onStateChanged(false);
        }
        break;

        case OnObbStateChangeListener.MOUNTED                          :
        case OnObbStateChangeListener.ERROR_ALREADY_MOUNTED            :
        {
          m_callback.onStateChanged(true);
        }
        break;

        default:
          break;

      }
    }
}
