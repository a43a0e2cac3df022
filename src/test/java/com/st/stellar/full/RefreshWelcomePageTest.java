/*
 * Checks that RefreshWelcomePage, started as an IStartup, runs the home-navigation intro URL once
 * the intro manager returns an intro, and stops after twenty empty queries otherwise; the
 * workbench is deep-stubbed, PlatformUI and IntroURLFactory are statically mocked, and a real
 * display is pumped.
 */
package com.st.stellar.full;

import static org.mockito.Mockito.*;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.*;
import org.eclipse.ui.intro.*;
import org.eclipse.ui.intro.config.*;
import org.junit.*;
import org.mockito.MockedStatic;

/** Starts RefreshWelcomePage as the workbench does, with the workbench and intro stood in. */
public class RefreshWelcomePageTest {

  Display display = new Display();
  IWorkbench workbench = mock(IWorkbench.class, RETURNS_DEEP_STUBS);
  IIntroManager intros = workbench.getIntroManager();
  IIntroURL url = mock(IIntroURL.class);
  /**
   * Static mocks stay active until closed in tearDown; one left open makes the next test's
   * mockStatic fail.
   */
  MockedStatic<PlatformUI> platform = mockStatic(PlatformUI.class);
  MockedStatic<IntroURLFactory> factory = mockStatic(IntroURLFactory.class);

  @Before
  public void setUp() {
    platform.when(PlatformUI::isWorkbenchRunning).thenReturn(true);
    platform.when(PlatformUI::getWorkbench).thenReturn(workbench);
    doReturn(display).when(workbench).getDisplay();
    factory.when(() -> IntroURLFactory.createIntroURL("http://org.eclipse.ui.intro/navigate?direction=home"))
        .thenReturn(url);
  }

  @After
  public void tearDown() {
    platform.close();
    factory.close();
    display.dispose();
  }

  void start() {
    ((IStartup) new RefreshWelcomePage()).earlyStartup();
    // Pumps events for eleven seconds so runnables posted to the display get to run.
    for (long end = System.currentTimeMillis() + 11000; System.currentTimeMillis() < end;) {
      display.readAndDispatch();
    }
  }

  @Test
  public void navigatesHomeOnceTheIntroAppears() {
    // Returns null first, then an intro on every later call.
    when(intros.getIntro()).thenReturn(null, mock(IIntroPart.class));
    start();
    verify(url).execute();
  }

  @Test
  public void givesUpAfterTwentyAttempts() {
    when(intros.getIntro()).thenReturn(null);
    start();
    verify(intros, times(20)).getIntro();
    verifyNoInteractions(url);
  }
}
