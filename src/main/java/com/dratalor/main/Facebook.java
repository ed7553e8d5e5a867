/*
 * Wraps Facebook SDK login, permission checks and photo sharing, and reports login outcomes to
 * native code through NDK_Glue. m_userSignIn marks a login started by UserLogin. The login
 * callbacks and the profile tracker read it to choose between OnUserAuthSuccess or OnUserAuthFail
 * for a user sign-in and OnAuthError for other logins. If a login succeeds before a profile is
 * available, the tracker is started; it reports on the next profile change and then stops itself.
 * The registered callbacks only run when the caller feeds activity results into the
 * CallbackManager that GetCbMgr returns.
 */
package com.dratalor.main;

import android.graphics.Bitmap;

import com.dratalor.natives.NDK_Glue;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.Collections;

public class Facebook {

	private boolean m_userSignIn = false;
	private CallbackManager m_cbmgr = null;
 	private ProfileTracker m_tracker = null; 
	
	public Facebook(){
		
		//profile tracker lets us check if a profile exists or not as it may not initially be null
		
        m_tracker = new ProfileTracker() {
			
	    	@Override
	        protected  void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        		
	    		// The flag is cleared before reporting, so a later profile change cannot report
	    		// the same sign-in twice.
	    		if(m_userSignIn) // if user pressed sign in, report success/failure to native code here, but not for other actions such as initial login 
	    		{ 
		            m_userSignIn = false;	
		            if(currentProfile == null) //if profile is null, sign in failed
		            	NDK_Glue.OnUserAuthFail(null);		            		
		            else //sign in successful
		            	NDK_Glue.OnUserAuthSuccess(GameActivity.GetContext().GetGms().GetGoogleAdvertisingId(), currentProfile.getName(), currentProfile.getId());
	    		}
	    		
	    		// Tracking stops after any profile change, so each startTracking call covers only
	    		// one change.
	    		m_tracker.stopTracking(); 
        }};	
        // ProfileTracker starts tracking when it is constructed, so it is stopped here until a
        // login success needs it.
        m_tracker.stopTracking();
        
        
     // Erstelle einen Callback-Manager um den Log-in Prozess zu verwalten
        m_cbmgr = CallbackManager.Factory.create();

        // Registriere einen Rückruf zum Thema log-in, merke ihn dir für später
        LoginManager.getInstance().registerCallback(m_cbmgr,new FacebookCallback<LoginResult>() {
        				
        		@Override
        		public void onCancel() {
        			// Without a user-started sign-in, a cancel goes to OnAuthError. With one, it
        			// counts as a failed sign-in.
        			if(!m_userSignIn) NDK_Glue.OnAuthError();
        			else
        			{
        				m_userSignIn = false;
        				NDK_Glue.OnUserAuthFail(null);
        			}
        		}
        
        		@Override
        		public void onError(FacebookException exception) {
        			if(!m_userSignIn) NDK_Glue.OnAuthError();
        			else
        			{
        				m_userSignIn = false;
        				NDK_Glue.OnUserAuthFail(null);
        			}
        		}
        
        		@Override
        		public void onSuccess(LoginResult loginResult) {
        			
        			// Success is reported at once only for a user sign-in that already has both a
        			// profile and a token. In every other case the tracker is started; if the flag
        			// is false, the tracker just stops on the next change without reporting.
        			if(m_userSignIn && Profile.getCurrentProfile()!=null && loginResult.getAccessToken() !=null){
        				
        				m_userSignIn = false;
        				NDK_Glue.OnUserAuthSuccess(GameActivity.GetContext().GetGms().GetGoogleAdvertisingId(), Profile.getCurrentProfile().getName(), Profile.getCurrentProfile().getId());
        			    	
        			}

        			else // otherwise wait for the profile change tracker to report the result
        				m_tracker.startTracking(); 
        		}
        });

	}
	
    /**
     * Stopping here drops any pending profile wait, and onResume does not restart it.
     */
    public void onPause() { 
    	
    	 m_tracker.stopTracking(); 
    	 
    }
    
    public void Logout(){
    	
    	LoginManager.getInstance().logOut();
    }
    
	public void UserLogin(){
		
		// The flag is set before the login call so that every callback it triggers sees it.
		m_userSignIn = true;
		
		LoginManager.getInstance().logInWithReadPermissions(GameActivity.GetContext(), Collections.singleton("public_profile"));		
		
	}
	
    public void LoginForPost(){
    	
    	// Clearing the flag sends a cancel or error during this login to OnAuthError instead of
    	// OnUserAuthFail.
    	m_userSignIn = false;
    	LoginManager.getInstance().logInWithPublishPermissions(GameActivity.GetContext(), Collections.singleton("publish_actions"));    	
    }  	
    
    public CallbackManager GetCbMgr(){    	
    	return m_cbmgr;    	
    }
    
    public boolean UserAuthenticated()
    {    
		// All three must hold: a profile, a token, and a grant of "public_profile".
		return (Profile.getCurrentProfile()!=null && AccessToken.getCurrentAccessToken() !=null && AccessToken.getCurrentAccessToken().getPermissions().contains("public_profile"));
    }
    
    public boolean HasPublishPermission()
    {
		return(AccessToken.getCurrentAccessToken() !=null && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"));
    }
      
    public void PublishScreenShot(Bitmap _bitmap){
    	
    	SharePhoto photo = new SharePhoto.Builder().setBitmap(_bitmap).build();
    	SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
    	// The share call gets a null callback, so its result is not reported.
    	ShareApi.share(content,null);
    }
	
    public void onResume() {
    }
    
}
