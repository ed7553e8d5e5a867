package com.dratalor.ext;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratalor.main.GameActivity;
import com.dratalor.main.StartupActivity;
import com.dratalor.sgsr2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the missing main OBB from the address in R.string.obb_url into the folder that
 * GameActivity.findObb reads, then starts StartupActivity again.
 */
public class DownloadActivity extends AppCompatActivity
{
  TextView infoText = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    ImageView img = new ImageView(this);
    img.setImageResource(R.drawable.titletreatment);
    infoText = new TextView(this);
    infoText.setText("Downloading game data ...");

    RelativeLayout rl = new RelativeLayout(this);
    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rl.addView(infoText, rlParams);
    rlParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    rl.addView(img, rlParams);
    setContentView(rl, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        download();
      }
    }).start();
  }

  void showStatus(final String status)
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        infoText.setText(status);
      }
    });
  }

  /**
   * The data is written under a ".part" name, which findObb does not take, and renamed once it is
   * complete; a failed download deletes it.
   */
  void download()
  {
    File part = null;
    try
    {
      int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
      File obb = new File(GameActivity.GetObbDir(getPackageName()), "main." + versionCode + "." + getPackageName() + ".obb");
      part = new File(obb.getPath() + ".part");

      HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.obb_url) + obb.getName()).openConnection();
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        throw new IOException("HTTP " + connection.getResponseCode() + " for " + obb.getName());
      long total = connection.getContentLength();
      obb.getParentFile().mkdirs();
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part))
      {
        byte[] buffer = new byte[65536];
        long done = 0;
        for (int n = in.read(buffer); n > 0; n = in.read(buffer))
        {
          out.write(buffer, 0, n);
          done += n;
          showStatus("Downloading game data: " + (total > 0 ? done * 100 / total + "%" : done / 1024 + " KB"));
        }
      }
      if (!part.renameTo(obb))
        throw new IOException("Cannot write " + obb);

      runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          startActivity(new Intent(DownloadActivity.this, StartupActivity.class));
          finishAffinity();
        }
      });
    }
    catch (Exception ex)
    {
      if (part != null)
        part.delete();
      showStatus("Download failed: " + ex.getMessage());
    }
  }
}
