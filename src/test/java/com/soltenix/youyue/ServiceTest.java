/*
 * Sends tasks through the MainService singleton and checks what their WebCallback receives: the
 * task id, then a success flag, then either parsed data or a message. The run helper blocks until
 * the answer arrives and until the service has dropped the callback, so each request is finished
 * before the next starts. One test briefly points the youyue.store.host property at an image path
 * to get a reply that is not JSON, and restores it afterwards.
 */
package com.soltenix.youyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltenix.youyue.data.HomePage1Data;
import com.soltenix.youyue.http.MainService;
import com.soltenix.youyue.http.Task;
import com.soltenix.youyue.http.UrlEnum;
import com.soltenix.youyue.http.WebCallback;
import com.soltenix.youyue.model.CartoonModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class ServiceTest extends AppTest {

    /** Adds the task and returns what its callback got: task id, success flag, data or message. */
    private static Object[] run(UrlEnum id, Map<String, String> params) throws Exception {
        // Capacity one, because the callback should fire once per task; a second answer before
        // poll would make add throw inside refresh.
        final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<Object[]>(1);
        assertTrue(MainService.getInstance().addTask(new WebCallback() {
            @Override
            public void refresh(Object... param) {
                answers.add(param);
            }
        }, new Task(id, params)));
        // The callback can fire on another thread, so the test polls until it has.
        waitFor(id + " answer", () -> !answers.isEmpty());
        Object[] answer = answers.poll();
        assertEquals(id, answer[0]);
        // mCallbackList is private and is read by reflection; waiting for it to empty checks that
        // the service releases each callback after answering, and keeps one call's callback out of
        // the next.
        java.lang.reflect.Field callbacks = MainService.class.getDeclaredField("mCallbackList");
        callbacks.setAccessible(true);
        final List<?> held = (List<?>) callbacks.get(MainService.getInstance());
        waitFor("the answered callback to be let go", held::isEmpty);
        return answer;
    }

    /**
     * Builds a map from alternating names and values, e.g. ("p", "10", "num", "10") gives {p=10,
     * num=10}; an odd count fails with ArrayIndexOutOfBoundsException on the last name.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void typedTaskGetsItsParsedData() throws Exception {
        // A null params map is accepted for a task that takes none.
        Object[] answer = run(UrlEnum.homePage1, null);
        assertEquals(true, answer[1]);
        HomePage1Data home = (HomePage1Data) answer[2];
        assertEquals(3, home.getHome_hot_images().size());
        assertEquals("flash 标题 4", home.getHome_movie_flash().data.get(4).title);
        // Stack frames are matched as text, so any frame of a run method in a class named
        // ApiRequest counts; the wait ends once no thread is still inside one.
        waitFor("the request thread to end", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("ApiRequest.run")));
    }

    @Test
    public void listTaskGetsTheRawDataArray() throws Exception {
        // For this list task the data is handed over as the raw JSONArray, and each item keeps its
        // own p value, 12 for the second.
        Object[] answer = run(UrlEnum.fashionFilm, params("category_id", "2", "num", "10", "p", "10"));
        assertEquals(true, answer[1]);
        JSONArray items = (JSONArray) answer[2];
        assertEquals(2, items.length());
        assertEquals("12", ((JSONObject) items.get(1)).getString("p"));
    }

    @Test
    public void cartoonTaskGetsTheFirstTwoCategoryThreeItems() throws Exception {
        Object[] answer = run(UrlEnum.cartoonaround, null);
        assertEquals(true, answer[1]);
        // The unchecked cast relies on this task delivering an ArrayList of CartoonModel.Cartoon;
        // only category 3 items, two of them, are expected.
        ArrayList<CartoonModel.Cartoon> items = (ArrayList<CartoonModel.Cartoon>) answer[2];
        assertEquals(2, items.size());
        assertEquals("3", items.get(1).category_id);
    }

    @Test
    public void refusalsAndAnswersThatAreNotJsonFail() throws Exception {
        // These are two separate requests: the first checks the failure flag, the second the
        // server's refusal message passed through as data.
        assertEquals(false, run(UrlEnum.log_in, params("mobile", "13800138000", "rand_code", "x"))[1]);
        assertEquals("验证码错误", run(UrlEnum.log_in, params("mobile", "13800138000", "rand_code", "x"))[2]);
        // p=999 is past the last item, so the server's no-more-data reply arrives as a failure
        // carrying that message.
        Object[] end = run(UrlEnum.movieinto, params("category_id", "4", "p", "999"));
        assertEquals(false, end[1]);
        assertEquals("暂时没有更多数据", end[2]);

        // Points the store host at the image path so filmclassify gets bytes that are not JSON,
        // and the failure text then names JSONException; the finally block restores the host for
        // later tests.
        System.setProperty("youyue.store.host", API.baseUrl() + "img/");
        try {
            Object[] notJson = run(UrlEnum.filmclassify, params("category_id", "1"));
            assertEquals(false, notJson[1]);
            assertTrue(((String) notJson[2]).contains("JSONException"));
        } finally {
            System.setProperty("youyue.store.host", API.baseUrl());
        }
        // addTask refuses a null callback or a null task by returning false rather than queueing
        // it.
        assertFalse(MainService.getInstance().addTask(null, new Task(UrlEnum.homePage1, null)));
        assertFalse(MainService.getInstance().addTask(new WebCallback() {
            @Override
            public void refresh(Object... param) {
            }
        }, null));
    }
}
