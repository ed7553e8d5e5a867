/*
 * Routes key and motion events from joystick, gamepad or D-pad sources into native code through
 * NDK_Glue, turning them into joystick codes with a KeyMap. KeyProcess and AxisProcess both do
 * nothing while paused, and both call IsController. When no controller is connected on the native
 * side, IsController connects one as GAMEPAD_UNKNOWN and records whether the device name contains
 * "Stratus". That flag is then passed along with every axis event. onPause and onResume switch the
 * paused flag, so events arriving in between are left unhandled.
 */
package com.dratalor.main;

import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dratalor.natives.NDK_Glue;

import java.util.List;

public class ControllerInput{
		
	private KeyMap m_map = null;
	private final int GAMEPAD_UNKNOWN = 0;
	private final int GAMEPAD_PS3 = 1;
	private final int GAMEPAD_PS4 = 2;
	private final int GAMEPAD_XBOX = 3;
	private final int GAMEPAD_IOS_SIMPLE = 4;
	private final int GAMEPAD_IOS_EXTENDED = 5;
	private final int GAMEPAD_IOS_TVREMOTE = 6;
	private boolean paused = false;
	private boolean mDebugLog = false;
	
	private boolean m_IsStratusController = false;
	
	/**
	 * The flag is stored on the KeyMap shared by both processing methods.
	 */
	public ControllerInput(boolean emulateTriggerAsBtn)
	{
		mDebugLog = false;
		
		m_map = new KeyMap();
		m_map.m_emulateTriggerAsBtn = emulateTriggerAsBtn;
	}
	
	void debugLog(String Message)
	{
		if (mDebugLog)
		{
		Log.d("REVO","ControllerInput: "+Message);	
		}
	}
	
	public boolean KeyProcess(KeyEvent event)
	{ 
	
		if (paused)
			return false;
		
		// Only the initial press or release is forwarded, so auto-repeat events (repeat count
		// above zero) fall through and return false.
		if (event.getRepeatCount() == 0 && IsController(event))
		{
			int jst = m_map.GetKeyJoystick(event);
			NDK_Glue.AddKeyEventJoystick(jst, event.getAction());
			if (event.getAction()==0)debugLog("ControllerInput:   key "+jst+"; action "+event.getAction() );
			
			// A code of 0 or below still goes to native code, but the event is reported as
			// unhandled so other handlers can see it.
			if (jst>0) return true;
			else return false;
		}
		
		return false;
	}
	
	public boolean AxisProcess(MotionEvent event) {
		
		if (paused)
			{
				debugLog("paused, not running axis process");
				return false;
			}
		
		if (IsController(event)) 
		{			
			try{
			
			// Each motion event forwards every axis the device reports, not just the changed one,
			// so native code gets the full axis state each time.
			List<InputDevice.MotionRange> ranges=event.getDevice().getMotionRanges();
			
			for(int i=0;i<ranges.size();++i)
			{
				final InputDevice.MotionRange range=ranges.get(i);
				int ax = range.getAxis();
				NDK_Glue.AddAxisEventJoystick(m_map.GetMotionJoystick(event, ax,m_IsStratusController), event.getAxisValue(ax),m_IsStratusController);
				debugLog("axis event "+ax+"; value "+event.getAxisValue(ax));
			} 
			
			}catch(NullPointerException npe)
			{
				// device went away while reading its motion ranges
				if(NDK_Glue.IsControllerConnected())NDK_Glue.DisconnectController();	
			}
						
		} else
			return false;
		return true;
		}
	
	/**
	 * Each source test needs all bits of the class constant, not just any overlap.
	 */
	private boolean IsController(InputEvent event)
	{

		if (paused) return false;
		
	    boolean isStick = (event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
		boolean isGamePad = (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD;
		boolean isPad = (event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD;
		
		boolean isGA = false;		
		if (isStick || isGamePad || isPad) isGA =true;
		
		// This is a side effect of the check: the first controller event while native code reports
		// no controller connects one with type GAMEPAD_UNKNOWN.
		if (isGA && (!NDK_Glue.IsControllerConnected()))
		{
	        String description = event.getDevice().getName();
	        
	        debugLog("controller name: "+description);
	        
	        if (description.contains("Stratus")) m_IsStratusController = true;
	        
	    	debugLog("stick="+ isStick +"; gpad="+isGamePad+";dpad="+isPad);
	    	
	    	 NDK_Glue.ConnectController(GAMEPAD_UNKNOWN);
	    	
		}
		
		return isGA;
		
	}

	public void onPause() {
		
		paused = true;
		
	}

	public void onResume() {
		
		debugLog("resume");
		paused = false;
		
	}
	
	
}
