package com.dratalor.main;

/**
 * ObbObserver reports each OBB state change here: true for mounted, false for unmounted.
 */
public interface ObserverCallback
{
  void onStateChanged(boolean notifyState);
}
