/*
 * Describes a crowd-funding item and its periods. The outer object carries id, title, cover, score
 * and two int totals. The nested CrowdFundingBean holds per-period figures such as city, start
 * time, lowest price and counts. The periods list is stored and returned by reference with no
 * default, so a value never set leaves the getter returning null.
 */
package com.obmetec.view.personal.bean;

import java.util.List;

public class CrowdFund {
    private String id;
    private String title;
    private String cover;
    private String score;
    /**
     * Int fields start at 0 when never set, so a 0 here cannot be told apart from a missing value.
     */
    private int applicant_total;
    private int periods_total;
    /**
     * Field names follow the snake_case keys listed in the nested bean's sample comment, so
     * renaming a field would break any name-based mapping that fills it.
     */
    private List<CrowdFundingBean> has_many_crowd_funding_periods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getApplicant_total() {
        return applicant_total;
    }

    public void setApplicant_total(int applicant_total) {
        this.applicant_total = applicant_total;
    }

    public int getPeriods_total() {
        return periods_total;
    }

    public void setPeriods_total(int periods_total) {
        this.periods_total = periods_total;
    }

    public List<CrowdFundingBean> getHas_many_crowd_funding_periods() {
        return has_many_crowd_funding_periods;
    }

    public void setHas_many_crowd_funding_periods(List<CrowdFundingBean> has_many_crowd_funding_periods) {
        this.has_many_crowd_funding_periods = has_many_crowd_funding_periods;
    }

    /**
     * Static nested class, so it can be created without a CrowdFund instance; each instance stands
     * for one period.
     */
    public static class CrowdFundingBean {
        /**
         * id : 3
         * preiods_number : 期数
         * city : 城市
         * begin_time : 开始的时间
         * city_total : 城市总个数
         * lowest_price : 最低价
         * seal_number : 吉言封印
         * apply_total : 申请总个数
         */

        private int id;
        /**
         * The spelling preiods_number is shared by the field and its getter and setter, so a
         * change must be made in all three together.
         */
        private String preiods_number;
        private String city;
        private String begin_time;
        private int city_total;
        /**
         * Kept as text, unlike the int counts beside it, so callers parse it before comparing
         * prices.
         */
        private String lowest_price;
        private int seal_number;
        private int apply_total;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPreiods_number() {
            return preiods_number;
        }

        public void setPreiods_number(String preiods_number) {
            this.preiods_number = preiods_number;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public int getCity_total() {
            return city_total;
        }

        public void setCity_total(int city_total) {
            this.city_total = city_total;
        }

        public String getLowest_price() {
            return lowest_price;
        }

        public void setLowest_price(String lowest_price) {
            this.lowest_price = lowest_price;
        }

        public int getSeal_number() {
            return seal_number;
        }

        public void setSeal_number(int seal_number) {
            this.seal_number = seal_number;
        }

        public int getApply_total() {
            return apply_total;
        }

        public void setApply_total(int apply_total) {
            this.apply_total = apply_total;
        }
    }
}
