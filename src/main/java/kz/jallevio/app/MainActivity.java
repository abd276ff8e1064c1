/*
 * Exposes setColor to page JavaScript as JalleVioBars; it paints the window decor view and stores
 * the color so onConfigurationChanged can repaint it.
 */
package kz.jallevio.app;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  /**
   * Null until setColor runs, so no repaint happens before then.
   */
  private Integer barColor;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Register JS interface
    bridge.getWebView().addJavascriptInterface(this, "JalleVioBars");
    // Transparent so the decor view color shows behind the page.
    bridge.getWebView().setBackgroundColor(Color.TRANSPARENT);
  }

  @JavascriptInterface
  public void setColor(String hexColor) {
    // Interface calls arrive on a background thread, so window work is posted to the UI thread.
    runOnUiThread(() -> {
      try {
        barColor = Color.parseColor(hexColor);
      } catch (RuntimeException e) {
        return;
      }
      getWindow().getDecorView().setBackgroundColor(barColor);
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (barColor != null) {
      getWindow().getDecorView().setBackgroundColor(barColor);
    }
  }
}
