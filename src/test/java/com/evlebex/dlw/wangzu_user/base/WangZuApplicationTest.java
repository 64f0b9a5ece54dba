package com.evlebex.dlw.wangzu_user.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evlebex.dlw.wangzu_user.Harness;
import com.facebook.drawee.backends.pipeline.Fresco;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class WangZuApplicationTest extends Harness {

    /**
     * onCreate ran to its end: Fresco and push are set up (the chat client's listeners are met in
     * ChatActivityTest and MainActivityTest).
     */
    @Test
    public void startUp() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), WangZuApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        Field pushOn = JPushInterface.class.getDeclaredField("sPushOn");
        pushOn.setAccessible(true);
        assertTrue((Boolean) pushOn.get(null));
    }
}
