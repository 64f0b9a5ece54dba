package com.evlebex.dlw.wangzu_user;

import static org.junit.Assert.assertEquals;

import and.utils.data.convert.GsonUtils;

import com.evlebex.dlw.wangzu_user.bean.Advert;

import org.junit.Test;

import java.util.List;

public class GsonUtilsTest extends Harness {

    /** Lists come back as typed, mutable lists, empty for an empty or missing reply. */
    @Test
    public void fromJsonToList() {
        List<Advert> list = GsonUtils.fromJsonToList("[{\"Id\":3,\"Title\":\"a\"},{\"Id\":4,\"Title\":\"b\"}]", Advert.class);
        assertEquals("a b 4", list.get(0).getTitle() + " " + list.get(1).getTitle() + " " + list.get(1).getId());
        list.clear();
        List<Advert> empty = GsonUtils.fromJsonToList("", Advert.class);
        List<Advert> none = GsonUtils.fromJsonToList(null, Advert.class);
        none.add(new Advert());
        assertEquals("0 1", empty.size() + " " + none.size());
    }
}
