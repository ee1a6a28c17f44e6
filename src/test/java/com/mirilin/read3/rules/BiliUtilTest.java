/*
 * Checks BiliUtil.getLink through the two listener callbacks, which append to the links and errors
 * lists in call order. The first test fetches a whole collection, then shows later calls within
 * two hours are answered from the cache, and calls at exactly two hours go back to the server. The
 * second test covers the error messages. Each call's outcome is read only after idle() runs posted
 * work, or straight away where the answer is synchronous.
 */
package com.mirilin.read3.rules;

import com.mirilin.read3.AppTest;
import com.mirilin.read3.util.BiliUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * BiliUtil's link cache. Its System.currentTimeMillis() follows Robolectric's clock only when
 * the util package is instrumented, so idleFor moves its two hours.
 */
@Config(instrumentedPackages = "com.mirilin.read3.util")
public class BiliUtilTest extends AppTest {
    private static final String SOURCE = "https://example.com/bili/";
    private static final String PLAY = "https://example.com/v/";
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the cache lifetime the test moves the clock across.
     */
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    /**
     * Filled by the listener in the order the callbacks arrive, so assertions compare whole
     * sequences.
     */
    private final List<String> links = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private final BiliUtil.BiliListener listener = new BiliUtil.BiliListener() {
        @Override
        public void success(String link) {
            links.add(link);
        }

        @Override
        public void error(String msg) {
            errors.add(msg);
        }
    };

    /**
     * Takes id and source URL in pairs; the LinkedHashMap keeps the given order, and an odd number
     * of arguments throws ArrayIndexOutOfBoundsException on the last index.
     */
    private static Map<String, String> collection(String... idAndSource) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < idAndSource.length; i += 2) {
            map.put(idAndSource[i], idAndSource[i + 1]);
        }
        return map;
    }

    @Test
    public void fetchesTheWholeCollectionOnceAndAgainAfterTwoHours() {
        BiliUtil.getLink("2202-01", collection("2202-01", SOURCE + "2202-01", "2202-04", SOURCE + "2202-04"), listener);
        idle();
        // Only the requested id is delivered, although the whole collection was fetched.
        assertEquals(Collections.singletonList(PLAY + "2202-01.mp4"), links);

        // Within two hours both links come from the cache: the server could not answer these.
        Map<String, String> unknown = collection("2202-01", SOURCE + "none", "2202-04", SOURCE + "none");
        // One millisecond short of two hours keeps both cached links valid.
        idleFor(TWO_HOURS - 1);
        BiliUtil.getLink("2202-04", unknown, listener);
        BiliUtil.getLink("2202-01", unknown, listener);
        // Asserted without idle(), so cached answers reach the listener synchronously, in call
        // order 04 then 01.
        assertEquals(Arrays.asList(PLAY + "2202-01.mp4", PLAY + "2202-04.mp4", PLAY + "2202-01.mp4"), links);
        assertEquals(0, errors.size());

        // Two hours after the fetch the server is asked again, and its new answer is delivered.
        idleFor(1);
        links.clear();
        BiliUtil.getLink("2202-01", collection("2202-01", SOURCE + "2202-07"), listener);
        // Nothing yet: the refetch is asynchronous and only lands after idle().
        assertEquals(0, links.size());
        idle();
        assertEquals(Collections.singletonList(PLAY + "2202-07.mp4"), links);
    }

    @Test
    public void errorsOnNoCollectionAndOnALinkTheServerCannotResolve() {
        BiliUtil.getLink("2202-01", new LinkedHashMap<>(), listener);
        BiliUtil.getLink("2202-01", null, listener);
        // Empty and null collections both fail at once with the same message, before any request.
        assertEquals(Arrays.asList("视频列表不存在", "视频列表不存在"), errors);

        errors.clear();
        BiliUtil.getLink("2202-01", collection("2202-01", SOURCE + "none"), listener);
        idle();
        assertEquals(Collections.singletonList("视频地址解析失败"), errors);
        assertEquals(0, links.size());
    }
}
