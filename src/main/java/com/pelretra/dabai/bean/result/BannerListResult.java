package com.pelretra.dabai.bean.result;

import java.util.ArrayList;

/** The home banner set: its images, each enabled (1) or not (0). */
public class BannerListResult {
    private ArrayList<BannerResult> imglist;

    public ArrayList<BannerResult> getImglist() {
        return imglist;
    }

    public static class BannerResult {
        private int enable;

        public int getEnable() {
            return enable;
        }
    }
}
