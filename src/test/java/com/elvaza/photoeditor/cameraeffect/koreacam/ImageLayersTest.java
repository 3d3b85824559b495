/*
 * Drives an ImageGLSurfaceView through changes to two layers, keyed "filter" and "effect", and
 * checks that each key keeps its own slot in the image handler's rule chain. The check reads the
 * handler's private "configs" and "intensities" lists by reflection. Setup adds the filter at 0.8,
 * then the effect at 1, so slot 0 is the filter and slot 1 the effect. The view runs each change
 * as a queued GL event, so gl() must follow every change before the chain is read.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.models.ConfigFilter;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** How the editor's image view keeps one slot of the handler's rule chain per layer key. */
@RunWith(RobolectricTestRunner.class)
public class ImageLayersTest {
    /**
     * The rule the tests expect in a removed layer's slot, paired with intensity 1. It holds the
     * slot so that the effect stays at index 1.
     */
    private static final String NONE = "@pixblend mix 0 0 0 0 0";

    private ImageGLSurfaceView view;

    @Before
    public void filterAndEffectLayers() throws Exception {
        // The surface callback is called by hand, with null arguments, before any layer is set.
        view = new ImageGLSurfaceView(AppHost.app(), null);
        view.onSurfaceCreated(null, null);
        set("filter", "@adjust lut a.png", 0.8f);
        set("effect", "@krblend screen b.png 100", 1f);
    }

    @Test
    public void eachKeyKeepsItsSlotThroughAddReplaceRemoveAndIntensity() throws Exception {
        assertChain(Arrays.asList("@adjust lut a.png", "@krblend screen b.png 100"), Arrays.asList(0.8f, 1f));

        set("filter", "@adjust lut c.png", 0.6f);
        assertChain(Arrays.asList("@adjust lut c.png", "@krblend screen b.png 100"), Arrays.asList(0.6f, 1f));

        // Removing the filter leaves NONE in its slot, as the next assertion shows, rather than
        // shifting the effect down to slot 0.
        view.removeConfig("filter");
        gl();
        view.setFilterIntensityAtIndex("effect", 0.3f);
        // "adjust" is no key in the map, and the chain asserted below shows this call changed
        // nothing.
        view.setFilterIntensityAtIndex("adjust", 0.5f);
        gl();
        // The map drops the removed key, while the chain keeps its slot.
        assertEquals(Collections.singleton("effect"), view.getMapConfig().keySet());
        assertChain(Arrays.asList(NONE, "@krblend screen b.png 100"), Arrays.asList(1f, 0.3f));

        set("filter", "@adjust lut a.png", 0.8f);
        // Re-adding the key fills its old slot again, and the effect keeps the 0.3 it was given
        // while the filter was gone.
        assertChain(Arrays.asList("@adjust lut a.png", "@krblend screen b.png 100"), Arrays.asList(0.8f, 0.3f));
    }

    @Test
    public void theHistoryTicksTheFilterLayerBackAtItsOwnIntensity() throws Exception {
        view.setFilterIntensityAtIndex("filter", 0.5f);
        gl();
        view.setFilterIntensityAtIndex("effect", 0.3f);
        gl();
        // The map's own layer object is toggled off and on again through the history path.
        ConfigFilter filter = view.getMapConfig().get("filter");
        filter.setSelect(false);
        view.configByHistory(filter);
        filter.setSelect(true);
        view.configByHistory(filter);
        gl();
        // The expected 0.5 means that ticking the layer back uses the intensity last given for its
        // key, not the 0.8 it was added with.
        assertChain(Arrays.asList("@adjust lut a.png", "@krblend screen b.png 100"), Arrays.asList(0.5f, 0.3f));
    }

    private void set(String key, String rule, float intensity) throws Exception {
        // Name and key are both the layer key; the rule text is what the chain is expected to
        // hold.
        ConfigFilter layer = new ConfigFilter(key, key, rule, 0);
        layer.setIntensity(intensity);
        view.setFilterWithConfig(layer);
        gl();
        // Checks that the map now holds the rule under its key, after the queued events have run.
        assertEquals(rule, view.getMapConfig().get(key).getConfig());
    }

    /** Waits for the events queued so far on the GL thread. */
    private void gl() throws InterruptedException {
        // queueEvent runs events in order, so once this latch counts down, every event queued
        // before it has run. The 5-second limit fails the test instead of hanging it.
        CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private void assertChain(List<String> rules, List<Float> intensities) throws Exception {
        // Float values are boxed, so each intensity must match exactly: 0.8f equals 0.8f, but not
        // 0.8 as a double.
        assertEquals(rules, handler("configs"));
        assertEquals(intensities, handler("intensities"));
    }

    /** The rule chain the handler stand-in holds. */
    private List<?> handler(String name) throws Exception {
        // The handler's private field names must match exactly; a rename surfaces here as
        // NoSuchFieldException.
        Field field = CGEImageHandler.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(view.getImageHandler());
    }
}
