/*
 * Robolectric tests of MainActivity's bridge web view. The activity itself is registered as the
 * "JalleVioBars" JavaScript interface, and the web view starts transparent even though the shadow
 * begins white. Page colors sent through that interface repaint the window's decor background.
 * After a landscape configuration change, the same activity repaints only a color it has
 * remembered.
 */
package kz.jallevio.app;

import static org.junit.Assert.*;

import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.DeviceWebView.class)
public class MainActivityTest {
  // Opaque.
  @Implements(WebView.class)
  public static class DeviceWebView extends ShadowWebView {{ setBackgroundColor(Color.WHITE); }}

  ActivityController<MainActivity> controller;
  MainActivity activity;
  @Before
  public void start() {
    // Set before setup() so the activity is created with web view package version 120.0 already
    // reported.
    ShadowWebView.setCurrentWebViewPackage(new PackageInfo() {{ versionName = "120.0"; }});
    activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
  }
  ShadowWebView web() { return Shadows.shadowOf(activity.getBridge().getWebView()); }
  MainActivity bars() { return (MainActivity) web().getJavascriptInterface("JalleVioBars"); }
  /**
   * Fails with ClassCastException unless the decor background is a plain ColorDrawable.
   */
  int decorColor() { return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor(); }
  void rotate() {
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    controller.configurationChange(landscape);
    // The same instance proves the activity handled the change without being recreated.
    assertSame(activity, controller.get());
  }
  @Test
  public void startsWithTransparentWebViewAndInterface() {
    assertSame(activity, bars());
    assertEquals(Color.TRANSPARENT, web().getBackgroundColor());
  }
  @Test
  public void pageColorPaintsDecor() {
    bars().setColor("#112233");
    // The six-digit "#112233" becomes opaque 0xFF112233.
    assertEquals(0xFF112233, decorColor());
    bars().setColor("#445566");
    bars().setColor("#abc");
    bars().setColor(null);
    // "#abc" and null were ignored, so the last accepted color stays.
    assertEquals(0xFF445566, decorColor());
  }
  @Test
  public void configurationChangeRepaintsOnlyRememberedColor() {
    int before = decorColor();
    rotate();
    assertEquals(before, decorColor());
    bars().setColor("#112233");
    // Whiting the decor first proves the rotation repainted the remembered color.
    activity.getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    rotate();
    assertEquals(0xFF112233, decorColor());
  }
}
