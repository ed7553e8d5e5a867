package com.dratalor.main;

/**
 * The engine's frame. Input that reaches the engine holds sync, as the engine's frame does; the
 * drawing is the engine's.
 */
public class GameRender
{
  public final Object sync = new Object();
}
