package com.dratalor.ext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dratalor.main.GameActivity;
import com.dratalor.main.StartupActivity;
import com.dratalor.sgsr2.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest
{
  private static final String PACKAGE = "com.dratalor.sgsr2";

  /**
   * Runs the download screen against a loopback server at the address it is set to, which serves
   * body as every file, or answers 404 when body is null; gives the screen once it is done.
   */
  private DownloadActivity download(final byte[] body) throws Exception
  {
    int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.obb_url)).getPort();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      if (body != null)
        exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try
    {
      DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
      for (int i = 0; i < 1000 && !screen.isFinishing() && !screen.infoText.getText().toString().startsWith("Download failed"); ++i)
      {
        Thread.sleep(10);
        shadowOf(getMainLooper()).idle();
      }
      return screen;
    }
    finally
    {
      server.stop(0);
    }
  }

  @Test
  public void servedObbBecomesTheMainObbAndTheGameLaunchesAgain() throws Exception
  {
    byte[] data = "game data".getBytes();
    DownloadActivity screen = download(data);
    assertEquals(StartupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    File obb = new File(GameActivity.findObb(false, PACKAGE));
    assertEquals("main.1." + PACKAGE + ".obb", obb.getName());
    assertArrayEquals(data, Files.readAllBytes(obb.toPath()));
  }

  @Test
  public void missingFileOnTheServerShowsTheFailureAndLeavesNoObb() throws Exception
  {
    DownloadActivity screen = download(null);
    assertTrue(screen.infoText.getText().toString().startsWith("Download failed"));
    assertEquals("NULL", GameActivity.findObb(false, PACKAGE));
  }
}
