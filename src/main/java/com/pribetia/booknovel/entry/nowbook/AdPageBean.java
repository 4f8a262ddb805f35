/*
 * Wraps the channel's target in data. Every field is a string, bid and num included, so using them
 * as numbers needs a parse that can fail on non-digit text.
 */
package com.pribetia.booknovel.entry.nowbook;

/**
 * Reply of /channel/index: where a channel leads.
 */
public class AdPageBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String route;
        private String bid;
        private String num;
        private String name;

        public String getRoute() {
            return route;
        }

        public String getBid() {
            return bid;
        }

        public String getNum() {
            return num;
        }

        public String getName() {
            return name;
        }
    }
}
