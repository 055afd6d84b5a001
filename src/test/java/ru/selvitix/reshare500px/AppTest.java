/*
 * Gives every test a fresh site server, the application and an Options over it. After each test it
 * stops the server and clears process-wide state that would otherwise carry over: the image
 * loader, OpenIAB's helper state and the chooser model registry. link and open build and start a
 * photo link.
 */
package ru.selvitix.reshare500px;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.PxSite;

/** Runs each test with the 500px site stand-in up, and leaves no app singleton set behind. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    PxSite site;
    Application app;
    Options options;

    @Before
    public void startSite() {
        site = PxSite.start(0);
        app = RuntimeEnvironment.getApplication();
        options = new Options(app);
    }

    @After
    public void stopSite() throws Exception {
        site.stop();
        // Destroyed only if a test used it, so the next test initialises it anew.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        OpenIabHelper.resetForTest();
        // The share menu's intents live in a static registry that would outlast the test.
        Field registry = Class.forName("android.support.v7.widget.ActivityChooserModel").getDeclaredField("sDataModelRegistry");
        // The field is private, so reflection must open it before the static value is read.
        registry.setAccessible(true);
        ((Map<?, ?>) registry.get(null)).clear();
    }

    String link(String id) {
        return site.url("/500px.com/photo/" + id);
    }

    ReshareActivity open(String share) {
        return (ReshareActivity) Screen.start(Screen.launch(share));
    }
}
