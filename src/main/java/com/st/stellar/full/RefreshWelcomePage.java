/*
 * Startup hook that, once the workbench is running, sends the Welcome/Intro page to its home page.
 * earlyStartup hands the work to the display's UI thread, where navigateHome polls with timers
 * until an intro part exists and then executes the navigate-home intro URL.
 */
package com.st.stellar.full;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroPart;
import org.eclipse.ui.intro.config.IIntroURL;
import org.eclipse.ui.intro.config.IntroURLFactory;

/**
 * On application startup, navigates the Welcome/Intro page to its home page.
 */
public class RefreshWelcomePage implements IStartup {

  private static final String NAVIGATE_HOME_URL = "http://org.eclipse.ui.intro/navigate?direction=home";
  /**
   * Attempt 1 runs at once and attempts 2 to 20 each follow a 500 ms delay, so polling stops about
   * 9.5 seconds (19 × 500 ms) after the first try.
   */
  private static final int MAX_ATTEMPTS = 20;
  private static final int RETRY_DELAY_MS = 500;

  public void earlyStartup() {
    try {
      if (!PlatformUI.isWorkbenchRunning()) {
        return;
      }
      Display display = PlatformUI.getWorkbench().getDisplay();
      if (display == null || display.isDisposed()) {
        return;
      }
      // asyncExec runs navigateHome on the UI thread, starting the attempt count at 1.
      display.asyncExec(() -> navigateHome(display, 1));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void navigateHome(Display display, int attempt) {
    try {
      if (!PlatformUI.isWorkbenchRunning() || display.isDisposed()) {
        return;
      }
      IIntroPart intro = PlatformUI.getWorkbench().getIntroManager().getIntro();
      if (intro == null) {
        // Intro not created yet; retry shortly
        if (attempt < MAX_ATTEMPTS) {
          // At attempt 20 nothing is rescheduled, so navigation is silently skipped.
          display.timerExec(RETRY_DELAY_MS, () -> navigateHome(display, attempt + 1));
        }
        return;
      }
      IIntroURL introUrl = IntroURLFactory.createIntroURL(NAVIGATE_HOME_URL);
      // createIntroURL may return null, so execute is guarded.
      if (introUrl != null) {
        introUrl.execute();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
