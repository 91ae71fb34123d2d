/*
 * Carries three lists, banners, menu entries and notices, on top of the status fields inherited
 * from ResultBean. Each list starts as an empty ArrayList, so code that reads before any setter
 * runs gets an empty list rather than null.
 */
package com.galnerex.weijing.bean;

import com.galnerex.weijing.net.ResultBean;

import java.util.ArrayList;
import java.util.List;

public final class HomeBean extends ResultBean<Object> {
   private List<MenuBean> menuList = new ArrayList<>();
   private List<NoticeBean> noticeList = new ArrayList<>();

    public final List<BannerBean> getBannerList() {
        return bannerList;
    }

    public final void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    private List<BannerBean> bannerList = new ArrayList<>();

    public final List<MenuBean> getMenuList() {
        return this.menuList;
    }

    public final List<NoticeBean> getNoticeList() {
        return this.noticeList;
    }

    /**
     * Both list setters replace the reference outright, and passing null here discards the empty
     * default.
     */
    public final void setMenuList(List<MenuBean> list) {
        this.menuList = list;
    }

    public final void setNoticeList(List<NoticeBean> list) {
        this.noticeList = list;
    }
}
