package com.evlebex.dlw.wangzu_user.util;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlebex.dlw.wangzu_user.Harness;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerTest extends Harness {

    /** Every handler gets each message (code and object) until it is removed. */
    @Test
    public void dispatchAndRemoval() {
        final List<String> got = new ArrayList<>();
        Handler a = recorder("a", got), b = recorder("b", got);
        MessageManager.getInstance().addHandler(a);
        MessageManager.getInstance().addHandler(b);
        MessageManager.getInstance().sendMessage(101, "x");
        settle();
        MessageManager.getInstance().removeHandler(a);
        MessageManager.getInstance().sendMessage(102, "y");
        settle();
        MessageManager.getInstance().removeHandler(b);
        assertEquals("[a101x, b101x, b102y]", got.toString());
    }

    private static Handler recorder(final String name, final List<String> got) {
        return new Handler(Looper.getMainLooper()) {
            @Override public void handleMessage(Message msg) {
                got.add(name + msg.what + msg.obj);
            }
        };
    }
}
