/*
 * Shows a title image, an explanation and buttons that ask for write access to external storage,
 * and hands off to StartupActivity once that permission is held. A grant seen in onResume or
 * reported through onRequestPermissionsResult leads to startMainActivity. After a refusal, if
 * shouldShowRequestPermissionRationale returns false, the screen swaps the request button for one
 * that opens this app's system settings page.
 */
package com.dratalor.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dratalor.sgsr2.R;

public class PermissionActivity extends AppCompatActivity
{
  ImageView img;
  RelativeLayout rl = null;
  TextView infoText = null;
  Button goToSettingsBtn = null;
  Button permissionsBtn = null;

  /**
   * finishAffinity removes this activity and those below it in the task, so Back cannot return to
   * the permission screen. A grant in the dialog is followed by onResume; only the first call
   * starts the game.
   */
  void startMainActivity()
  {
    if (isFinishing())
      return;
    startActivity(new Intent(PermissionActivity.this, StartupActivity.class));
    finishAffinity();
  }
  
  /**
   * Builds wrap-content layout params that carry both given rules.
   */
  RelativeLayout.LayoutParams newRlParams(int verb, int alignmentRule)
  {
    RelativeLayout.LayoutParams rlParams 
      = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, 
          RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    rlParams.addRule(verb);
    rlParams.addRule(alignmentRule);
    
    return rlParams;
  }
  
  void requestPermissions()
  {
    // If the permission is already granted, the game starts at once; otherwise the system dialog
    // is shown with request code 0, which onRequestPermissionsResult checks.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }
    else
    {
      startMainActivity();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs on each return to this screen, including after the settings page or the dialog closes,
    // so a permission granted outside the dialog still starts the game.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    {
      startMainActivity();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    img = new ImageView(this);

    rl = new RelativeLayout(this);
    RelativeLayout.LayoutParams rlParams;

    infoText = new TextView(this);
    goToSettingsBtn = new Button(this);
    goToSettingsBtn.setText("Go To Settings");
    // Stays hidden until a refusal leaves the system dialog unavailable; see
    // onRequestPermissionsResult.
    goToSettingsBtn.setVisibility(View.INVISIBLE);

    permissionsBtn = new Button(this);
    permissionsBtn.setText("Grant permissions");
    permissionsBtn.setVisibility(View.VISIBLE);
    
    img.setImageResource(R.drawable.titletreatment);
    infoText.setText(R.string.require_rw_permissions);

    rlParams = newRlParams(RelativeLayout.CENTER_IN_PARENT,0);
    rlParams.setMargins(100, 0, 100, 0);
    rl.addView(infoText, rlParams);

    rl.addView(img, newRlParams(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.ALIGN_PARENT_TOP));

    rlParams = newRlParams(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.CENTER_HORIZONTAL);
    rlParams.setMargins(0,0,0,30);
    rl.addView(permissionsBtn, rlParams);

    rlParams = newRlParams(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_RIGHT);
    rlParams.setMargins(0,0,100,30);

    rl.addView(goToSettingsBtn, rlParams);

    setContentView(rl, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    
    permissionsBtn.setOnClickListener(new View.OnClickListener() 
    {
      @Override
      public void onClick(View v)
      {
        requestPermissions();
      }
    });

    goToSettingsBtn.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent();
        // NEW_TASK opens settings in its own task, and NO_HISTORY with EXCLUDE_FROM_RECENTS keep
        // that page out of the back stack and recents; coming back here runs the onResume check.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        startActivity(intent);

      }
    });
  }

  @Override
  public void onConfigurationChanged(Configuration cfg)
  {
    super.onConfigurationChanged(cfg);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // If request is cancelled, the result arrays are empty.
    if ((requestCode == 0) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
    {
      infoText.setText("Starting game ...");
      permissionsBtn.setVisibility(View.INVISIBLE);
      goToSettingsBtn.setVisibility(View.INVISIBLE);
      startMainActivity();
    }
    else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    {
      // A refusal with no rationale to show, as after a permanent denial, leaves only the settings
      // route, so that button replaces the request button.
      permissionsBtn.setVisibility(View.INVISIBLE);
      goToSettingsBtn.setVisibility(View.VISIBLE);
    }
    else
    {
      // A plain refusal that can be asked again keeps the request button.
      permissionsBtn.setVisibility(View.VISIBLE);
      goToSettingsBtn.setVisibility(View.INVISIBLE);
   }
  }
}
