/*
 * Decides where the app goes at launch: to the permission screen when storage write access is
 * missing, to the game when neither OBB lookup returns "NULL", or to the download screen
 * otherwise. It then closes itself with finishAffinity. It also records whether the device is in
 * television UI mode.
 */
package com.dratalor.main;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dratalor.ext.DownloadActivity;

public class StartupActivity extends AppCompatActivity
{
    public static boolean IsAndroidTV;

    private static boolean mDebugLog = true;

    static void debugLog(String message) 
    {
        if (mDebugLog)
            Log.d("REVO", "StartupActivity: " + message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        UiModeManager uiModeManager = (UiModeManager)getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) 
        {
            IsAndroidTV = true;
            debugLog("Running on a TV Device");
        }
        else
            debugLog("Running on a non-TV Device");

        // The results are compared as strings below: "NULL" for either one sends the user to the
        // download screen, and a patch of "NO_PATCH" means the game runs without a patch.
        String mainObb  = GameActivity.findObb(false, getPackageName());
        String patchObb = GameActivity.findObb(true,  getPackageName());
      
        super.onCreate(savedInstanceState);
      
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            startActivity(new Intent(this, PermissionActivity.class));
        }
        else
        {
            if (mainObb.compareTo("NULL") != 0 && patchObb.compareTo("NULL") != 0)
            {
                if (mainObb.compareTo("NULL") != 0)
                {
                    // "NO_PATCH" is rewritten to "NULL", the value ObbManager.Mount treats as no
                    // patch to mount.
                    if (patchObb.compareTo("NO_PATCH") == 0 || patchObb.compareTo("NULL") == 0)
                        patchObb = "NULL";
                    GameActivity.SetObbPathPatch(patchObb);
                    GameActivity.SetObbPathMain(mainObb);
                    startActivity(new Intent(this, GameActivity.class));
                }
            }
            else
            {
                startActivity(new Intent(this, DownloadActivity.class));
            }
        }

        // Runs on every path, so this activity and those beneath it in the task close and Back
        // cannot return here.
        finishAffinity();
    }
      
    @Override
    public void onConfigurationChanged(Configuration cfg)
    {
      super.onConfigurationChanged(cfg);
    }
}
