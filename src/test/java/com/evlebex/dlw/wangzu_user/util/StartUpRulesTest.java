package com.evlebex.dlw.wangzu_user.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import and.utils.data.convert.GsonUtils;
import and.utils.data.file2io2data.SharedUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlebex.dlw.wangzu_user.Harness;
import com.evlebex.dlw.wangzu_user.bean.Advert;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the start-up and every screen rest on: the message bus, the stored login, lists. */
public class StartUpRulesTest extends Harness {

    /** Every handler gets each message (code and object) until it is removed. */
    @Test
    public void messagesReachEveryHandlerUntilRemoved() {
        final List<String> got = new ArrayList<>();
        Handler a = recorder("a", got), b = recorder("b", got);
        MessageManager.getInstance().addHandler(a);
        MessageManager.getInstance().addHandler(b);
        MessageManager.getInstance().sendMessage(101, "x");
        settle();
        MessageManager.getInstance().removeHandler(a);
        MessageManager.getInstance().sendMessage(102, "y");
        settle();
        assertEquals("[a101x, b101x, b102y]", got.toString());
    }

    /** Logged in once the stored login has a member id and a token; logout clears it. */
    @Test
    public void loginState() throws Exception {
        assertFalse(SharedUtils.isLogin());
        SpUtil.saveLoginInfo(new JSONObject("{\"MemberId\":5,\"NickName\":\"n\"}"));
        assertFalse(SharedUtils.isLogin());
        SpUtil.saveLoginInfo(new JSONObject("{\"Token\":\"t\"}"));
        assertTrue(SharedUtils.isLogin());
        assertEquals("5", SharedUtils.getMemberId());
        SharedUtils.logout(RuntimeEnvironment.getApplication());
        assertFalse(SharedUtils.isLogin());
        assertEquals("", SharedUtils.getMemberId() + SharedUtils.getNickName());
    }

    /** Lists come back typed and mutable, empty for an empty or missing reply. */
    @Test
    public void listsAreTypedMutableAndNeverNull() {
        List<Advert> list = GsonUtils.fromJsonToList("[{\"Id\":3,\"Title\":\"a\"},{\"Id\":4,\"Title\":\"b\"}]", Advert.class);
        assertEquals("a b 4", list.get(0).getTitle() + " " + list.get(1).getTitle() + " " + list.get(1).getId());
        list.clear();
        List<Advert> none = GsonUtils.fromJsonToList(null, Advert.class);
        none.add(new Advert());
        assertEquals("0 1", GsonUtils.fromJsonToList("", Advert.class).size() + " " + none.size());
    }

    private static Handler recorder(final String name, final List<String> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) {
                got.add(name + msg.what + msg.obj);
            }
        };
    }
}
