/*
 * Feeds the home advert carousel. setImageUrls replaces the list and refreshes it, getCount
 * reports an endless count once any advert exists, and getItem and getView fold each position back
 * onto the list. Each cell is a SimpleDraweeView that loads Configs.IMG plus the advert's image
 * path.
 */
package com.evlebex.dlw.wangzu_user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evlebex.dlw.wangzu_user.bean.Advert;
import com.evlebex.dlw.wangzu_user.config.Configs;
import com.evlebex.dlw.wangzu_user.util.SimpleDraweeViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播（AutoGallery）的适配器：数量无限，位置对广告数取余，每项是一张广告图。
 */
public class AutoGalleryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount is 0 before any data arrives; a list passed in later is kept as
     * given, not copied, and must not be null.
     */
    private List<Advert> mAdvertList = new ArrayList<>();

    public AutoGalleryAdapter(Context context) {
        mContext = context;
    }

    public void setImageUrls(List<Advert> advertList) {
        mAdvertList = advertList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the gallery scroll as if endless; zero adverts must give 0
        // because getItem divides by the size.
        return mAdvertList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // The modulo maps any position onto the list: with 3 adverts, position 7 shows advert 1 (7
        // % 3).
        return mAdvertList.get(position % mAdvertList.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw position, so it is unique for each cell, not for each advert.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view is created and styled here; a recycled one is already a SimpleDraweeView
        // and just gets a new URL.
        if (convertView == null) {
            convertView = new SimpleDraweeView(mContext);
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            ((SimpleDraweeView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Advert advert = (Advert) getItem(position);
        // ImgUrl is a relative path, and Configs.IMG is put in front of it.
        SimpleDraweeViewUtil.setNetWorkImage((SimpleDraweeView) convertView, Configs.IMG + advert.getImgUrl());
        return convertView;
    }
}
