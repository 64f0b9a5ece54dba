package com.evlebex.dlw.wangzu_user.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import and.utils.data.file2io2data.SharedUtils;

import com.evlebex.dlw.wangzu_user.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SpUtilTest extends Harness {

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
}
